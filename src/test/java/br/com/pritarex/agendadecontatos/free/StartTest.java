/*
 * Tests the launcher ContatosListActivity and the loading screen. Without a config row the
 * launcher opens BemVindoActivity, and with one it opens MainTabActivity, finishing itself either
 * way while still filling its contact list. Each test starts from reset singletons and inserts its
 * own config row where it needs one. Real touch events with looper time advanced between them
 * produce a long press, and the loading test polls until the activity finishes.
 */
package br.com.pritarex.agendadecontatos.free;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import br.com.pritarex.agendadecontatos.free.activity.ContatosListActivity;
import br.com.pritarex.agendadecontatos.free.dao.ContatosDAO;
import br.com.pritarex.agendadecontatos.free.db.DBHelper;
import br.com.pritarex.agendadecontatos.free.object.Contatos;
import br.com.pritarex.agendadecontatosfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // The reset makes the first launch below see a database with no config row.
        TestSupport.resetSingletons();
    }

    /** The launcher routes on the config row and finishes itself either way; its list draws a contact's photo file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherOpensWizardOnCleanInstallAndMainScreenAfterSetup() throws Exception {
        // Nothing has been inserted yet, so this is the clean-install case.
        Activity launcher = Robolectric.buildActivity(ContatosListActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(BemVindoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        DBHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("insert into config (status) values('true')");
        File foto = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ana.png");
        // A real 40 by 20 PNG is written, so the width of 40 checked below can only come from the
        // row decoding this file.
        javax.imageio.ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", foto);
        // The photo path is the eighth constructor argument.
        ContatosDAO.getInstance(RuntimeEnvironment.getApplication()).save(new Contatos("Ana", 1, 0, 0, "5551", "", "", foto.getPath(), "", "", "N", "", "", "", "", "", "", ""));
        launcher = Robolectric.buildActivity(ContatosListActivity.class).setup().get();
        next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // The launcher still inflates and fills its list even though it has started the main
        // screen and is finishing.
        ImageView img = ((ListView) launcher.findViewById(R.id.listViewContatos)).getChildAt(0).findViewById(R.id.imageViewContatosPhone);
        assertEquals(40, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
    }

    /** The launcher's list: a search typed before any tab is chosen filters it; a long press asks to delete and opens nothing. */
    @Test
    public void launcherListSearchesAndLongPressOnlyAsksToDelete() {
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("insert into config (status) values('true')");
        for (String nome : new String[]{"Ana", "Bruno"})
            ContatosDAO.getInstance(RuntimeEnvironment.getApplication()).save(new Contatos(nome, 1, 0, 0, "5551", "", "", "", "", "", "N", "", "", "", "", "", "", ""));
        ContatosListActivity launcher = Robolectric.buildActivity(ContatosListActivity.class).setup().get();
        // Takes the MainTabActivity intent off the queue, so the check after the long press sees
        // only what the press started.
        shadowOf(launcher).getNextStartedActivity();
        ListView lista = launcher.findViewById(R.id.listViewContatos);
        // Called directly, as the search view would call it, before any tab is chosen.
        launcher.onQueryTextChange("Br");
        assertEquals(1, lista.getAdapter().getCount());

        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        // The vertical middle of the only visible row, which after filtering is Bruno.
        float y = lista.getChildAt(0).getTop() + lista.getChildAt(0).getHeight() / 2f;
        lista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        // Advancing the looper by one second passes the long-press timeout, so the gesture counts
        // as a long press, not a tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        lista.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, y, 0));
        ShadowLooper.idleMainLooper();
        // No detail screen opened: the long press only brings up the delete dialog.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming deletes Bruno, and the list reloads without the 'Br' filter, leaving Ana as
        // its only item.
        assertEquals("Ana", ((Contatos) lista.getAdapter().getItem(0)).getNome());
        assertEquals(1, lista.getAdapter().getCount());
    }

    /** The loading screen shows, then closes itself. */
    @Test
    public void loadingScreenClosesItself() throws InterruptedException {
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Up to 100 rounds of a 20 ms real sleep and a looper idle, about 2 s, give delayed tasks
        // time to finish the screen.
        for (int i = 0; i < 100 && !loading.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(loading.isFinishing());
    }
}
