/*
 * Handles connectivity broadcasts. When a network is connected or connecting, it calls
 * UtilNotification.show at most once, based on two AppPreference flags. Nothing is shown once
 * isAvaliouDialog is true or the notification has already been shown.
 */
package br.com.pritarex.agendadecontatos.free.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import br.com.pritarex.agendadecontatos.free.preference.AppPreference;
import br.com.pritarex.agendadecontatos.free.util.UtilNotification;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // prevents a NullPointerException while offline.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if(isConnected){
            processarNotificacao(context);
        }


    }

    public void processarNotificacao(Context context){
        AppPreference appPreference = new AppPreference(context);
        if(appPreference.isAvaliouDialog()){
            Log.i("avaliacao","Já foi avaliado");
        }else if(appPreference.isJaExibiuNotificacaoAvaliacao()){
            Log.i("avaliacao","Já exibiu notificaçao de avaliação");
        }else{
            // The flag is set and saved only after show returns. If show throws, the flag stays
            // false and the next connected broadcast tries again.
            UtilNotification.show(context);
            appPreference.setJaExibiuNotificacaoAvaliacao(true); //Controla para exibir somente uma vez
            appPreference.save();
        }
    }

}
