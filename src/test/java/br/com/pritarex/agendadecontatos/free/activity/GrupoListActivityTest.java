/*
 * Robolectric tests for the group list. In plain mode the list opens groups for editing, adds new
 * ones, and reorders them with arrows or a long-press drag that persists. In combo mode, started
 * with a "COMBO_GRUPO" id, it marks the current group and returns the tapped or newly created
 * group. A fresh database holds "Família" and "Amigos", in that order. The static helpers open
 * screens, read rows and pass results between activities; SampleActivityTest reuses several of
 * them. `abriuEdit` peeks at the started intent, so the `devolve` that follows can still take it.
 */
package br.com.pritarex.agendadecontatos.free.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritarex.agendadecontatos.free.TestSupport;
import br.com.pritarex.agendadecontatos.free.dao.GrupoDAO;
import br.com.pritarex.agendadecontatos.free.object.Grupo;
import br.com.pritarex.agendadecontatosfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GrupoListActivityTest {

    @Before
    public void setUp() {
        // Drops the singleton DAOs so each test sees only the seeded groups.
        TestSupport.resetSingletons();
    }

    /** Como o ContatosFragment abre a lista; com id, como o formulário do contato (combo). */
    public static GrupoListActivity abrir(String combo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrupoListActivity.class);
        if (combo != null) intent.putExtra("COMBO_GRUPO", combo);
        GrupoListActivity a = Robolectric.buildActivity(GrupoListActivity.class, intent).setup().get();
        // Idling lets the list load and the RecyclerView lay out its rows before any row is read.
        ShadowLooper.idleMainLooper();
        return a;
    }

    public static View linha(Activity a, int i) {
        // The index counts laid-out children on screen, not adapter positions. Rows that have not
        // been laid out cannot be reached.
        return ((RecyclerView) a.findViewById(R.id.recyclerViewGrupo)).getChildAt(i);
    }

    static List<String> nomes(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerViewGrupo);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            l.add(((TextView) linha(a, i).findViewById(R.id.textViewCarRecyclerViewAdapterNome)).getText().toString());
        return l;
    }

    static void menu(Activity a, String titulo) {
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++)
            if (titulo.equals(menu.getItem(i).getTitle())) a.onOptionsItemSelected(menu.getItem(i));
    }

    /** Segue a tela que a activity abriu para resultado. */
    public static GrupoEditActivity abriuEdit(Activity a) {
        // A peek leaves the intent in the queue. `devolve` later takes it with
        // `getNextStartedActivity` to deliver the result, so no other get may come in between.
        Intent i = shadowOf(a).peekNextStartedActivity();
        assertEquals(GrupoEditActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(GrupoEditActivity.class, i).setup().get();
    }

    static void salvarComo(GrupoEditActivity edit, String nome) {
        ((EditText) edit.findViewById(R.id.editTextGrupoGrupo)).setText(nome);
        // In the edit form the fab saves.
        edit.findViewById(R.id.fab).performClick();
    }

    public static void devolve(Activity de, Activity para) {
        // Sends `de`'s result code and intent to `para` against the intent left queued by
        // `abriuEdit` or `opcaoFoto`. The idle lets `para` reload its list.
        shadowOf(para).receiveResult(shadowOf(para).getNextStartedActivity(), shadowOf(de).getResultCode(), shadowOf(de).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    static void toque(View v, int acao, float y) {
        long t = SystemClock.uptimeMillis();
        // A single-pointer touch at x = 50 with no meta keys. The down and up times are equal,
        // since only the position matters to the drag.
        MotionEvent e = MotionEvent.obtain(t, t, acao, 50, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void listaAbreGrupoParaEditarENovoEAtualiza() {
        GrupoListActivity lista = abrir(null);
        // The two seeded groups, in their stored order.
        assertEquals(Arrays.asList("Família", "Amigos"), nomes(lista));

        linha(lista, 1).performClick();
        GrupoEditActivity edit = abriuEdit(lista);
        // An existing group is sent to the form as the serializable "grupo" extra.
        assertEquals("Amigos", ((Grupo) edit.getIntent().getSerializableExtra("grupo")).getGrupo());
        salvarComo(edit, "Colegas");
        devolve(edit, lista);
        assertEquals(Arrays.asList("Família", "Colegas"), nomes(lista));

        shadowOf(lista).clickMenuItem(GrupoListActivity.ID_MENU_ADICIONAR);
        edit = abriuEdit(lista);
        // Adding from the plain list sends no extras at all.
        assertNull(edit.getIntent().getExtras());
        salvarComo(edit, "Trabalho");
        devolve(edit, lista);
        assertEquals(Arrays.asList("Família", "Colegas", "Trabalho"), nomes(lista));
    }

    @Test
    public void formularioExigeNomeRenomeiaEExclui() {
        GrupoListActivity lista = abrir(null);
        linha(lista, 0).performClick();
        GrupoEditActivity edit = abriuEdit(lista);
        // The seeded group has no note: the field starts empty and saving stores "".
        assertEquals("", ((EditText) edit.findViewById(R.id.editTextGrupoObservacacao)).getText().toString());
        // A name of only spaces is rejected: the form stays open, the field shows an error, and
        // group 1 keeps its name.
        salvarComo(edit, "  ");
        assertTrue(!edit.isFinishing());
        assertNotNull(((EditText) edit.findViewById(R.id.editTextGrupoGrupo)).getError());
        assertEquals("Família", GrupoDAO.getInstance(edit).objetct(1).getGrupo());

        ((EditText) edit.findViewById(R.id.editTextGrupoGrupo)).setText("Parentes");
        menu(edit, "Salvar");
        devolve(edit, lista);
        assertTrue(nomes(lista).contains("Parentes") && !nomes(lista).contains("Família"));
        // The note is saved as "", not null, when the field is left empty.
        assertEquals("", GrupoDAO.getInstance(edit).objetct(1).getObservacacao());

        linha(lista, nomes(lista).indexOf("Parentes")).performClick();
        edit = abriuEdit(lista);
        menu(edit, "Excluir");
        devolve(edit, lista);
        assertEquals(Arrays.asList("Amigos"), nomes(lista));
    }

    @Test
    public void setasEArrastarMudamAOrdemQueFicaAoReabrir() {
        // Saved before the list opens, so it becomes the third row.
        GrupoDAO.getInstance(RuntimeEnvironment.getApplication()).save(new Grupo("Trabalho", "", "", 0));
        GrupoListActivity a = abrir(null);
        assertEquals(Arrays.asList("Família", "Amigos", "Trabalho"), nomes(a));
        // The first row hides its up arrow and the last row hides its down arrow. Both are
        // INVISIBLE, not GONE, so the rows keep the same layout.
        assertEquals(View.INVISIBLE, linha(a, 0).findViewById(R.id.linearLayoutOrdenarUP).getVisibility());
        assertEquals(View.VISIBLE, linha(a, 0).findViewById(R.id.linearLayoutOrdenarDown).getVisibility());
        assertEquals(View.INVISIBLE, linha(a, 2).findViewById(R.id.linearLayoutOrdenarDown).getVisibility());

        // O fab esconde e mostra as setas.
        a.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, linha(a, 0).findViewById(R.id.linearLayoutShowIconOrder).getVisibility());
        a.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, linha(a, 0).findViewById(R.id.linearLayoutShowIconOrder).getVisibility());

        // Down on row 0 swaps it with row 1.
        linha(a, 0).findViewById(R.id.linearLayoutOrdenarDown).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Amigos", "Família", "Trabalho"), nomes(a));
        linha(a, 2).findViewById(R.id.linearLayoutOrdenarUP).performClick();
        ShadowLooper.idleMainLooper();
        // Opens a new list so the order is read back from the database, not from the adapter in
        // memory.
        assertEquals(Arrays.asList("Amigos", "Trabalho", "Família"), nomes(abrir(null)));

        // Toque longo na última linha e arrasta para cima, como o dedo faz.
        RecyclerView rv = a.findViewById(R.id.recyclerViewGrupo);
        // Aims at the middle of the third row, "Família".
        int h = linha(a, 2).getHeight();
        float y = linha(a, 2).getTop() + h / 2f;
        toque(rv, MotionEvent.ACTION_DOWN, y);
        // Waiting one second lets the long-press timeout fire and start the drag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Fifteen steps of a tenth of a row each move the finger 1.5 rows up. For example, with h
        // = 100 and y = 250 it ends at 100, inside the middle row, so "Família" passes "Trabalho".
        for (int i = 1; i <= 15; i++) {
            toque(rv, MotionEvent.ACTION_MOVE, y - i * h / 10f);
            ShadowLooper.idleMainLooper();
        }
        toque(rv, MotionEvent.ACTION_UP, y - 1.5f * h);
        ShadowLooper.idleMainLooper();
        // The order after the drop is read back from a new list, showing the drag was saved.
        assertEquals(Arrays.asList("Amigos", "Família", "Trabalho"), nomes(abrir(null)));
    }

    @Test
    public void comboMarcaOAtualEDevolveOTocadoOuONovo() {
        // Combo mode with group 2 ("Amigos") as the current group.
        GrupoListActivity lista = abrir("2");
        // O fab mostra e esconde as setas; a marca continua só no grupo atual.
        for (int vez = 0; vez < 3; vez++) {
            // Only row 1 (id 2) carries the mark, checked again after each of three fab toggles.
            assertNull(((ImageView) linha(lista, 0).findViewById(R.id.imageViewAdapterGrupoCombo)).getDrawable());
            assertNotNull(((ImageView) linha(lista, 1).findViewById(R.id.imageViewAdapterGrupoCombo)).getDrawable());
            lista.findViewById(R.id.fab).performClick();
            ShadowLooper.idleMainLooper();
        }
        // A recycled row: the current group's row, showing a photo, now binds Família (no photo).
        RecyclerView rv = lista.findViewById(R.id.recyclerViewGrupo);
        // Binds position 0 into the holder of position 1, as the RecyclerView does when it reuses
        // a row.
        RecyclerView.ViewHolder reciclada = rv.findViewHolderForAdapterPosition(1);
        ImageView icone = reciclada.itemView.findViewById(R.id.imageViewCarRecyclerViewAdapterIcon);
        // A red drawable goes in first, so the check below proves the bind replaces the icon
        // rather than leaving what was there.
        icone.setImageDrawable(new ColorDrawable(Color.RED));
        ((RecyclerView.Adapter) rv.getAdapter()).onBindViewHolder(reciclada, 0);
        assertNull(((ImageView) reciclada.itemView.findViewById(R.id.imageViewAdapterGrupoCombo)).getDrawable());
        // A group with no photo gets the default group icon resource, and the reused row loses its
        // combo mark.
        assertEquals(R.drawable.ic_account_group_grey600_24dp, shadowOf(icone.getDrawable()).getCreatedFromResId());

        // In combo mode a tap finishes the list at once, returning RESULT_OK and the tapped group
        // as "COMBO_OBJETO".
        linha(lista, 0).performClick();
        assertTrue(lista.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lista).getResultCode());
        assertEquals("Família", ((Grupo) shadowOf(lista).getResultIntent().getSerializableExtra("COMBO_OBJETO")).getGrupo());

        lista = abrir("2");
        shadowOf(lista).clickMenuItem(GrupoListActivity.ID_MENU_ADICIONAR);
        GrupoEditActivity edit = abriuEdit(lista);
        // The combo id is passed on to the edit form.
        assertEquals("2", edit.getIntent().getStringExtra("COMBO_GRUPO"));
        salvarComo(edit, "Escola");
        devolve(edit, lista);
        // A group created from combo mode is returned straight away as the choice.
        assertTrue(lista.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lista).getResultCode());
        assertEquals("Escola", ((Grupo) shadowOf(lista).getResultIntent().getSerializableExtra("COMBO_OBJETO")).getGrupo());
    }
}
