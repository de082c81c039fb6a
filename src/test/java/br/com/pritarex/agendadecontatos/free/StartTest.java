package br.com.pritarex.agendadecontatos.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
    }

    /** J1: the launcher routes on the config row and finishes itself either way; its list draws a contact's photo file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherOpensWizardOnCleanInstallAndMainScreenAfterSetup() throws Exception {
        Activity launcher = Robolectric.buildActivity(ContatosListActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(BemVindoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        DBHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("insert into config (status) values('true')");
        File foto = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ana.png");
        javax.imageio.ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", foto);
        ContatosDAO.getInstance(RuntimeEnvironment.getApplication()).save(new Contatos("Ana", 1, 0, 0, "5551", "", "", foto.getPath(), "", "", "N", "", "", "", "", "", "", ""));
        launcher = Robolectric.buildActivity(ContatosListActivity.class).setup().get();
        next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        ImageView img = ((ListView) launcher.findViewById(R.id.listViewContatos)).getChildAt(0).findViewById(R.id.imageViewContatosPhone);
        assertEquals(40, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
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
