/*
 * Shows one contact's picture at the full width of a themed screen that has an up button. onCreate
 * reads the serialized Contatos from the intent and uses its name as the title. If the contact's
 * stored file path is not blank, Picasso loads that file; otherwise it loads the photo of the
 * phone contact whose Android id is stored on the contact. Both loads are resized to the screen
 * width with height 0, which keeps the aspect ratio, and both share one callback that puts the
 * group icon in place on failure. The theme is applied before super.onCreate.
 */
package br.com.pritarex.agendadecontatos.free.activity;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.pritarex.agendadecontatos.free.object.Contatos;
import br.com.pritarex.agendadecontatos.free.preference.AppPreference;
import br.com.pritarex.agendadecontatos.free.util.TemaApp;
import br.com.pritarex.agendadecontatosfree.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows the photo of the contact in the "contatos" extra at the width of the screen.
 */
public class ShowFotosActivity extends AppCompatActivity {

    /**
     * Kept as a field so the anonymous callback below can hand it to Picasso; it is the activity
     * itself.
     */
    Context context = this;
    private ImageView imageViewFoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //TEMA ACTIVITY
        setThemaApp();
        // This runs after setThemaApp so that the theme chosen by setTheme is in place before the
        // layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_fotos);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The caller must put a Contatos under "contatos", because getNome is called on it
        // immediately.
        Contatos contatos = (Contatos) getIntent().getSerializableExtra("contatos");
        setTitle(contatos.getNome());

        imageViewFoto = (ImageView) findViewById(R.id.imageViewShowFoto);

        // This is the target width in pixels, and resize(largura, 0) lets Picasso derive the
        // height from the picture's ratio: a 1000x500 photo on a 1080-px-wide screen becomes
        // 1080x540.
        final int largura = getResources().getDisplayMetrics().widthPixels;
        final int foto_size_error = (int) getResources().getDimension(R.dimen.icon_foto_medium);

        // Same sources as the detail screen: the file, else the phone contact's photo, else the
        // placeholder.
        Callback erro = new Callback() {
            @Override public void onSuccess() {
            }

            // Either failed load ends here, with the group icon at the medium icon size and its
            // height kept proportional; the error is not passed on.
            @Override public void onError() {
                Picasso.with(context).load(R.drawable.ic_group_3).resize(foto_size_error, 0).into(imageViewFoto);
            }
        };

        // A path made only of spaces counts as empty, so the phone contact's photo is tried
        // instead.
        if (!contatos.getFoto().trim().equals("")) {
            Picasso.with(context).load(new File(contatos.getFoto())).resize(largura, 0).into(imageViewFoto, erro);
        } else {
            // Builds the contact URI from the Android contact id; appending the photo directory
            // then points at that contact's picture.
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contatos.getId_contato_android());
            Picasso.with(context).load(Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY))
                    .resize(largura, 0).into(imageViewFoto, erro);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, but only the up arrow does anything: it finishes back to the
        // previous screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    //SETAR TEMA APP ANTES DA EXECUCAO / TRANSICAO
    public void setThemaApp() {

        // The stored colour index selects both the theme and the status-bar colour from TemaApp,
        // so it has to be valid in both arrays.
        int cor = new AppPreference(context).getCorTema();
        setTheme(TemaApp.thema[cor]);

        // Status-bar colouring exists from API 21; older devices get only the theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(TemaApp.colorPrimaryDark[cor]));
        }
    }
}
