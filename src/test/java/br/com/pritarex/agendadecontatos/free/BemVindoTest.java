/*
 * Robolectric test of the first-run wizard from start to finish. The list activity sends the first
 * launch to the welcome screen, whose first menu item steps forward, and step 2 starts the sync
 * screen for a result. Async tasks run inline and the contacts authority is served by a test
 * provider, so the sync completes during a looper idle. The test hands the sync result back,
 * checks the total and the matched photo file, and follows the last step back through the list
 * activity to the main tab screen.
 */
package br.com.pritarex.agendadecontatos.free;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.pritarex.agendadecontatos.free.activity.ContatosListActivity;
import br.com.pritarex.agendadecontatos.free.activity.SincronizandoContatosAnuncioActivity;
import br.com.pritarex.agendadecontatos.free.dao.ContatosDAO;
import br.com.pritarex.agendadecontatosfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.ContatosProviderStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BemVindoTest {

    @Before
    public void setUp() {
        // Clears cached singletons so the database and preferences start fresh and the wizard is
        // shown.
        TestSupport.resetSingletons();
        // The contacts authority is served from stubs; the sync total of 3 comes from the rows it
        // returns.
        Robolectric.setupContentProvider(ContatosProviderStandIn.class, ContactsContract.AUTHORITY);
        // AsyncTask work runs on the calling thread, so the sync needs no background wait.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The welcome wizard with the sync in wizard mode: back asks; step 3 only after the sync (total shown, photo set); then the start again. */
    @Test
    public void wizardSyncsContactsThenOpensMainScreen() throws Exception {
        // Granted up front, so no permission prompt interrupts the sync.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // An empty file in the external profile-pictures folder, named after one number's digits;
        // the sync is expected to set its path as that contact's photo.
        File foto = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Profile Pictures/5511987654321.jpg");
        foto.getParentFile().mkdirs();
        assertTrue(foto.createNewFile());

        Activity inicio = Robolectric.buildActivity(ContatosListActivity.class).setup().get();
        // The welcome screen is built from the intent the list activity started.
        BemVindoActivity bemVindo = Robolectric.buildActivity(BemVindoActivity.class, shadowOf(inicio).getNextStartedActivity()).setup().get();
        // Back is consumed and opens a confirmation dialog instead of closing; cancelling it keeps
        // the wizard open.
        assertTrue(bemVindo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(bemVindo.isFinishing());
        ShadowDialog.getLatestDialog().cancel();
        proximoDoMenu(bemVindo);
        proximoDoMenu(bemVindo);
        // The second next without a sync stays on step 2 and shows the sync reminder toast.
        assertEquals(bemVindo.getString(R.string.bemvindo_notification_sincronizar), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, bemVindo.findViewById(R.id.layoutStep2).getVisibility());

        bemVindo.findViewById(R.id.buttonSincronizar).performClick();
        // The sync screen is started for a result and is built from that same intent.
        ShadowActivity.IntentForResult pedido = shadowOf(bemVindo).getNextStartedActivityForResult();
        SincronizandoContatosAnuncioActivity sinc = Robolectric.buildActivity(SincronizandoContatosAnuncioActivity.class, pedido.intent).setup().get();
        // Lets the inline sync and the UI work it posts finish.
        ShadowLooper.idleMainLooper();
        AlertDialog fim = (AlertDialog) ShadowDialog.getLatestDialog();
        // The end dialog's message joins the sync text and the count.
        assertEquals(bemVindo.getString(R.string.sincronizado_mensagem) + " 3", ((TextView) fim.findViewById(android.R.id.message)).getText().toString());
        fim.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(sinc.isFinishing());
        // Delivers the sync screen's result code and intent to the welcome screen, as the system
        // would.
        shadowOf(bemVindo).receiveResult(pedido.intent, shadowOf(sinc).getResultCode(), shadowOf(sinc).getResultIntent());

        assertEquals(bemVindo.getString(R.string.bemvindo_total) + " 3", ((TextView) bemVindo.findViewById(R.id.textViewBemVindoTotalSinc)).getText().toString());
        // The contact with the formatted number got the path of the file named after its digits.
        assertEquals(foto.getPath(), ContatosDAO.getInstance(bemVindo).existObjetctContato("+55 11 98765-4321").getFoto());

        bemVindo.findViewById(R.id.buttonProximo2).performClick();
        assertEquals(View.VISIBLE, bemVindo.findViewById(R.id.layoutStep3).getVisibility());
        // Next on step 3 finishes the wizard and starts the list activity again.
        proximoDoMenu(bemVindo);
        assertTrue(bemVindo.isFinishing());
        Activity inicio2 = Robolectric.buildActivity(ContatosListActivity.class, shadowOf(bemVindo).getNextStartedActivity()).setup().get();
        // This time the list activity goes straight to the main tab screen.
        assertEquals(MainTabActivity.class.getName(), shadowOf(inicio2).getNextStartedActivity().getComponent().getClassName());
    }

    private static void proximoDoMenu(BemVindoActivity activity) {
        // Builds the options menu in a RoboMenu and selects its first item, which acts as next.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.getItem(0));
    }
}
