/*
 * Robolectric tests that drive the contact detail, the edit form and the full-size photo screen
 * against a real database. Before each test the singletons are dropped, so every test starts from
 * a freshly seeded database. Most tests store a contact with `salvar` and open the detail with
 * `detalhe`. Rows of the detail list are found by the focus code tagged on each row's pencil
 * button, and toolbar actions are fired by menu title. Robolectric only records the activities a
 * screen starts, so each one is built with `abrir`, and its result is handed back with
 * `receiveResult`, as the framework would do.
 */
package br.com.pritarex.agendadecontatos.free.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import br.com.pritarex.agendadecontatos.free.TestSupport;
import br.com.pritarex.agendadecontatos.free.contract.ContatosContract.ID_CAMPO_FOCUS;
import br.com.pritarex.agendadecontatos.free.dao.ContatosDAO;
import br.com.pritarex.agendadecontatos.free.dao.OperadoraDAO;
import br.com.pritarex.agendadecontatos.free.object.Contatos;
import br.com.pritarex.agendadecontatos.free.object.Grupo;
import br.com.pritarex.agendadecontatos.free.object.Operadora;
import br.com.pritarex.agendadecontatosfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.awt.image.BufferedImage;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The detail, the form and the full photo: started as ContatosFragment starts the detail. */
@RunWith(RobolectricTestRunner.class)
public class ContatosDetailTest {

    private ContatosDAO dao;

    @Before
    public void setUp() {
        // Must run before `getInstance`, or the DAO would still hold the database opened for the
        // previous test's application.
        TestSupport.resetSingletons();
        dao = ContatosDAO.getInstance(RuntimeEnvironment.getApplication());
    }

    private Contatos salvar(String foto) {
        // Group id 1 is the seeded "Família" group, which the detail later shows. The photo path
        // is the only value the tests vary.
        Contatos c = new Contatos("Ana", 1, 0, 0, "5551", "Rua A", "ana@x.com", foto, "", "", "N", "", "", "", "", "", "", "");
        dao.save(c);
        return c;
    }

    private static <T extends Activity> T abrir(Class<T> cls, Intent it) {
        // Checking the intent's target class makes a test fail when the app starts a different
        // screen, instead of quietly building the expected one from a wrong intent.
        assertEquals(cls.getName(), it.getComponent().getClassName());
        // `setup()` drives the activity through create, start and resume, so its views and menus
        // exist when this returns.
        return Robolectric.buildActivity(cls, it).setup().get();
    }

    private static ContatosDetailActivity detalhe(Contatos c) {
        // The contact is passed as the serializable "contatos" extra, the same way the list opens
        // the detail.
        return abrir(ContatosDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ContatosDetailActivity.class).putExtra("contatos", c));
    }

    /** Taps the toolbar's menu item with this title. */
    private static void menu(androidx.appcompat.app.AppCompatActivity a, String titulo) {
        Menu m = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        // Calls `onOptionsItemSelected` directly rather than clicking the item. Every item whose
        // title matches fires, and a title that matches nothing does nothing, so a misspelt title
        // fails only at the next assertion.
        for (int i = 0; i < m.size(); i++) if (titulo.equals(m.getItem(i).getTitle())) a.onOptionsItemSelected(m.getItem(i));
    }

    /** The detail row whose pencil carries this focus code. */
    private static View linha(Activity d, int focus) {
        // Idling the main looper lets the adapter lay out its rows. Only rows that have been laid
        // out are children of the ListView and can be searched.
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = d.findViewById(R.id.listView1);
        // The tag must be an Integer that equals the autoboxed focus code. A row with no matching
        // tag ends the search with the AssertionError below.
        for (int i = 0; i < lv.getChildCount(); i++)
            if (lv.getChildAt(i).findViewById(R.id.imageButtonSimpleListIconAcao).getTag().equals(focus)) return lv.getChildAt(i);
        throw new AssertionError("no row " + focus);
    }

    private static String valor(Activity d, int focus) {
        return ((TextView) linha(d, focus).findViewById(R.id.textViewAdapterSimpleListDescricaoSub)).getText().toString();
    }

    private static Intent lapis(Activity d, int focus) {
        linha(d, focus).findViewById(R.id.imageButtonSimpleListIconAcao).performClick();
        // Takes the form's intent off the queue of started activities. It is null when the click
        // started nothing.
        return shadowOf(d).getNextStartedActivity();
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detalheMostraFavoritaExcluiENovo() {
        ContatosDetailActivity d = detalhe(salvar(""));
        assertEquals("Ana", texto(d, R.id.textViewContatosDetailNome));
        assertEquals("5551", texto(d, R.id.textViewContatosDetauilTelefone));
        // The group row shows the name of group id 1 as stored, not the id.
        assertEquals("Família", valor(d, ID_CAMPO_FOCUS.GRUPO));
        assertEquals("ana@x.com", valor(d, ID_CAMPO_FOCUS.EMAIL));
        d.findViewById(R.id.imageButtonActionWhatsApp).performClick();
        // The phone number is appended to the WhatsApp URL as it is stored, with nothing added or
        // removed.
        assertEquals("https://api.whatsapp.com/send?phone=5551", shadowOf(d).getNextStartedActivity().getDataString());

        menu(d, "Favorito");
        assertEquals("Ana", dao.listFavorito(null).get(0).getNome());
        menu(d, "Favorito");
        assertEquals(0, dao.listFavorito(null).size());

        menu(d, "Excluir");
        // "Excluir" only opens a confirmation dialog, so the total is still 1 until the positive
        // button is clicked.
        assertEquals(1, dao.getTotal());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion and the activity's finish run before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dao.list().size());
        assertTrue(d.isFinishing());

        d = detalhe(salvar(""));
        menu(d, "Novo");
        // "Novo" hands off to the system contacts app rather than the app's own form.
        assertEquals(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, shadowOf(d).getNextStartedActivity().getAction());

        // No phone, as the form saves it: WhatsApp shows the toast and starts nothing.
        Contatos semTelefone = new Contatos("Bia", 1, 0, 0, "", "", "", "", "", "", "N", "", "", "", "", "", "", "");
        // An empty phone string, not null, matches what the form stores for a blank field.
        dao.save(semTelefone);
        d = detalhe(semTelefone);
        d.findViewById(R.id.imageButtonActionWhatsApp).performClick();
        assertNull(shadowOf(d).getNextStartedActivity());
        assertEquals("Necessário o telefone do contato.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lapisDoEmailAbreFormularioQueExigeNome() {
        ContatosDetailActivity d = detalhe(salvar(""));
        // The email row's pencil starts the edit form. That intent is kept in `it` so the form's
        // result can be returned against it later.
        Intent it = lapis(d, ID_CAMPO_FOCUS.EMAIL);
        ContatosEditActivity e = abrir(ContatosEditActivity.class, it);
        EditText email = e.findViewById(R.id.editTextContatosEmail);
        EditText nome = e.findViewById(R.id.editTextContatosNome);
        // The focus code in the intent decides which field of the form receives focus.
        assertTrue(email.isFocused());
        assertEquals("ana@x.com", email.getText().toString());

        // A name of only spaces counts as empty: the field shows an error, the form stays open and
        // the stored name is unchanged.
        nome.setText("  ");
        menu(e, "Salvar");
        assertEquals("Campo obrigatório", nome.getError().toString());
        assertFalse(e.isFinishing());
        assertEquals("Ana", dao.list().get(0).getNome());

        nome.setText("Ana");
        email.setText("ana@y.com");
        menu(e, "Salvar");
        assertTrue(e.isFinishing());
        assertEquals("Alterado com sucesso", ShadowToast.getTextOfLatestToast());
        // Returns the form's result to the detail, which redraws its rows from the returned
        // contact.
        shadowOf(d).receiveResult(it, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        assertEquals("ana@y.com", valor(d, ID_CAMPO_FOCUS.EMAIL));
        assertEquals("ana@y.com", dao.list().get(0).getEmail());
    }

    @Test
    public void grupoEOperadoraPelasListasENovoContato() {
        ContatosDetailActivity d = detalhe(salvar(""));
        Intent it = lapis(d, ID_CAMPO_FOCUS.GRUPO);
        ContatosEditActivity e = abrir(ContatosEditActivity.class, it);
        // Opening the form with the group focus starts GrupoListActivity at once, passing the
        // current group id (1) as a string.
        Intent lista = shadowOf(e).getNextStartedActivity();
        assertEquals(GrupoListActivity.class.getName(), lista.getComponent().getClassName());
        assertEquals("1", lista.getStringExtra("COMBO_GRUPO"));
        Grupo amigos = new Grupo("Amigos", "", "", 0);
        amigos.setId(2);
        shadowOf(e).receiveResult(lista, Activity.RESULT_OK, new Intent().putExtra("COMBO_OBJETO", amigos));
        assertEquals("Amigos", texto(e, R.id.textViewContatosGrupo));

        // No operator has been chosen, so the operator list receives "0".
        e.findViewById(R.id.textViewContatosOperadora).performClick();
        lista = shadowOf(e).getNextStartedActivity();
        assertEquals(OperadoraListActivity.class.getName(), lista.getComponent().getClassName());
        assertEquals("0", lista.getStringExtra("COMBO_OPERADORA"));
        Operadora vivo = new Operadora("Vivo");
        // Saved before it is returned, so the chosen operator exists in the database when the form
        // saves the contact.
        OperadoraDAO.getInstance(e).save(vivo);
        shadowOf(e).receiveResult(lista, Activity.RESULT_OK, new Intent().putExtra("COMBO_OBJETO", vivo));
        assertEquals("Vivo", texto(e, R.id.textViewContatosOperadora));

        menu(e, "Salvar");
        shadowOf(d).receiveResult(it, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        assertEquals("Amigos", valor(d, ID_CAMPO_FOCUS.GRUPO));
        assertEquals("Vivo", valor(d, ID_CAMPO_FOCUS.OPERADORA));
        assertEquals(2, dao.list().get(0).getId_grupo());

        // A new contact (the list's "add" opens the form with nothing): no text column stays null.
        e = Robolectric.buildActivity(ContatosEditActivity.class).setup().get();
        ((EditText) e.findViewById(R.id.editTextContatosNome)).setText("Bia");
        menu(e, "Salvar");
        assertEquals("Salvo com sucesso", ShadowToast.getTextOfLatestToast());
        Contatos bia = dao.list().get(1);
        assertEquals("Bia", bia.getNome());
        // Java turns a null String into "null" when it concatenates, so this sum equals "" only
        // when every text column was stored as "".
        assertEquals("", bia.getTelefone() + bia.getEndereco() + bia.getEmail() + bia.getFoto() + bia.getObservacacao()
                + bia.getDataNascimento() + bia.getSite() + bia.getFacebook() + bia.getInstagran() + bia.getTwitter()
                + bia.getYoutube() + bia.getLinkedin() + bia.getStatus_cadastro());
        // The form returns the saved contact under "RESULT_EDIT_CONTATOS" for whichever screen
        // opened it.
        assertEquals(bia.getNome(), ((Contatos) shadowOf(e).getResultIntent().getSerializableExtra("RESULT_EDIT_CONTATOS")).getNome());
    }

    /**
     * Each round sleeps 10 ms of real time and advances the looper 100 ms, for at most 200 rounds
     * (about 2 s of real time). If no drawable arrives, the cast of null followed by `getBitmap`
     * throws and fails the test.
     */
    private static Bitmap foto(ImageView iv) throws InterruptedException {
        // Picasso decodes on its own threads and delivers in batches after a delay of the clock.
        for (int i = 0; i < 200 && iv.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return ((BitmapDrawable) iv.getDrawable()).getBitmap();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tocarNaFotoAbreEmTamanhoGrande() throws Exception {
        File arquivo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ana.png");
        // A black 40x20 PNG in the app's files folder; its path becomes the contact's photo.
        javax.imageio.ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", arquivo);
        ContatosDetailActivity d = detalhe(salvar(arquivo.getPath()));
        // The detail shows the file cut to a circle: 120dp wide, so 60dp across.
        assertEquals((int) d.getResources().getDimension(R.dimen.icon_foto_medium) / 2, foto(d.findViewById(R.id.imageViewDetailPhoto)).getWidth());
        d.findViewById(R.id.imageViewDetailPhoto).performClick();
        // Tapping the photo starts ShowFotosActivity, which uses the contact's name as its title.
        ShowFotosActivity s = abrir(ShowFotosActivity.class, shadowOf(d).getNextStartedActivity());
        assertEquals("Ana", s.getTitle().toString());
        Bitmap b = foto(s.findViewById(R.id.imageViewShowFoto));
        // The file's 40x20, stretched to the screen's width.
        assertEquals(s.getResources().getDisplayMetrics().widthPixels, b.getWidth());
        // The 2:1 ratio of the file is kept. For example, a 320 px wide screen gives a 320x160
        // bitmap.
        assertEquals(b.getWidth() / 2, b.getHeight());
        // Home-as-up closes the photo screen.
        shadowOf(s).clickMenuItem(android.R.id.home);
        assertTrue(s.isFinishing());

        // No file and no phone photo: the placeholder.
        d = detalhe(salvar(""));
        d.findViewById(R.id.imageViewDetailPhoto).performClick();
        s = abrir(ShowFotosActivity.class, shadowOf(d).getNextStartedActivity());
        // With no photo, the placeholder is drawn at the full `icon_foto_medium` size instead of
        // the file stretched to the screen.
        assertEquals((int) s.getResources().getDimension(R.dimen.icon_foto_medium), foto(s.findViewById(R.id.imageViewShowFoto)).getWidth());
    }
}
