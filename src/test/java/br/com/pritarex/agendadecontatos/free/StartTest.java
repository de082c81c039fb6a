package br.com.pritarex.agendadecontatos.free;

import android.content.Intent;

import br.com.pritarex.agendadecontatos.free.activity.ContatosListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void cleanInstallOpensWizard() {
        ActivityController<ContatosListActivity> c = Robolectric.buildActivity(ContatosListActivity.class).setup();
        Intent next = Shadows.shadowOf(c.get()).getNextStartedActivity();
        assertEquals(BemVindoActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(BemVindoActivity.class, next).setup();
    }
}
