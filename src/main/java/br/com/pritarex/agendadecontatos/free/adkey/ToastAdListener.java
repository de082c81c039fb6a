/*
 * Ad listener that does something only for ads of type 2. When such an ad opens, it stores the
 * current time in a static date shared by every instance. When the ad closes, it passes that date
 * and the current time to Util.diferenciaSegundos. All other callbacks, and every callback for
 * other types, do nothing.
 */
package br.com.pritarex.agendadecontatos.free.adkey;

import android.content.Context;

import br.com.pritarex.agendadecontatos.free.util.Util;

import com.google.android.gms.ads.AdListener;

import java.util.Date;

public class ToastAdListener extends AdListener {
    private Context mContext;
    /**
     * Defaults to 1, so only the two-argument constructor can turn on the type-2 timing.
     */
    private int tipo_ad = 1;
    public static Date dateShowAnuncio;
    public static int tempoShowAnuncioSeconds = 60;

    public ToastAdListener(Context context){
        mContext = context;
    }

    public ToastAdListener(Context context, int tipo_ad){
        mContext = context;
        this.tipo_ad = tipo_ad;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdOpened() {
        if(tipo_ad == 2){
            dateShowAnuncio = new Date();
        }
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
        if(tipo_ad == 2){
            // Because dateShowAnuncio is static, this reads whatever time the most recent type-2
            // open stored, from any instance.
            Util.diferenciaSegundos(dateShowAnuncio, new Date());
        }
    }
}
