/*
 * Shows a list of other apps the user can download. onCreate builds ObjetListView entries, adding
 * two of them only when the isBrasil or isEuropa string resource parses as true, and hands the
 * list to ObjectListViewAdapter. Tapping a row opens that app's Play Store page through an
 * ACTION_VIEW intent built from the entry's package name. The saved theme colour is applied before
 * super.onCreate, and the toolbar's up arrow closes the activity.
 */
package br.com.pritarex.agendadecontatos.free.anuncio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.pritarex.agendadecontatos.free.object.ObjetListView;
import br.com.pritarex.agendadecontatos.free.preference.AppPreference;
import br.com.pritarex.agendadecontatos.free.util.TemaApp;
import br.com.pritarex.agendadecontatosfree.R;

import java.util.ArrayList;
import java.util.List;

public class AnuncioListActivity extends AppCompatActivity {

    ListView listView;
    /**
     * Set to this activity when the instance is created, so it is usable in setThemaApp before
     * super.onCreate runs.
     */
    Context context = AnuncioListActivity.this;
    List<ObjetListView> anuncios;
    ObjectListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or the inflated layout
        // and toolbar would use the manifest theme instead.
        setThemaApp();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anuncio_list);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Ativa o botao de voltar

        String menuApp = getResources().getString(R.string.menu_mais_app);
        setTitle(menuApp);

        listView = (ListView)findViewById(R.id.listViewAnuncio);

        anuncios = new ArrayList<>();
        // The last argument is the package name that the click listener later appends to the store
        // URL, so it must be the exact application id.
        ObjetListView object = new ObjetListView(1, "Facecard", getResources().getString(R.string.anuncio_facecard_descricao), R.drawable.ic_facecard_round, true, "mms.com.br.facecards");
        anuncios.add(object);

        object = new ObjetListView(2,getResources().getString(R.string.anuncio_curriculo_free_titulo),getResources().getString(R.string.anuncio_curriculo_free_descricao), R.drawable.ic_curriculo_free, true, "br.com.msapp.curriculum.vitae.free");
        anuncios.add(object);

        object = new ObjetListView(3,getResources().getString(R.string.anuncio_curriculo_pro_titulo),getResources().getString(R.string.anuncio_curriculo_pro_descricao), R.drawable.ic_curriculo_pro, true, "br.com.msapp.mycurriculumvitae");
        anuncios.add(object);

        object = new ObjetListView(5,getResources().getString(R.string.anuncio_despesa_titulo),getResources().getString(R.string.anuncio_despesa_descricao), R.drawable.ic_controle_dinheiro, true, "br.com.pritarex.money_control");
        anuncios.add(object);

        // Boolean.parseBoolean returns true only for the text "true", ignoring case. Any other
        // resource value, including an empty one, leaves this entry out.
        if(Boolean.parseBoolean(getResources().getString(R.string.isBrasil))){
            object = new ObjetListView(6,"Harpa Cristã","Baixe a melhor Harpa Cristã com vídeo e também pode ativar e receber mensagem bíblica", R.drawable.ic_harpa_classica, true, "br.com.mms.letra.video.harpacrista.classico");
            anuncios.add(object);
        }

        if(Boolean.parseBoolean(getResources().getString(R.string.isEuropa))) {
            object = new ObjetListView(7, getResources().getString(R.string.app_curriculum_europeu), getResources().getString(R.string.baixe_novo_app_gerador_curricilum_europeu), R.drawable.ic_launcher_curriculum_europeu, true, "com.mms.curriculum.vitae.europeu.cvfree");
            anuncios.add(object);
        }

        // The adapter keeps this same list object, so the rows appear in the order they were added
        // above.
        adapter = new ObjectListViewAdapter(context, anuncios);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getItemAtPosition goes through the adapter's getItem, which returns the
                // ObjetListView at that index of anuncios.
                ObjetListView itemObject = (ObjetListView)parent.getItemAtPosition(position);
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + itemObject.getPacoteApp()));
                startActivity(viewIntent);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        // Returns true for every menu item, so the selection counts as handled even when it is not
        // the up arrow.
        return true;
    }


    /**
     * Reads the saved colour index from AppPreference and uses it in two parallel arrays,
     * TemaApp.thema for the theme and TemaApp.colorPrimaryDark for the status bar. An index
     * outside either array throws ArrayIndexOutOfBoundsException.
     */
    public void setThemaApp(){

        AppPreference mAppPreference = new AppPreference(context);
        int cor = mAppPreference.getCorTema();
        setTheme(TemaApp.thema[cor]);

        // Window.setStatusBarColor exists only from API 21 (Lollipop). On older versions the
        // status bar keeps the theme's default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Without this flag the window does not draw the system bar background, and the colour
            // set on the next line would not show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(TemaApp.colorPrimaryDark[cor]));
        }

    }
}
