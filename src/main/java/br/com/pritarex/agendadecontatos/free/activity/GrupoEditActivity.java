/*
 * Lets the user create or edit a contact group: the launching intent may carry a serialized Grupo
 * (null means a new group) and a "COMBO_GRUPO" marker, and the name and notes fields are filled
 * from the group. Saving validates the name, then inserts or updates through GrupoDAO and returns
 * RESULT_OK, attaching the group when the marker was present. Tapping the image opens an options
 * dialog whose choices start SampleActivity for a result; onActivityResult stores the returned
 * path and writes it to the database at once for an existing group, while removal deletes the
 * file. An adaptive banner loads with the screen, and an interstitial is shown, if already loaded,
 * whenever the screen is left by save, home or back.
 */
package br.com.pritarex.agendadecontatos.free.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.pritarex.agendadecontatos.free.adapter.AlertWithIconAdapter;
import br.com.pritarex.agendadecontatos.free.adkey.ToastAdListener;
import br.com.pritarex.agendadecontatos.free.dao.GrupoDAO;
import br.com.pritarex.agendadecontatos.free.object.Grupo;
import br.com.pritarex.agendadecontatos.free.picturecropnew.SampleActivity;
import br.com.pritarex.agendadecontatos.free.preference.AppPreference;
import br.com.pritarex.agendadecontatos.free.util.CircleTransform;
import br.com.pritarex.agendadecontatos.free.util.TemaApp;
import br.com.pritarex.agendadecontatos.free.util.Util;
import br.com.pritarex.agendadecontatosfree.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GrupoEditActivity extends AppCompatActivity {

    /**
     * Shared by the dialog, the adapter, the ad objects and the toasts; it is the activity itself.
     */
    Context context = this;

    private EditText editGrupo, editObservacacao;

    /**
     * Null while creating a new group until either a photo result or save() creates one; otherwise
     * it is the group received from the intent.
     */
    private Grupo grupo;
    private GrupoDAO grupoDAO;

    /**
     * menu.add is called without item ids, so onOptionsItemSelected tells the items apart by
     * comparing against these titles.
     */
    private String MENU_SALVAR;
    private String MENU_DELETE;

    /**
     * Only its presence is checked in save(); when the intent did not carry "COMBO_GRUPO" it stays
     * null and the result carries no group.
     */
    private String COMBO;

    private ImageView imageLogo;
    /**
     * Holds the most recently returned crop path; the removal branch resets it.
     */
    private String pathImageLogo = "";

    /**
     * The removal code never reaches another activity: FotoOpcoesDialog passes it straight to
     * onActivityResult.
     */
    public static final int REQ_CODE_CARTAO_LOGO_NEW = 2615;
    public static final int REQ_CODE_CARTAO_LOGO_NEW_REMOVER = 7948;

    private InterstitialAd mInterstitialAlto;

    private FrameLayout adContainerView;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //TEMA ACTIVITY
        setThemaApp();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grupo_edit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Groups are read and written only through this DAO instance, both from save() and from
        // onActivityResult.
        grupoDAO = GrupoDAO.getInstance(this);

        grupo = (Grupo) getIntent().getSerializableExtra("grupo");

        COMBO = getIntent().getStringExtra("COMBO_GRUPO");

        editGrupo = (EditText) findViewById(R.id.editTextGrupoGrupo);
        editObservacacao = (EditText) findViewById(R.id.editTextGrupoObservacacao);

        MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);
        MENU_DELETE = getResources().getString(R.string.menu_action_deletar);

        if (grupo != null) {
            editGrupo.setText(grupo.getGrupo() + "");
            editObservacacao.setText(Util.nullStr(grupo.getObservacacao()));

            setTitle(getResources().getString(R.string.grupo_title_editar));
        } else {
            setTitle(getResources().getString(R.string.grupo_title_novo));
        }

        addAnuncioBanner();

        addFoto();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Salva o Grupo e fecha a activity se clicar no botao fab
                if(save()) {
                    finish();
                    if (mInterstitialAlto != null) {
                        if (mInterstitialAlto.isLoaded())
                            mInterstitialAlto.show();
                    }
                }
            }
        });

        // Created after everything else, so a save made before the ad loads finds isLoaded() false
        // and shows no ad.
        addInterstitial();
    }


    public void addInterstitial() {
        mInterstitialAlto = new InterstitialAd(context);
        mInterstitialAlto.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        mInterstitialAlto.loadAd(new AdRequest.Builder().build());

        // The listener is attached after loadAd has been called, in the same main-thread pass.
        mInterstitialAlto.setAdListener(new ToastAdListener(context, 2));
    }

    public void addAnuncioBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        // The view is built in code and added to the container; the unit id and the size are both
        // set before loadAd, which the Mobile Ads SDK requires.
        adView = new AdView(this);
        // ID UnidadeBanner
        adView.setAdUnitId( getString(R.string.banner) );
        adContainerView.addView(adView);
        // Solicitar um anúncio.
        // CONFIGURATION TEST DEVICE
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        // The size depends on the current screen width, so each creation of the activity computes
        // it again.
        AdSize adSize = getAdSize();
        // Definir o tamanho de anuncios.
        adView.setAdSize(adSize);
        // Carregar um AdRequest.
        adView.loadAd( adRequest );

        // EVENTO LOAD
        // Listener a ser notificado quando um AdView's State(Estado) mudar.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner is made visible only once an ad arrives; a failed load changes
                // nothing beyond the default handling.
                adView.setVisibility( View.VISIBLE );
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    private AdSize getAdSize() {
        // Largura da tela em dp para o banner adaptativo
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp for the adaptive size; for example 1080 px at density 2.625 gives
        // 411.43, which the cast truncates to 411.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void addFoto() {

        imageLogo = (ImageView) findViewById(R.id.imageViewGrupoFoto);

        imageLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String caminhoFoto = "";
                // getFoto() may return null here; FotoOpcoesDialog tests for null before checking
                // the file on disk.
                if(grupo!=null) caminhoFoto = grupo.getFoto();
                FotoOpcoesDialog(
                        getString(R.string.contatos_label_foto), //título
                        caminhoFoto, //caminho salvo da imagem
                        3, //x crop
                        3, //y crop
                        REQ_CODE_CARTAO_LOGO_NEW, //Result
                        REQ_CODE_CARTAO_LOGO_NEW_REMOVER
                );
            }
        });

        // addFoto runs again after every photo change, so the click listener is re-created and the
        // image reloaded from the current group.
        showLoadImagem();
    }

    //SHOW IMAGEM
    public void showLoadImagem() {

        // getDimension returns pixels as a float; the cast drops the fraction, and the same value
        // is used for width and height.
        int icon_size = (int) this.getResources().getDimension(R.dimen.icon_foto_mini);

        // A file is loaded only for a non-null, non-blank path; if that file cannot be decoded,
        // Picasso falls back to the camera icon through error().
        if (grupo!= null && grupo.getFoto()!=null && !grupo.getFoto().equals("")) {
            Picasso.with(this.getApplicationContext())
                    .load(new File(grupo.getFoto()))
                    .error(R.drawable.ic_photo_camera_white_cam_36dp)
                    .resize(icon_size, icon_size)
                    .centerCrop()
                    .transform(new CircleTransform())
                    .into(imageLogo);
            pathImageLogo = grupo.getGrupo();
        } else {
            if(imageLogo!=null) {
                Picasso.with(this.getApplicationContext())
                        .load(R.drawable.ic_photo_camera_white_cam_36dp)
                        .error(R.drawable.ic_photo_camera_white_cam_36dp)
                        .resize(icon_size, icon_size)
                        .centerCrop()
                        .transform(new CircleTransform())
                        .into(imageLogo);
            }

        }

    }

    //DIALOG FOTO OPÇÕES
    public void FotoOpcoesDialog(String titulo, String caminho_imagem, int crop_x, int crop_y, int result_request, int result_request_exluir) {

        // Only a file that really exists counts as a photo, so a stored path whose file is gone
        // gets the same two options as no photo.
        boolean existeCaminho = false;
        if(caminho_imagem!=null){
            existeCaminho = new File(caminho_imagem).exists();
        }

        final String CONST_TIRAR_FOTO = getString(existeCaminho ? R.string.foto_tirar_outra_foto : R.string.foto_tirar_foto);
        final String CONST_ESCOLHER_FOTO = getString(existeCaminho ? R.string.foto_escolher_nova_foto : R.string.foto_escolhor_foto);
        final String CONST_GIRAR_CORTAR = getString(R.string.foto_girar_cortar_foto);
        final String CONST_REMOVER = getString(R.string.foto_remover);

        // Labels, icons and colors are three parallel lists that must stay the same length and
        // order, because the adapter pairs them by index and which indexes stringMore.
        final List<String> stringMore = new ArrayList<String>();

        stringMore.add(CONST_TIRAR_FOTO);
        stringMore.add(CONST_ESCOLHER_FOTO);

        List<Integer> imagens = new ArrayList<Integer>();
        imagens.add(R.drawable.ic_camera_grey600_24dp);
        imagens.add(R.drawable.ic_image_grey600_24dp);

        List<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#007bff"));
        colors.add(Color.parseColor("#007bff"));

        // With a photo the list reads take another, choose new, rotate/crop, then remove in red;
        // without one it holds only the first two entries.
        if(existeCaminho) {
            stringMore.add(CONST_GIRAR_CORTAR);
            imagens.add(R.drawable.ic_crop_rotate_grey600_24dp);
            colors.add(Color.parseColor("#007bff"));
        }

        if(existeCaminho) {
            stringMore.add(CONST_REMOVER);
            imagens.add(R.drawable.ic_trash_can_outline_white_24dp);
            colors.add(Color.parseColor("#ff0000"));
        }

        AlertWithIconAdapter adapter = new AlertWithIconAdapter(context, stringMore, imagens, colors);

        new AlertDialog.Builder(context)
                .setTitle(titulo)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The branch is chosen by label text rather than by position, since
                        // positions shift with the photo state.
                        String opcao = stringMore.get(which);

                        if(opcao.equals(CONST_TIRAR_FOTO)){

                            Intent intent = new Intent(context, SampleActivity.class);
                            // The camera and gallery branches differ only in the crop extra; both
                            // report back under result_request.
                            intent.putExtra("crop", "camera");
                            intent.putExtra("crop_x", crop_x);
                            intent.putExtra("crop_y", crop_y);
                            intent.putExtra("barra_titulo", titulo);
                            startActivityForResult(intent, result_request);

                        } else if(opcao.equals(CONST_ESCOLHER_FOTO)) {

                            Intent intent = new Intent(context, SampleActivity.class);
                            intent.putExtra("crop", "galeria");
                            intent.putExtra("crop_x", crop_x);
                            intent.putExtra("crop_y", crop_y);
                            intent.putExtra("barra_titulo", titulo);
                            startActivityForResult(intent, result_request);

                        } else if(opcao.equals(CONST_GIRAR_CORTAR)) {

                            Intent intent = new Intent(context, SampleActivity.class);
                            // Rotation sends the current image path instead of a source and no
                            // title bar text.
                            intent.putExtra("imagem_girar", caminho_imagem);
                            intent.putExtra("crop_x", crop_x);
                            intent.putExtra("crop_y", crop_y);
                            startActivityForResult(intent, result_request);

                        } else if(opcao.equals(CONST_REMOVER)) {

                            // No activity is started for removal: onActivityResult runs
                            // synchronously with the removal code and null data.
                            onActivityResult(result_request_exluir, Activity.RESULT_OK, null);

                        }
                    }
                })
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Deletion is offered only for a group received from the intent.
        if(grupo!=null) {
            menu.add(MENU_DELETE)
                    .setIcon(R.drawable.ic_trash_can_outline_white_24dp)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT );
        }

        menu.add(MENU_SALVAR)
                .setIcon(R.drawable.ic_check_white_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT );

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(MENU_SALVAR.equals( item.getTitle() )) {

            if(save()){
                finish();

                if (mInterstitialAlto != null) {
                    if (mInterstitialAlto.isLoaded())
                        mInterstitialAlto.show();
                }
            }

        } else if(MENU_DELETE.equals( item.getTitle() )) {

            // Deletes the group and sets RESULT_OK without an Intent, unlike save(), which always
            // attaches one.
            grupoDAO.delete(grupo);

            Toast.makeText(context, getResources().getString(R.string.mensagem_excluido), Toast.LENGTH_SHORT).show();

            setResult(Activity.RESULT_OK);

            finish();

        } else if(item.getItemId() == android.R.id.home){

            finish();
            if (mInterstitialAlto != null) {
                if (mInterstitialAlto.isLoaded())
                    mInterstitialAlto.show();
            }

        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQ_CODE_CARTAO_LOGO_NEW_REMOVER) {

            //Deletar o aquivo existente
            File file = new File(grupo.getFoto());
            // Only an existing file is deleted; either way the group loses its photo path below.
            if( file.exists() ){
                file.delete();
            }

            pathImageLogo = "";
            grupo.setFoto( "" );
            // The removal is written to the database right away, independent of save().
            grupoDAO.updade(grupo);
            // With the path blanked, showLoadImagem falls back to the camera placeholder.
            addFoto();

        } else if(requestCode == REQ_CODE_CARTAO_LOGO_NEW) {

            // Only missing data stops processing; resultCode is not checked, so any returned
            // Intent is handled.
            if(data==null) return;

            // May be null when the crop screen sets no "result_crop_path" extra.
            pathImageLogo = data.getStringExtra("result_crop_path");

            if(grupo!=null) {

                // An existing group gets the new path stored immediately, before any save.
                grupo.setFoto(pathImageLogo);
                grupoDAO.updade(grupo);

            } else {

                // Choosing a photo before the first save keeps it on a group not yet stored (id 0);
                // save() inserts it with its name, and leaving without saving stores nothing.
                grupo = new Grupo();
                grupo.setFoto( pathImageLogo );

            }

            addFoto();

        }
    }



    public boolean save() {

        // Trimming makes a whitespace-only name count as empty; the field shows an error and false
        // keeps the screen open.
        if ( editGrupo.getText().toString().trim().equals("") ) {

            editGrupo.setError(getResources().getString(R.string.campo_obrigatorio));

            return false;

        } else {

            // Id 0 marks a group not stored yet, which also covers the one created in
            // onActivityResult for a new group's photo.
            if ( grupo == null || grupo.getId() == 0 ) {

                if ( grupo == null ) grupo = new Grupo();
                // Both fields are stored trimmed, so surrounding spaces never reach the database.
                grupo.setGrupo(  editGrupo.getText().toString().trim() );
                grupo.setObservacacao( editObservacacao.getText().toString().trim() );

                grupoDAO.save(grupo);

                Toast.makeText(this, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();

            } else {

                grupo.setGrupo(  editGrupo.getText().toString().trim() );
                grupo.setObservacacao( editObservacacao.getText().toString().trim() );

                // An edited group is written with updade, keeping its id and current photo path.
                grupoDAO.updade(grupo);

                Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();

            }

        }

        //COMBO DE GRUPOS
        Intent result = new Intent();

        // GRUPO COMBOBOX A LISTA POPULARIZADA
        if(COMBO!=null) {
            // The flag is sent as the text "true", and the saved group travels with it so the
            // caller receives the object just written.
            result.putExtra("COMBO", "true");
            result.putExtra("COMBO_OBJETO", this.grupo);
        }

        setResult(Activity.RESULT_OK, result);

        return true;
    }

    //SETAR TEMA APP ANTES DA EXECUCAO / TRANSICAO
    public void setThemaApp(){

        // The stored color preference indexes both TemaApp arrays, so it must be within range of
        // each.
        int cor = new AppPreference( context ).getCorTema();
        setTheme(  TemaApp.thema[cor] );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor takes effect only when the window draws system bar backgrounds,
            // and both calls need API 21 or later.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor( getResources().getColor( TemaApp.colorPrimaryDark[cor] ) );
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes the activity, so back behaves like home: no save and no result.
        super.onBackPressed();
        if (mInterstitialAlto != null) {
            if (mInterstitialAlto.isLoaded())
                mInterstitialAlto.show();
        }

    }

    @Override
    protected void onDestroy() {
        // The banner is released with the screen.
        if (adView != null) adView.destroy();
        // Releasing the banner before super.onDestroy happens while the activity is still valid;
        // adView is null only if onCreate stopped before addAnuncioBanner.
        super.onDestroy();
    }

}
