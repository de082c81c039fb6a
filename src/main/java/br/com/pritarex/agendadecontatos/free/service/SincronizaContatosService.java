/*
 * Started service that runs Util.getContatosNoAndroid on a worker thread, then stops itself.
 * Before stopping, it broadcasts a text result under KEY_RESULT with the action
 * ACTION_STRING_ACTIVITY. A receiver that wants the result must filter on that action.
 */
package br.com.pritarex.agendadecontatos.free.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import br.com.pritarex.agendadecontatos.free.util.Util;

public class SincronizaContatosService extends Service {


    public static final String KEY_RESULT = "result_service";
    public static final String ACTION_STRING_SERVICE ="ToServiceSyncContatos";
    public static final String ACTION_STRING_ACTIVITY = "ToActivitySyncContatos";
    public static final String TAG = "SincronizaService";


    public SincronizaContatosService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Create Service");


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "Create Destroy");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {



        // The sync runs on its own thread because onStartCommand is called on the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                int total=0;
                String mensagem = "Finalizou com sucesso. total: ";
                try {
                     // If this call throws, the assignment never happens and total stays 0, so the
                     // broadcast reads "Finalizou com erro. total: 0".
                     total = Util.getContatosNoAndroid(getApplicationContext());

                } catch (Exception e) {
                    // a failed sync reports the failure, with the total so far
                    mensagem = "Finalizou com erro. total: ";
                }
                // On success the message is, for example, "Finalizou com sucesso. total: 42", with
                // the count returned by the sync.
                sendBroadcast(mensagem + total);

                stopSelf();
            }
        });

        thread.start();


        // This method ignores the intent, so a sticky restart with a null intent simply runs the
        // sync again.
        return Service.START_STICKY;
    }

    /**
     * An overload taking a String. It wraps the text in an implicit intent and hands it to
     * Context.sendBroadcast(Intent).
     */
    public void sendBroadcast(String message){
        Log.i(TAG,"sendo broadCast to activity: finalizou: "+ message);
        Intent it = new Intent();
        it.putExtra(KEY_RESULT,message);
        it.setAction(ACTION_STRING_ACTIVITY);
        sendBroadcast(it);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
