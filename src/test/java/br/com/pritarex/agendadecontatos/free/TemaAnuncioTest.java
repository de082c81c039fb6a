/*
 * Covers theme selection, the more-apps list, the premium link and ad display. FilledInterstitial
 * is registered through @Config, with the ads package instrumented, so every InterstitialAd
 * reports itself loaded and counts each show while calling the app's listener. The theme test
 * finds the red swatch by its drawn colour, not by its index, and checks that a later screen
 * resolves it as colorPrimary. The ad test sets ToastAdListener's static last-shown date to check
 * that an interstitial appears at most once per period.
 */
package br.com.pritarex.agendadecontatos.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import br.com.pritarex.agendadecontatos.free.activity.ContatosDetailActivity;
import br.com.pritarex.agendadecontatos.free.activity.TemaEscolherAppNewActivity;
import br.com.pritarex.agendadecontatos.free.adkey.ToastAdListener;
import br.com.pritarex.agendadecontatos.free.anuncio.AnuncioListActivity;
import br.com.pritarex.agendadecontatos.free.dao.ContatosDAO;
import br.com.pritarex.agendadecontatos.free.fragment.ContatosFragment;
import br.com.pritarex.agendadecontatos.free.object.Contatos;
import br.com.pritarex.agendadecontatosfree.R;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The theme, the more-apps list and the ads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TemaAnuncioTest.FilledInterstitial.class, instrumentedPackages = "com.google.android.gms.ads")
public class TemaAnuncioTest {

    /** Plays the ads SDK having filled an interstitial: it is loaded, and showing it opens it. */
    @Implements(InterstitialAd.class)
    public static class FilledInterstitial {
        /**
         * Static so the test can reset and read it; it counts show() calls across all
         * interstitials.
         */
        static int shown;
        /**
         * The shadowed ad itself, used to reach the listener the app set on it.
         */
        @RealObject InterstitialAd real;

        @Implementation
        protected boolean isLoaded() {
            return true;
        }

        @Implementation
        protected void show() {
            shown++;
            // Calling onAdOpened makes the app's listener react as it would to a real showing.
            real.getAdListener().onAdOpened();
        }
    }

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
    }

    @Test
    public void tappedSwatchBecomesTheThemeOfEveryScreen() {
        Activity tema = Robolectric.buildActivity(TemaEscolherAppNewActivity.class).setup().get();
        GridView grid = tema.findViewById(R.id.gridView1);
        int red = tema.getResources().getColor(R.color.red);
        int vermelho = -1;
        for (int i = 0; i < grid.getCount(); i++) {
            // Each swatch view is built from the adapter and its background compared with red, so
            // the test does not rely on swatch order.
            View swatch = grid.getAdapter().getView(i, null, grid).findViewById(R.id.linerLayoutDialogList);
            if (((ColorDrawable) swatch.getBackground()).getColor() == red) vermelho = i;
        }
        grid.performItemClick(null, vermelho, vermelho);
        // RESULT_OK reports the choice to the caller. The colour is also stored, since the next
        // screen below picks it up.
        assertEquals(Activity.RESULT_OK, shadowOf(tema).getResultCode());

        Activity outra = Robolectric.buildActivity(AnuncioListActivity.class).setup().get();
        TypedValue primary = new TypedValue();
        // With resolveRefs true, data holds the colour value itself rather than a resource
        // reference.
        outra.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(red, primary.data);
    }

    @Test
    public void premiumAndMoreAppsOpenTheStorePage() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(main).clickMenuItem(ContatosFragment.ID_MENU_PREMIUM);
        assertEquals("https://play.google.com/store/apps/details?id=br.com.listatelefonica",
                shadowOf(main).getNextStartedActivity().getDataString());

        shadowOf(main).clickMenuItem(ContatosFragment.ID_MENU_MORE_APP);
        Activity anuncios = Robolectric.buildActivity(AnuncioListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = anuncios.findViewById(R.id.listViewAnuncio);
        // four apps, plus the one shown only where isBrasil is true
        assertEquals(5, list.getAdapter().getCount());
        // Tapping the first item opens its store page.
        shadowOf(list).performItemClick(0);
        Intent loja = shadowOf(anuncios).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=mms.com.br.facecards", loja.getDataString());
    }

    @Test
    public void bannerShowsWhenFilledAndInterstitialAtMostOncePerPeriod() {
        Contatos contato = new Contatos("Ana", 0, 0, 0, "11 98765-4321", "", "", "", "", "", "N", "", "", "", "", "", "", "");
        ContatosDAO.getInstance(RuntimeEnvironment.getApplication()).save(contato);
        ContatosDetailActivity detalhe = Robolectric.buildActivity(ContatosDetailActivity.class,
                new Intent().putExtra("contatos", contato)).setup().get();

        AdView banner = detalhe.findViewById(R.id.adView);
        // The banner stays hidden until its ad reports loaded.
        assertEquals(View.GONE, banner.getVisibility());
        banner.getAdListener().onAdLoaded();
        assertEquals(View.VISIBLE, banner.getVisibility());

        FilledInterstitial.shown = 0;
        // A null last-shown date means no interstitial has been shown, so the first edit may show
        // one.
        ToastAdListener.dateShowAnuncio = null;
        RoboMenuItem editar = new RoboMenuItem();
        editar.setTitle(ContatosDetailActivity.MENU_EDITAR);
        detalhe.onOptionsItemSelected(editar);
        // The second edit falls inside the period, so the count stays at 1.
        detalhe.onOptionsItemSelected(editar);
        assertEquals(1, FilledInterstitial.shown);

        // Backdating the last showing by the period plus one second makes the next edit eligible
        // again; 1000L keeps the millisecond arithmetic in long.
        ToastAdListener.dateShowAnuncio = new Date(System.currentTimeMillis() - (ToastAdListener.tempoShowAnuncioSeconds + 1) * 1000L);
        detalhe.onOptionsItemSelected(editar);
        assertEquals(2, FilledInterstitial.shown);
    }
}
