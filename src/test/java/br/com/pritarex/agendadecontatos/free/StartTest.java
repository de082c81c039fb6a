package br.com.pritarex.agendadecontatos.free;

import android.app.Activity;
import android.content.Intent;

import br.com.pritarex.agendadecontatos.free.activity.ContatosListActivity;
import br.com.pritarex.agendadecontatos.free.db.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
    }

    /** J1: the launcher routes on the config row and finishes itself either way. */
    @Test
    public void launcherOpensWizardOnCleanInstallAndMainScreenAfterSetup() {
        Activity launcher = Robolectric.buildActivity(ContatosListActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(BemVindoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        DBHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("insert into config (status) values('true')");
        launcher = Robolectric.buildActivity(ContatosListActivity.class).setup().get();
        next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    /** J20: the loading screen shows, then closes itself. */
    @Test
    public void loadingScreenClosesItself() throws InterruptedException {
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        for (int i = 0; i < 100 && !loading.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(loading.isFinishing());
    }
}
