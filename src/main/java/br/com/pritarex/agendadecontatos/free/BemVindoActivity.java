/*
 * Runs a three-step first-run welcome wizard whose current page is the `step` counter, moved
 * forward by the action-bar item or `actionNext` and rendered by `showStep`. Step 3 stays locked
 * until the sync screen started from the sync button returns `RESULT_OK`, which sets
 * `resultado_sincronizador` in `onActivityResult`. Going past step 3 (step 4) opens the contact
 * list, inserts a `status` row into the `config` table and finishes. The theme is chosen from
 * preferences before any layout is inflated, and Back asks for confirmation before closing.
 */
package br.com.pritarex.agendadecontatos.free;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import br.com.pritarex.agendadecontatos.free.activity.ContatosListActivity;
import br.com.pritarex.agendadecontatos.free.activity.SincronizandoContatosAnuncioActivity;
import br.com.pritarex.agendadecontatos.free.dao.ContatosDAO;
import br.com.pritarex.agendadecontatos.free.db.DBHelper;
import br.com.pritarex.agendadecontatos.free.preference.AppPreference;
import br.com.pritarex.agendadecontatos.free.util.TemaApp;
import br.com.pritarex.agendadecontatosfree.R;

public class BemVindoActivity extends AppCompatActivity {

    private DBHelper dbHelper;
    private SQLiteDatabase db;
    private LinearLayout layoutStep1, layoutStep2, layoutStep3;
    private TextView textViewBemVindoTotalSinc;
    private Button buttonProximo,buttonSincronizar;
    /**
     * Request code sent with the sync activity and checked again in `onActivityResult` to
     * recognise its result.
     */
    private static final int REQ_COD_SINCRONIZAR = 2384;
    /**
     * Title of the single menu item, loaded once in `onCreate`. `onOptionsItemSelected` recognises
     * the item by comparing titles, so both must use this same string.
     */
    private String PROXIMO;

    /**
     * Gate for step 3. It is only set to true on a `RESULT_OK` sync result and is never reset.
     */
    boolean resultado_sincronizador = false;

    Context context = this;

    /**
     * Takes values 1 to 4. Pages exist for 1 to 3, and 4 ends the wizard.
     */
    int step = 1;
    int step_total = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before `setContentView` so the inflated views pick up the chosen theme.
        setThemaApp();
        setContentView(R.layout.activity_bem_vindo);

        PROXIMO = this.getResources().getString(R.string.next);

        //step 1
        layoutStep1 = (LinearLayout) findViewById(R.id.layoutStep1);

        //step 2
        layoutStep2 = (LinearLayout) findViewById(R.id.layoutStep2);

        //step 3
        layoutStep3 = (LinearLayout) findViewById(R.id.layoutStep3);
        textViewBemVindoTotalSinc = (TextView) findViewById(R.id.textViewBemVindoTotalSinc);
        textViewBemVindoTotalSinc.setVisibility(View.GONE);

        buttonProximo = (Button) findViewById(R.id.buttonProximo2);
        buttonSincronizar = (Button)findViewById(R.id.buttonSincronizar);
        buttonSincronizar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, SincronizandoContatosAnuncioActivity.class);
                // The flag is passed as the string "1", not as an int.
                i.putExtra("PASSO_SINCRONIZAR","1");
                startActivityForResult(i, REQ_COD_SINCRONIZAR);
            }
        });

        showStep();
    }


    public void showStep(){

        if(step == 1){
            setTitle(this.getResources().getString(R.string.benvindo_passo)+" "+step+" "+this.getResources().getString(R.string.benvindo_passo_de)+" "+step_total);
            layoutStep1.setVisibility(View.VISIBLE);
            layoutStep2.setVisibility(View.GONE);
            layoutStep3.setVisibility(View.GONE);
        }else if(step == 2){
            setTitle(this.getResources().getString(R.string.benvindo_passo)+" "+step+" "+this.getResources().getString(R.string.benvindo_passo_de)+" "+step_total);
            layoutStep1.setVisibility(View.GONE);
            layoutStep2.setVisibility(View.VISIBLE);
            layoutStep3.setVisibility(View.GONE);
        }else if(step == 3){
            // For example, at step 2 without a sync, Next makes step 3, the toast appears and step
            // drops back to 2. The step 2 page and title stay on screen.
            if(!resultado_sincronizador){
                Toast.makeText(context, getResources().getString(R.string.bemvindo_notification_sincronizar), Toast.LENGTH_SHORT).show();
                step--;
            }else{
                setTitle(this.getResources().getString(R.string.benvindo_passo)+" "+step+" "+this.getResources().getString(R.string.benvindo_passo_de)+" "+step_total);
                layoutStep1.setVisibility(View.GONE);
                layoutStep2.setVisibility(View.GONE);
                layoutStep3.setVisibility(View.VISIBLE);
            }
        }else if(step == 4){

            // Final step: opens the contact list, records completion in `config` and closes the
            // wizard. Each run through here inserts another row.
            Intent i = new Intent(context, ContatosListActivity.class);
            startActivity(i);

            dbHelper = DBHelper.getInstance(context);
            db = dbHelper.getWritableDatabase();
            db.execSQL("insert into config (status) values('true')");
            finish();
        }
    }

    public boolean onCreateOptionsMenu (Menu menu){

        menu.add(PROXIMO).setIcon(R.drawable.ic_check_white_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected (MenuItem item) {
        // Any other item is still consumed by returning true, without calling super.
        if(item.getTitle().equals(PROXIMO)){
            step++;
            showStep();
        }

        return true;
    }

    /**
     * Does the same advance as the menu item. The `(View)` parameter matches the signature of a
     * layout `onClick` handler.
     */
    public void actionNext(View v){
        step++;
        showStep();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_COD_SINCRONIZAR) {

            // On success, swaps the sync button for the synced contact count, reveals the Next
            // button and unlocks step 3.
            if (resultCode == RESULT_OK) {

                buttonSincronizar.setVisibility(View.GONE);

                int total = ContatosDAO.getInstance(context).getTotal();

                textViewBemVindoTotalSinc.setText(getResources().getString(R.string.bemvindo_total)+" "+total);
                textViewBemVindoTotalSinc.setVisibility(View.VISIBLE);

                buttonProximo.setVisibility(View.VISIBLE);

                resultado_sincronizador = true;

            }else{
                // Any other result, including a cancelled sync, opens `MainTabActivity` while this
                // wizard stays in the back stack.
                Intent i = new Intent(this, MainTabActivity.class);
                startActivity(i);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. Only the positive button closes this activity, while
        // cancel or dismissing the dialog leaves the wizard open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(android.R.string.dialog_alert_title);
            builder.setMessage(getResources().getString(R.string.bemvindo_sair_app));
            builder.setCancelable(true);
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    finish();
                }

            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setThemaApp(){
        AppPreference preference = new AppPreference(context);
        int pos = preference.getCorTema();
        // The saved theme position indexes both `TemaApp.thema` and `TemaApp.colorPrimaryDark`, so
        // it must be valid for each.
        setTheme(TemaApp.thema[pos]);
        // `setStatusBarColor` exists only from Lollipop (API 21) on, so older devices keep the
        // default status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(TemaApp.colorPrimaryDark[pos]));
        }
    }




}
