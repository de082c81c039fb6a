/*
 * Static helpers with no state of their own: string and date helpers, view tweaks, and intents to
 * other apps with fallbacks. There is also a service call that sends text to the server and a
 * one-pass import of the phone's numbers through ContatosDAO. An interstitial gate reads the
 * last-shown timestamp and the interval that ToastAdListener keeps.
 */
package br.com.pritarex.agendadecontatos.free.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import br.com.pritarex.agendadecontatos.free.activity.ContatosEditActivity;
import br.com.pritarex.agendadecontatos.free.adkey.ToastAdListener;
import br.com.pritarex.agendadecontatos.free.dao.ContatosDAO;
import br.com.pritarex.agendadecontatos.free.object.Contatos;
import br.com.pritarex.agendadecontatos.free.service.ServidorFuncService;
import br.com.pritarex.agendadecontatosfree.R;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;

/**
 * Small helpers shared by the screens, the services and the data layer.
 */
public class Util {

    /**
     * Turns null into an empty string, so callers can trim and compare without a null check.
     */
    public static String nullStr(String str) {
        return str == null ? "" : str;
    }

    /**
     * Whole seconds from inicio to fim; negative when fim comes first.
     */
    public static long diferenciaSegundos(Date inicio, Date fim) {
        // Integer division truncates toward zero, so 1999 ms gives 1 and -1999 ms gives -1.
        return (fim.getTime() - inicio.getTime()) / 1000;
    }

    /**
     * The separator goes only between items: {"a","b","c"} with "," gives "a,b,c", and an empty
     * array gives "".
     */
    public static String implodeJava(String separador, String[] valores) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < valores.length; i++) {
            if (i > 0) sb.append(separador);
            sb.append(valores[i]);
        }
        return sb.toString();
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getPacote(Context context) {
        return context.getPackageName();
    }

    /**
     * Sends a message to the developer's server through ServidorFuncService.
     */
    public static void enviarEmailServidor(Context context, String assunto, String mensagem) {
        // The service picks its task from the TAG_NAME extra, and that task reads "assunto" and
        // "mensagem".
        Intent intent = new Intent(context, ServidorFuncService.class);
        intent.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_funcEnviarEmail);
        intent.putExtra("assunto", assunto);
        intent.putExtra("mensagem", mensagem);
        context.startService(intent);
    }

    /**
     * Reads the phone's numbers and saves each one the app does not know yet as a new contact.
     * Returns how many were saved.
     */
    public static int getContatosNoAndroid(Context context) {
        ContatosDAO contatosDAO = ContatosDAO.getInstance(context);
        // The query returns phone-number rows, so a contact with two numbers yields two rows and
        // can become two app contacts, one per number.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        int total = 0;
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection above: 0 is the contact id, 1 the name and
                // 2 the number.
                String telefone = nullStr(cursor.getString(2)).trim();
                // Blank numbers and numbers already saved are skipped, so a second run adds
                // nothing. A number repeated within the same query is also skipped, because each
                // save happens before the next lookup.
                if (telefone.equals("") || contatosDAO.existObjetctContato(telefone) != null) continue;
                // The new contact gets group and carrier 0, favourite "N" and empty text fields,
                // and it keeps the Android contact id for the photo lookup.
                contatosDAO.save(new Contatos(nullStr(cursor.getString(1)), 0, 0, cursor.getInt(0), telefone,
                        "", "", "", "", "", "N", "", "", "", "", "", "", ""));
                total++;
            }
        } finally {
            // Closing in finally means an exception from the DAO does not leave the cursor open.
            cursor.close();
        }
        return total;
    }

    /**
     * Dims an action button whose value is empty; its action then explains what is missing.
     */
    public static void setButtonAction(Activity activity, String valor, int id) {
        // A null or blank value gives 0.2 alpha; the view stays clickable, because only its alpha
        // is changed.
        activity.findViewById(id).setAlpha(nullStr(valor).trim().equals("") ? 0.2f : 1.0f);
    }

    /**
     * Gives a ListView inside a ScrollView the height of all its rows.
     */
    public static void justifyListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        // The list's current width is passed in UNSPECIFIED mode, so each row measures at its
        // natural size.
        int largura = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int altura = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(largura, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            altura += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n-1 dividers: three rows of 50 px with a 2-px divider give 154.
        params.height = altura + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Opens the phone's contact editor for a new contact, or the app's own form when no app takes
     * it.
     */
    public static void addContactIntent(Context context) {
        try {
            // The empty tel: URI together with EXTRA_FORCE_CREATE asks the contacts app for a
            // blank new contact instead of a lookup.
            Intent intent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, Uri.parse("tel:"));
            intent.putExtra(ContactsContract.Intents.EXTRA_FORCE_CREATE, true);
            context.startActivity(intent);
        } catch (Exception e) {
            context.startActivity(new Intent(context, ContatosEditActivity.class));
        }
    }

    /**
     * Shows a loaded interstitial, at most once every ToastAdListener.tempoShowAnuncioSeconds
     * after the last one opened (ToastAdListener.dateShowAnuncio).
     */
    public static void showAnuncioTelaFull(InterstitialAd interstitial, Context context) {
        Date ultimo = ToastAdListener.dateShowAnuncio;
        // The ad is held back until the interval has passed since the recorded date, and with no
        // date recorded it may show. With an interval of 60 s and the last ad shown 45 s ago, this
        // returns.
        if (ultimo != null && diferenciaSegundos(ultimo, new Date()) < ToastAdListener.tempoShowAnuncioSeconds) {
            return;
        }
        // An ad that has not loaded is skipped silently; nothing is requested here.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public static void sendMensagemWhats(Context context, String telefone) {
        try {
            // Only digits are kept, so "+55 (11) 9876-5432" becomes "551198765432"; a failing
            // start shows the error toast.
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + telefone.replaceAll("[^0-9]", ""));
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
        }
    }

    public static void fadeInAnimation(View view) {
        // The view is made visible first so that the 300 ms alpha animation from 0 to 1 is drawn.
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    public static void setBacktroundButton(Context context, Button button, int cor) {
        // cor is a colour resource id, resolved through the context and applied as the tint for
        // every state.
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(ContextCompat.getColor(context, cor)));
    }
}
