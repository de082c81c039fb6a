/*
 * Posts one high-priority notification with a fixed Portuguese update message and a rating
 * request. Tapping it opens MainTabActivity, which receives the message as a Notificacao extra
 * plus a marker string. show builds the Intent, wraps it in a PendingIntent, configures a
 * NotificationCompat builder and hands the result to NotificationManager.
 */
package br.com.pritarex.agendadecontatos.free.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import br.com.pritarex.agendadecontatos.free.MainTabActivity;
import br.com.pritarex.agendadecontatos.free.object.Notificacao;
import br.com.pritarex.agendadecontatosfree.R;

public class UtilNotification {

    /**
     * Value put under the extra_notificacao key so the opened activity can tell it was launched
     * from this notification.
     */
    public static String AVALIAR_BY_NOTIFICACAO = "avaliar_by_noty";

    public static void show(Context context) {

        Intent main = new Intent(context, MainTabActivity.class);

        Notificacao notificacao = new Notificacao(
                "Agenda de contatos foi atualizada!",
                "Agora é muito mais fácil de achar e organizar seus contatos com design moderno. Se gostou de como ficou, por favor, nós ajude avaliando com 5 estrelas. Muito Obrigado."
        );

        main.putExtra("extra_notificacao",AVALIAR_BY_NOTIFICACAO);
        main.putExtra("OBJETO_NOTIFICACAO", notificacao);

        // Brings an existing MainTabActivity forward instead of stacking a new one; if it is
        // already on top, it receives the intent through onNewIntent.
        main.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
        );

        // Request code 999 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent
        // and overwrite its extras.
        PendingIntent p = PendingIntent.getActivity(
                context,
                999,
                main,
                PendingIntent.FLAG_UPDATE_CURRENT
         );

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context.getApplicationContext());


        mBuilder.setContentIntent(p);
        mBuilder.setAutoCancel(true);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        mBuilder.setContentTitle(notificacao.getTitle());
        mBuilder.setContentText(notificacao.getText());
        mBuilder.setTicker(notificacao.getText());
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        mBuilder.setLights(Color.BLUE, 3000, 3000);
        mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        // The last setVibrate wins: from API 21 the pattern above is replaced by an empty one, so
        // only older devices vibrate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setVibrate(new long[]{});
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        try {
            // Id 999 makes a later call replace the shown notification instead of adding a second
            // one. Failures are only logged, so callers never see them.
            notificationManager.notify(999, mBuilder.build());
        } catch (Exception e) {
            Log.i("notificacao", "83" + e.getMessage());
        }
    }
}
