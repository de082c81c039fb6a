/*
 * Robolectric tests of the rating flow along two paths: the rating screen, and the rating dialog
 * opened from the main tab screen. Singletons are reset before each test. The tests click the
 * views, confirm the alert dialogs and idle the main looper so that posted work finishes. They
 * read results from the shadows, the latest toast, the preferences and private fields taken by
 * reflection. The server case reuses ServidorFuncServiceTest to run the started service and wait
 * for the recorded message.
 */
package br.com.pritarex.agendadecontatos.free;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import br.com.pritarex.agendadecontatos.free.activity.AvaliacaoActivity;
import br.com.pritarex.agendadecontatos.free.dialog.AvaliacaoDialogFragment;
import br.com.pritarex.agendadecontatos.free.preference.AppPreference;
import br.com.pritarex.agendadecontatosfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

import stubs.ServidorHttpsStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AvaliacaoTest {

    /**
     * The Robolectric application, used for preferences, strings and checks on started services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears cached singletons so that DAO and preference state from an earlier test does not
        // carry over.
        TestSupport.resetSingletons();
    }

    /** The rating: 5 stars open the store link; back within the 10 s dwell time it is not kept, after it it is. */
    @Test
    public void fiveStarsKeptAsRatedAfterDwellTime() {
        // Coming back after 5 s is under the dwell time, so the rating is not recorded.
        avaliarCincoEVoltarApos(5);
        assertFalse(new AppPreference(app).isAvaliouDialog());
        // A second run at 11 s passes the threshold: the same preference now reads true and the
        // screen closes.
        AvaliacaoActivity activity = avaliarCincoEVoltarApos(11);
        assertTrue(new AppPreference(app).isAvaliouDialog());
        assertTrue(activity.isFinishing());
    }

    private AvaliacaoActivity avaliarCincoEVoltarApos(int segundos) {
        ActivityController<AvaliacaoActivity> controller = Robolectric.buildActivity(AvaliacaoActivity.class).setup();
        AvaliacaoActivity activity = controller.get();
        ((RatingBar) activity.findViewById(R.id.ratingBarAvaliacao)).setRating(5);
        activity.findViewById(R.id.buttonAvaliacao).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, including the start of the store intent.
        ShadowLooper.idleMainLooper();
        // The store link names the app's package.
        assertEquals("market://details?id=br.com.pritarex.agendadecontatosfree", shadowOf(activity).getNextStartedActivity().getDataString());
        // Leaves the screen as opening the store would, so the return goes through restart and
        // resume.
        controller.pause().stop();
        // The dwell time is measured with java.util.Date (the wall clock): the store opened that long ago.
        Date inicio = ReflectionHelpers.getField(activity, "dateInicioAvaliarApp");
        // Moves the recorded start back by the given seconds instead of waiting; the field holds
        // this same Date object, so changing it in place is enough.
        inicio.setTime(inicio.getTime() - segundos * 1000L);
        // On return the activity compares the wall clock with that start to decide whether the
        // rating counts.
        controller.restart().resume();
        return activity;
    }

    /** The rating with no app for store links: the screen and the dialog show the error toast and record nothing. */
    @Test
    public void storeLinkWithoutAnAppShowsError() {
        // Makes startActivity fail when no activity resolves the intent, as on a device with
        // nothing that opens store links.
        shadowOf(app).checkActivities(true);
        AvaliacaoActivity activity = Robolectric.buildActivity(AvaliacaoActivity.class).setup().get();
        ((RatingBar) activity.findViewById(R.id.ratingBarAvaliacao)).setRating(5);
        activity.findViewById(R.id.buttonAvaliacao).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.error_intent), ShadowToast.getTextOfLatestToast());
        // The start time stays null because the store never opened.
        assertNull(ReflectionHelpers.getField(activity, "dateInicioAvaliarApp"));

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Opens the rating dialog through the same callback the contacts fragment uses.
        main.onFragmentInteractionContatosFragment("AVALIAR_CONTATOS");
        ShadowLooper.idleMainLooper();
        AvaliacaoDialogFragment dialogo = (AvaliacaoDialogFragment) main.getSupportFragmentManager().findFragmentByTag("avaliacao");
        ((RatingBar) dialogo.getDialog().findViewById(R.id.ratingBar)).setRating(5);
        dialogo.getDialog().findViewById(R.id.buttonAvaliacao).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.error_intent), ShadowToast.getTextOfLatestToast());
        // The thank-you text stays hidden, so the dialog did not treat the rating as done.
        assertEquals(View.GONE, dialogo.getDialog().findViewById(R.id.textViewAgradecimento).getVisibility());
    }

    /** The rating and the server message: a low rating's reason is sent to the developer's server; an empty one is not. */
    @Test
    public void lowRatingSendsTypedReason() throws Exception {
        // Starts the HTTPS test server and clears its recorded messages, so the later wait sees
        // only this test's message.
        ServidorHttpsStandIn.iniciar();
        ServidorHttpsStandIn.EMAILS.delete();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        darNotaDoisComMotivo(main, "");
        // An empty reason closes the dialog without starting the server service.
        assertNull(shadowOf(app).getNextStartedService());
        darNotaDoisComMotivo(main, "Falta backup");
        // Runs the service that the second answer started; the expected record holds the subject,
        // with the rating and the source button, and the typed reason.
        ServidorFuncServiceTest.executarServico(app);
        assertTrue(ServidorFuncServiceTest.esperarEmail("assunto=Sugestão de avaliação com 2.0 estrelas (botao_inicial)\nmensagem=Falta backup\n"));
    }

    private void darNotaDoisComMotivo(MainTabActivity main, String motivo) {
        main.onFragmentInteractionContatosFragment("AVALIAR_CONTATOS");
        ShadowLooper.idleMainLooper();
        AvaliacaoDialogFragment dialogo = (AvaliacaoDialogFragment) main.getSupportFragmentManager().findFragmentByTag("avaliacao");
        ((RatingBar) dialogo.getDialog().findViewById(R.id.ratingBar)).setRating(2);
        dialogo.getDialog().findViewById(R.id.buttonAvaliacao).performClick();
        AlertDialog pergunta = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((LinearLayout) shadowOf(pergunta).getView()).getChildAt(0)).setText(motivo);
        pergunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // With or without a reason, the answer dismisses the rating dialog.
        assertFalse(dialogo.isAdded());
    }
}
