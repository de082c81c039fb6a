/*
 * Screen where the user gives the app a star rating. A rating of 4 or more opens a confirmation
 * dialog that can launch the store page; a lower rating shows a thank-you toast and closes the
 * screen. After the store is launched, the screen records the start time and raises a flag. When
 * the user comes back, onResume measures how long they were away and reports it through a server
 * email. The theme comes from a saved preference and is applied before the layout, and the intent
 * may carry a notification that is shown as a banner.
 */
package br.com.pritarex.agendadecontatos.free.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.pritarex.agendadecontatos.free.object.Notificacao;
import br.com.pritarex.agendadecontatos.free.preference.AppPreference;
import br.com.pritarex.agendadecontatos.free.util.TemaApp;
import br.com.pritarex.agendadecontatos.free.util.Util;
import br.com.pritarex.agendadecontatosfree.R;

import java.util.Date;

public class AvaliacaoActivity extends AppCompatActivity {


    /**
     * Last rating read from the bar. The confirm button only appears after a rating change, so
     * this is always set before the button can be clicked.
     */
    float nota;
    TextView textViewAvalineNota;
    RatingBar ratingBarAvaliacao;
    Button buttonAvaliacao;
    private Context context = this;
    /**
     * Set when the store page is launched. It is read only while flAvaliarApp is true.
     */
    private Date dateInicioAvaliarApp;
    private boolean flAvaliarApp = false;
    public static final String NOTIFICATION_SHOW = "notification_true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the layout is inflated with whichever theme is
        // active at that point.
        setThemaApp();
        setContentView(R.layout.activity_avaliacao);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getResources().getString(R.string.menu_action_avaliacao));

        textViewAvalineNota = (TextView) findViewById(R.id.textViewAvalineNota);
        textViewAvalineNota.setText("");

        ratingBarAvaliacao = (RatingBar)findViewById(R.id.ratingBarAvaliacao);
        ratingBarAvaliacao.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rate, boolean fromUser) {

                // Reads the value from the bar field rather than the rate argument. Both hold the
                // new rating, so the label shows values such as 4.5.
                nota = ratingBarAvaliacao.getRating();
                String tituloRatingTodos = getResources().getString(R.string.sua_nota);
                textViewAvalineNota.setText(Html.fromHtml( tituloRatingTodos+" <b><font color=\"green\">"+nota+"</font></b>" ));

                // buttonAvaliacao is assigned further down in onCreate. This still works because
                // the callback only fires on later rating changes.
                buttonAvaliacao.setVisibility(View.VISIBLE);
                buttonAvaliacao.setText(R.string.avaliacao_confirmar);

            }
        });

        buttonAvaliacao = (Button) findViewById(R.id.buttonAvaliacao);
        // Hidden until the user picks a rating, so a rating of 0 can never be confirmed.
        buttonAvaliacao.setVisibility(View.GONE);
        buttonAvaliacao.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A rating of 4.0 or 4.5 goes to the store dialog, while 3.5 goes to the thank-you
                // branch.
                if( nota >= 4 ){

                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AvaliacaoActivity.this);
                        builder.setMessage(getResources().getString(R.string.confirmar_estrela));
                        builder.setCancelable(true);
                        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Uri uri = Uri.parse("market://details?id=" + "br.com.pritarex.agendadecontatosfree");
                                try {
                                    AvaliacaoActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                } catch (Exception e) {
                                    // No app opens store links: the error toast, and the rating is not recorded.
                                    Toast.makeText(AvaliacaoActivity.this, getResources().getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                dialog.cancel();

                                // Records when the user left for the store. validaAvaliou compares
                                // this time with the moment the screen resumes.
                                dateInicioAvaliarApp = new Date();
                                flAvaliarApp = true;
                            }
                        });

                        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Declining closes the screen without setting the flag, so nothing
                                // is recorded.
                                finish();
                                dialog.cancel();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    } catch (Exception e) {
                        Toast.makeText(AvaliacaoActivity.this, getResources().getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
                    }

                }else{

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.avaliacao_agradecimento), Toast.LENGTH_SHORT).show();
                    finish();

                }
            }
        });

        addNotificacao();
    }

    public void addNotificacao(){
        LinearLayout linearLayoutInfoUpdate = (LinearLayout) findViewById(R.id.linearLayoutInfoUpdate);
        linearLayoutInfoUpdate.setVisibility(View.GONE);

        // With no intent or no Notificacao extra, the banner stays hidden.
        if (getIntent() == null) {
            return;
        }
        Notificacao notificacao = (Notificacao) getIntent().getSerializableExtra("OBJETO_NOTIFICACAO");

        if (notificacao == null) {
            return;
        }
        linearLayoutInfoUpdate.setVisibility(View.VISIBLE);

        TextView textViewTitle = (TextView) findViewById(R.id.textViewInfoUpdateTitle);
        TextView textViewTitleSub = (TextView) findViewById(R.id.textViewInfoUpdateTitleSub);

        textViewTitle.setText(notificacao.getTitle());
        textViewTitleSub.setText(notificacao.getText());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first resume after onCreate. The flag is false then, so nothing happens
        // until the store has been launched.
        validaAvaliou();
    }

    public void validaAvaliou(){

        if( flAvaliarApp ){

            // Whole seconds between leaving for the store and returning. A result of 0 or less,
            // for example after a clock change, sends nothing but still closes the screen.
            long dife = Util.diferenciaSegundos(dateInicioAvaliarApp, new Date());

            if(dife > 0){

                // A 12-second absence stores the "rated" preference and sends the timing email. A
                // 5-second absence only sends a "too fast" email and leaves the preference unset.
                if( dife >= 10 ){ // valida tempo

                    Log.i("AvaliacaoLog4", "registar-avaloou:");
                    AppPreference preferences = new AppPreference(context);
                    preferences.setAvaliouDialog(true);
                    preferences.save();
                    Util.enviarEmailServidor(context, "Notificacao:  "+Util.getDeviceName() ,"Tempo: "+dife+" para avaliar com 5 estrelas("+Util.getDeviceName()+")");

                }else{

                    Util.enviarEmailServidor(context, "Notificacao:  "+Util.getDeviceName() ,"Foi muito rapido ("+dife+") avaliar com 5 estreas");

                }

            }

            // Runs on every return once the flag is set, whatever the elapsed time was.
            finish();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {

            finish();

        }

        // Returns true for every menu item, so other items are consumed without any action.
        return true;
    }

    public void setThemaApp() {

        AppPreference preferences = new AppPreference(context);
        // The stored value indexes both TemaApp.thema and TemaApp.colorPrimaryDark, so it must be
        // a valid index in both arrays.
        int c = preferences.getCorTema();
        this.setTheme(TemaApp.thema[c]);

        // setStatusBarColor and this window flag need API 21 or later, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(TemaApp.colorPrimaryDark[c]));
        }

    }

}
