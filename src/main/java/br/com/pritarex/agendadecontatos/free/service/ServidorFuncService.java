/*
 * Android started service that sends a subject and a message to a remote endpoint through
 * WebService. onStartCommand reads an int extra under TAG_NAME. Only the value
 * EXEC_funcEnviarEmail starts a worker thread, which calls funcEnviarEmail with the "assunto" and
 * "mensagem" extras. funcEnviarEmail posts the parameters, logs the outcome and stops the service.
 * Binding is not supported.
 */
package br.com.pritarex.agendadecontatos.free.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import br.com.pritarex.agendadecontatos.free.util.WebService;

public class ServidorFuncService extends Service {

    public static int EXEC_funcEnviarEmail = 9;
    public static String TAG_NAME = "PARAMENTRO_FUNC_SERVER";
    String TAG = "servidorFunc";
    String URL_SERVIDOR = "https://app-server.example/email/";

    public int paramentroExecute = 0;

    public ServidorFuncService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "create");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "destroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // A null intent or null extras throw here, and the catch sets the value to 0, so
            // nothing runs for that start.
            paramentroExecute = intent.getExtras().getInt(TAG_NAME, 0);
        } catch (Exception e) {
            paramentroExecute = 0;
        }
        if (paramentroExecute == EXEC_funcEnviarEmail) {
            // Extras are known to be non-null at this point because the read above succeeded. A
            // missing string becomes "".
            final String assunto_ = intent.getExtras().getString("assunto", "");
            final String mensagem_ = intent.getExtras().getString("mensagem", "");

            // The request runs off the main thread, where onStartCommand is called and where
            // Android forbids network access.
            Thread threadEnviarEmail = new Thread(new Runnable() {
                @Override
                public void run() {
                    funcEnviarEmail(assunto_, mensagem_);

                }
            });
            threadEnviarEmail.start();
        }

        // With START_STICKY the system may restart the service with a null intent, which the catch
        // above turns into a no-op.
        return START_STICKY;
    }


    public void funcEnviarEmail(String assunto, String mensagem) {
        Log.i(TAG, "executando funcEnviarEmail");
        // The address is a setting (system property agendadecontatos.url_servidor), URL_SERVIDOR by default.
        WebService web = new WebService(System.getProperty("agendadecontatos.url_servidor", URL_SERVIDOR), TAG);
        web.addParam("app", "agenda de contatos");

        web.addParam("func", "getFuncEmail");
        web.addParam("assunto", assunto);
        web.addParam("mensagem", mensagem);
        web.execute();

        // Success is logged only when the HTTP code is 200 and the trimmed body is exactly "true".
        // Any other result shows up only in the general log line below.
        if (web.getCodeServer() == 200) {
            if (web.getResultString().trim().equals("true")) {
                Log.i(TAG, "result funcEnviarEmail: seucesso");
            }
        }
        Log.i(TAG, "funcEnviarEmail: " + web.toString());
        // Runs after every attempt, whatever the outcome, so each request ends the service.
        stopSelf();
    }


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
