/*
 * Imports the device contacts into the app's store on a background AsyncTask once READ_CONTACTS is
 * available, then attaches profile photos by matching each stored phone number against image files
 * in the WhatsApp profile-pictures folder. askForContactPermission either starts the task at once
 * or waits for onRequestPermissionsResult. When the import does not report failure,
 * sincronizarFotos runs on the same worker thread. onPostExecute then shows the outcome as a toast
 * and a dialog, and only that dialog's button finishes the activity. If the activity was started
 * with the PASSO_SINCRONIZAR extra, it also returns the outcome as RESULT_SINCRONIZE.
 */
package br.com.pritarex.agendadecontatos.free.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.pritarex.agendadecontatos.free.dao.ContatosDAO;
import br.com.pritarex.agendadecontatos.free.object.Contatos;
import br.com.pritarex.agendadecontatos.free.preference.AppPreference;
import br.com.pritarex.agendadecontatos.free.util.TemaApp;
import br.com.pritarex.agendadecontatos.free.util.Util;
import br.com.pritarex.agendadecontatosfree.R;

import java.io.File;
import java.util.List;

public class SincronizandoContatosAnuncioActivity extends AppCompatActivity {

    /**
     * Holds the activity itself so the AsyncTask inner class and the dialog listeners can reach it
     * for toasts, dialogs and the DAO.
     */
    Context context = this;
    /**
     * Created in onPreExecute and cancelled in onPostExecute.
     */
    ProgressDialog progressDialog;
    /**
     * Non-null only when the launching intent carries PASSO_SINCRONIZAR; it decides whether a
     * result intent is set.
     */
    private String BEMVINDO;
    /**
     * Request code that onRequestPermissionsResult matches to recognise this activity's permission
     * request.
     */
    public static final int PERMISSION_REQUEST_CONTACT = 555;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before anything else touches the window, because setTheme affects
        // only views created after it.
        setThemaApp();
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setTitle( getResources().getString(R.string.sincronizando_title) );
        try {
            // This may start the sync task right away, or it may only ask for permission and leave
            // the start to onRequestPermissionsResult.
            askForContactPermission();
        }catch (Exception e){
            Toast.makeText(context, "Error: "+ e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Reading this after the task starts is still in time, because onPostExecute is posted to
        // the main thread and cannot run until onCreate returns.
        BEMVINDO = getIntent().getStringExtra("PASSO_SINCRONIZAR");

    }


    /**
     * Runs on the worker thread from doInBackground. For each stored contact, the first file whose
     * name matches the phone number's last six digits becomes its photo. For example, phone "+55
     * 11 98765-4321" strips to "5511987654321" and compares as "654321", so the file
     * "11987654321.jpg" ("654321") matches.
     */
    public void sincronizarFotos(){
        //pegar numero todos de celular
        ContatosDAO contatosDAO = ContatosDAO.getInstance( context );
        List<Contatos> contactList = contatosDAO.list();

        Log.i("fotos", "Total para verificar: "+contactList.size());

        String path = Environment.getExternalStorageDirectory().toString() +"/WhatsApp/Profile Pictures/";
        File directory = new File(path);
        File[] files = directory.listFiles();

        // If the folder is missing or cannot be listed, listFiles returns null and no contact is
        // changed.
        if(!directory.exists() || files == null){
            Log.i("fotos", "Não existe diretorio whats");
            return;
        }

        for (int i = 0; i < contactList.size(); i++) {
            Contatos c = contactList.get(i);

            // The length check uses the raw number before stripping, so "12-34" is skipped while
            // "123 45" is compared.
            if(c.getTelefone().length() >= 6){
                for (int f = 0; f < files.length; f++) {
                    Log.i("whats",  files[f].getName());

                    // Only "+", "-", spaces and "*" are removed; any other characters stay and
                    // take part in the comparison.
                    String telefoneList = c.getTelefone().replace("+", "").replace("-", "").replace(" ", "").replace("*", "");
                    if(getNumerCompare(files[f].getName().replace(".jpg", "")).equals(getNumerCompare(telefoneList))){
                        Log.i("fotos", "Cell phone: "+c.getTelefone());
                        // Stores the absolute file path and persists the contact at once. The
                        // break keeps only the first matching file.
                        c.setFoto( Environment.getExternalStorageDirectory().toString()+"/WhatsApp/Profile Pictures/"+files[f].getName() );
                        contatosDAO.updade(c);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Strings of up to six characters are returned whole, and longer ones give their last six. For
     * example, "12345" gives "12345" and "1234567" gives "234567", so the comparison is always on
     * at most six trailing characters.
     */
    public static String getNumerCompare(String tel){
        if (tel.length() < 7){
            return tel;
        }
        return tel.substring(tel.length()-6);
    }

    /**
     * On API 23 and above without the permission, a rationale dialog is shown if the system asks
     * for one, and dismissing it fires the request. Otherwise the request goes out directly. In
     * every request path the answer arrives in onRequestPermissionsResult.
     */
    public void askForContactPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_CONTACTS)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Contacts access needed");
                    // The OK button has no listener of its own; closing the dialog by any means
                    // triggers onDismiss, so the request is made either way.
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("please confirm Contacts access");
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            requestPermissions(
                                    new String[]
                                            {Manifest.permission.READ_CONTACTS}
                                    , PERMISSION_REQUEST_CONTACT);
                        }
                    });
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_CONTACTS},
                            PERMISSION_REQUEST_CONTACT);
                }

            } else {
                getContact();
            }
        } else {

            getContact();
        }

    }

    /**
     * Only one permission is requested, so only the first grant result is checked. On denial the
     * activity stays open with just a toast, and other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CONTACT: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getContact();
                    return;
                } else {
                    Toast.makeText(context, "No permission for contacts", Toast.LENGTH_SHORT).show();
                }
            }

        }

    }

    private void getContact(){
        // Each call creates and starts a new task instance.
        SynchContatos synchContatos = new SynchContatos();
        synchContatos.execute();
    }

    //sincronizando Contatos
    private class SynchContatos extends AsyncTask< Intent, Integer, Void>{
        /**
         * Holds -1 on failure; otherwise it holds the count returned by Util.getContatosNoAndroid.
         * Above zero, the count is appended to the success message, and zero shows the empty
         * message.
         */
        int resultado;
        @Override
        protected synchronized Void doInBackground(Intent... params) {
            try{

                resultado = Util.getContatosNoAndroid(context);

                // Photo matching is skipped when the import returns a negative value.
                if(resultado >= 0){//se conseguir atualizar
                    sincronizarFotos();
                }
            }catch (Exception e) {
                // Any exception, including one thrown during photo matching, marks the whole run
                // as failed.
                resultado = -1;
            }
            return null;
        }

        @Override
        protected synchronized void onPreExecute() {
            super.onPreExecute();

            try{
                progressDialog = ProgressDialog.show(context,
                        getResources().getString(R.string.aguarde),
                        getResources().getString(R.string.sincronizando_mensagem), true
                );

                // The action-bar spinner is shown alongside the dialog, and errors from either are
                // swallowed.
                setSupportProgressBarIndeterminateVisibility(true);
            }catch (Exception e) {}
        }

        @Override
        protected synchronized void onPostExecute(Void result) {
            super.onPostExecute(result);

            setSupportProgressBarIndeterminateVisibility(false);

            progressDialog.cancel() ;

            String mensagem = "";


            //se for a tela de boas vindas
            if( BEMVINDO != null ){
                // The result is also set here, not only in the dialog button, so the caller
                // receives it even if the activity later closes without that button. The value is
                // sent as a string such as "-1", "0" or "12".
                Intent returnIntent = new Intent();
                returnIntent.putExtra("RESULT_SINCRONIZE", ""+ resultado);
                setResult(RESULT_OK, returnIntent);
            }
            // -1 shows the error text, a positive count shows the success text followed by the
            // count, and zero shows the empty-result text.
            if( resultado == -1 ){
                mensagem = getResources().getString(R.string.sincronizando_mensagem_error) ;
                Toast.makeText(context, mensagem, Toast.LENGTH_SHORT).show();
            } else  if( resultado > 0 ){
                mensagem = getResources().getString(R.string.sincronizado_mensagem) +" "+ resultado;
                Toast.makeText(context, mensagem, Toast.LENGTH_SHORT).show();
            }else{
                mensagem = getResources().getString(R.string.sincronizando_mensagem_vazio) ;
                Toast.makeText(context, mensagem, Toast.LENGTH_SHORT).show();
            }

            // The same message is repeated in a dialog, and only its button calls finish.
            new AlertDialog.Builder(context)
                    .setMessage(mensagem)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //se for a tela de boas vindas
                            if( BEMVINDO != null ){
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("RESULT_SINCRONIZE", ""+ resultado);
                                setResult(RESULT_OK, returnIntent);
                            }

                            finish();

                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

        }
    }

    /**
     * Reads the saved theme index and falls back to 0 if reading throws. The same index selects
     * both the theme and the status-bar colour, so TemaApp.thema and TemaApp.colorPrimaryDark must
     * hold at least that many entries. The status bar is coloured only on API 21 and above.
     */
    public void setThemaApp(){
        int themaEscolhido;
        try{ themaEscolhido = new AppPreference(context).getCorTema(); } catch (Exception e){ themaEscolhido = 0; }
        setTheme(TemaApp.thema[ themaEscolhido ]);

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
            // only for LOLLIPOP and newer versions
            Window window = getWindow();
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor( getResources().getColor(TemaApp.colorPrimaryDark[themaEscolhido]) );
        }
    }

}
