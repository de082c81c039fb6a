/*
 * Drives the main tabbed screen under Robolectric over a database that setUp seeds with a config
 * row and three contacts in the two default groups, so the launcher forwards to MainTabActivity.
 * Helpers read what a user would see: the tab titles, the fragment that is user-visible after a
 * tap and a looper idle, its adapter row count, its empty-list message, and the intent fired by a
 * row's WhatsApp action. The tests cover rebuilding the tabs after group edits and a theme change,
 * search and empty messages, the once-only rating notification, and the sync after adding a
 * contact.
 */
package br.com.pritarex.agendadecontatos.free;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritarex.agendadecontatos.free.activity.AvaliacaoActivity;
import br.com.pritarex.agendadecontatos.free.activity.ContatosListActivity;
import br.com.pritarex.agendadecontatos.free.activity.GrupoListActivity;
import br.com.pritarex.agendadecontatos.free.activity.TemaEscolherAppNewActivity;
import br.com.pritarex.agendadecontatos.free.dao.ContatosDAO;
import br.com.pritarex.agendadecontatos.free.dao.GrupoDAO;
import br.com.pritarex.agendadecontatos.free.db.DBHelper;
import br.com.pritarex.agendadecontatos.free.dialog.AvaliacaoDialogFragment;
import br.com.pritarex.agendadecontatos.free.fragment.ContatosFragment;
import br.com.pritarex.agendadecontatos.free.object.Contatos;
import br.com.pritarex.agendadecontatos.free.object.Grupo;
import br.com.pritarex.agendadecontatos.free.service.SincronizaContatosService;
import br.com.pritarex.agendadecontatosfree.R;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    /**
     * Set in setUp after the singletons are reset; salvar and the connectivity test use it.
     */
    private Application app;

    @Before
    public void setUp() {
        // The reset comes before any DAO is touched, so each getInstance call below builds its
        // object for this test.
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // A config row with status 'true' is what makes the launcher open the main screen instead
        // of the welcome wizard, as StartTest shows.
        DBHelper.getInstance(app).getWritableDatabase().execSQL("insert into config (status) values('true')");
        // Família has id 1 and Amigos id 2 (the default groups).
        salvar("Ana", 1);
        salvar("Bruno", 1);
        salvar("Carla", 2);
    }

    /** StartTest resets nothing itself: leave no open database with a config row behind. */
    @After
    public void tearDown() {
        TestSupport.resetSingletons();
    }

    /** A contact as the phone sync stores it, in a group. */
    private void salvar(String nome, int grupo) {
        // The phone is '119' plus the name length, so Ana gets 1193, the number the WhatsApp link
        // in j5 ends with. Favourite is 'N' and the other text fields are empty.
        ContatosDAO.getInstance(app).save(new Contatos(nome, grupo, 0, 0, "119" + nome.length(),
                "", "", "", "", "", "N", "", "", "", "", "", "", ""));
    }

    /** The launcher with a config row opens the main screen. */
    private ActivityController<MainTabActivity> abrirApp() {
        // setup() runs the launcher through create to resume. With the config row it starts
        // MainTabActivity, and that exact intent is reused, so the main screen opens as it would
        // from the launcher.
        ContatosListActivity start = Robolectric.buildActivity(ContatosListActivity.class).setup().get();
        Intent main = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(MainTabActivity.class, main).setup();
    }

    private static void idle() {
        // Runs every task posted to the main looper, so fragment transactions, tab switches and
        // adapter updates finish before views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> titulos(Activity a) {
        TabLayout tabs = a.findViewById(R.id.tabs);
        List<String> t = new ArrayList<String>();
        for (int i = 0; i < tabs.getTabCount(); i++) t.add(tabs.getTabAt(i).getText().toString());
        return t;
    }

    /** The tab the user sees, after tapping tab {@code posicao} (-1: no tap). */
    private static ContatosFragment aba(MainTabActivity a, int posicao) {
        // A negative position taps nothing and returns whichever tab is already shown, which is
        // the first one right after opening.
        if (posicao >= 0) ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(posicao).select();
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The fragment manager may hold more than one ContatosFragment, so the user-visible
            // hint picks the one on screen.
            if (f instanceof ContatosFragment && f.getUserVisibleHint()) return (ContatosFragment) f;
        }
        throw new AssertionError("no visible tab");
    }

    private static int linhas(ContatosFragment f) {
        // Counts adapter items rather than laid-out child views, so rows scrolled off screen count
        // too.
        return ((RecyclerView) f.getView().findViewById(R.id.recycler_view_fragment_contatos)).getAdapter().getItemCount();
    }

    private static String vazio(ContatosFragment f) {
        TextView t = f.getView().findViewById(R.id.textViewVazio);
        // Returns null when the message view is hidden, that is, when the list has rows.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }

    /** Taps WhatsApp on the list's first row; what it started, or null. */
    private static Intent whatsApp(ContatosFragment f) {
        // Idle first so the RecyclerView has laid out its rows; before layout getChildAt(0) has
        // nothing to return.
        idle();
        RecyclerView rv = f.getView().findViewById(R.id.recycler_view_fragment_contatos);
        rv.getChildAt(0).findViewById(R.id.linearLayoutActionWhatsApp).performClick();
        // getNextStartedActivity removes the intent from the queue, so a tap that started nothing
        // yields null here.
        return shadowOf(f.getActivity()).getNextStartedActivity();
    }

    @Test
    public void j4TabsRebuildFromGroupsAndThemeRecreates() {
        ActivityController<MainTabActivity> c = abrirApp();
        MainTabActivity a = c.get();
        // Two fixed tabs come first, then one tab per group in the database's order.
        assertEquals(Arrays.asList("Todos", "Favoritos", "Família", "Amigos"), titulos(a));
        // Showing the last tab first makes its fragment exist before the groups change, so the
        // rebuilt tabs must not keep showing the old group at that position.
        aba(a, 3);

        // Groups changed as GrupoEditActivity does (one added, one deleted), then the groups
        // screen returns: each tab must show its own group, not the old one at its position.
        GrupoDAO grupoDAO = GrupoDAO.getInstance(a);
        grupoDAO.save(new Grupo("Trabalho", "", "", 0));
        // objetct(1) is Família, so the groups become Amigos and Trabalho; position-based reuse
        // would show the wrong contacts under the new titles.
        grupoDAO.delete(grupoDAO.objetct(1));
        shadowOf(a).clickMenuItem(ContatosFragment.ID_MENU_GRUPO);
        Intent grupos = shadowOf(a).getNextStartedActivity();
        assertEquals(GrupoListActivity.class.getName(), grupos.getComponent().getClassName());
        // Even a cancelled result from the groups screen triggers the rebuild.
        shadowOf(a).receiveResult(grupos, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("Todos", "Favoritos", "Amigos", "Trabalho"), titulos(a));
        // Position 2 now holds Amigos, whose only contact is Carla; position 3 holds the empty
        // Trabalho.
        assertEquals(1, linhas(aba(a, 2)));
        assertEquals("Não há contatos no grupo Trabalho.", vazio(aba(a, 3)));

        // Theme: the red swatch (TemaApp index 10) recreates the screen in red.
        shadowOf(a).clickMenuItem(ContatosFragment.ID_MENU_TEMA);
        Intent tema = shadowOf(a).getNextStartedActivity();
        TemaEscolherAppNewActivity t = Robolectric.buildActivity(TemaEscolherAppNewActivity.class, tema).setup().get();
        ((GridView) t.findViewById(R.id.gridView1)).performItemClick(null, 10, 10);
        // The theme screen's own result code and intent are handed back to the main screen
        // unchanged.
        shadowOf(a).receiveResult(tema, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        idle();
        // The controller's get() returns the current instance, so a different object proves the
        // screen was recreated rather than restyled in place.
        MainTabActivity novo = c.get();
        assertTrue(novo != a);
        // The toolbar takes the red primary colour and the status bar takes its dark variant.
        assertEquals(novo.getColor(R.color.red), ((ColorDrawable) novo.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(novo.getColor(R.color.red_dark), novo.getWindow().getStatusBarColor());
        // The recreated screen still builds one tab per group, giving four.
        assertEquals(4, titulos(novo).size());
    }

    @Test
    public void j5ListsSearchMessagesAndFirstRunRateButton() {
        MainTabActivity a = abrirApp().get();
        ContatosFragment todos = aba(a, -1);
        // All three seeded contacts are listed, and the first row is Ana's, so her link ends in
        // 1193.
        assertEquals(3, linhas(todos));
        assertNull(vazio(todos));
        assertEquals("https://api.whatsapp.com/send?phone=1193", whatsApp(todos).getDataString());

        // Bruno saved from the form with no phone: WhatsApp says so, as Ligar and SMS do.
        Contatos bruno = ContatosDAO.getInstance(a).list(0, "Br", null).get(0);
        bruno.setTelefone("");
        // The phone is cleared only in the database. The search below reloads the list, so the row
        // then carries the empty phone.
        ContatosDAO.getInstance(a).updade(bruno);
        // The search view is the action view of the toolbar menu item with id 0.
        SearchView busca = (SearchView) ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(0).getActionView();
        busca.setQuery("Br", false);
        assertEquals(1, linhas(todos));
        // With no phone the tap starts nothing and shows the toast instead.
        assertNull(whatsApp(todos));
        assertEquals("Necessário o telefone do contato.", ShadowToast.getTextOfLatestToast());
        busca.setQuery("Zé", false);
        assertEquals(0, linhas(todos));
        // When a search finds nothing, the empty message quotes the query.
        assertEquals("Sem resultados para 'Zé'", vazio(todos));

        assertEquals("Não há contatos favoritos.", vazio(aba(a, 1)));
        // A favourite set meanwhile (as the detail screen does) shows when its tab is shown again.
        aba(a, 0);
        // list(2) gives the contacts of group 2, which holds only Carla.
        Contatos carla = ContatosDAO.getInstance(a).list(2).get(0);
        carla.setFavorito("S");
        ContatosDAO.getInstance(a).updade(carla);
        // Favourites now holds Carla; Família keeps Ana and Bruno and Amigos keeps Carla, so a
        // favourite moves no one between group tabs.
        assertEquals(1, linhas(aba(a, 1)));
        assertEquals(2, linhas(aba(a, 2)));
        assertEquals(1, linhas(aba(a, 3)));

        Button avaliar = aba(a, 0).getView().findViewById(R.id.buttonAvaliar);
        avaliar.performClick();
        idle();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("avaliacao") instanceof AvaliacaoDialogFragment);
        // A fresh launch over the same database no longer shows the rate button.
        Button deNovo = aba(abrirApp().get(), -1).getView().findViewById(R.id.buttonAvaliar);
        assertEquals(View.GONE, deNovo.getVisibility());
    }

    @Test
    public void j16ConnectivityPostsRatingNotificationOnceThatOpensRating() {
        ActivityController<MainTabActivity> c = abrirApp();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The connectivity broadcast posts the rating notification. The second broadcast comes
        // after the first notification was cancelled and posts nothing, which shows it is posted
        // only once.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        nm.cancelAll();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(0, shadowOf(nm).size());

        // Tapped while the main screen is open (onNewIntent).
        Intent aberto = shadowOf(n.contentIntent).getSavedIntent();
        // Delivered to the open screen through onNewIntent, it starts AvaliacaoActivity, which
        // shows the update banner.
        c.newIntent(aberto);
        Intent avaliacao = shadowOf(c.get()).getNextStartedActivity();
        AvaliacaoActivity av = Robolectric.buildActivity(AvaliacaoActivity.class, avaliacao).setup().get();
        assertEquals(View.VISIBLE, av.findViewById(R.id.linearLayoutInfoUpdate).getVisibility());
        assertEquals("Agenda de contatos foi atualizada!", ((TextView) av.findViewById(R.id.textViewInfoUpdateTitle)).getText().toString());

        // Tapped with the app closed (onCreate); a later recreate does not open it again.
        ActivityController<MainTabActivity> d = Robolectric.buildActivity(MainTabActivity.class, aberto).setup();
        assertEquals(AvaliacaoActivity.class.getName(), shadowOf(d.get()).getNextStartedActivity().getComponent().getClassName());
        // recreate delivers the same launch intent again, yet no second rating screen starts.
        d.recreate();
        assertNull(shadowOf(d.get()).getNextStartedActivity());
    }

    @Test
    public void addContactSyncsOnceOnReturnAndSyncEndRefreshesList() {
        ActivityController<MainTabActivity> c = abrirApp();
        MainTabActivity a = c.get();
        shadowOf(a).clickMenuItem(ContatosFragment.ID_MENU_ADICIONAR);
        // Adding a contact hands off to the system contacts screen through SHOW_OR_CREATE_CONTACT.
        assertEquals(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, shadowOf(a).getNextStartedActivity().getAction());
        // Coming back from that screen through stop and restart starts the sync service once.
        c.pause().stop().restart().start().resume();
        assertEquals(SincronizaContatosService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        // A plain pause and resume, with no add in between, starts no further sync.
        c.pause().resume();
        assertNull(shadowOf(a).getNextStartedService());

        // Davi is written straight to the database, so only the 'fim' broadcast can make the open
        // list show him.
        salvar("Davi", 2);
        // The service object is used only to send the 'fim' broadcast; its sync work is never run.
        Robolectric.buildService(SincronizaContatosService.class).get().sendBroadcast("fim");
        idle();
        // Four rows: the three seeded contacts plus Davi.
        assertEquals(4, linhas(aba(a, -1)));
    }
}
