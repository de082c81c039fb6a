/*
 * Theme picker that shows a grid of colour swatches, one for each entry of TemaApp.colorPrimary.
 * Tapping a swatch saves its grid position as the theme index in AppPreference and finishes with
 * RESULT_OK. The activity first applies the saved theme to itself through setThemaEscolhido, which
 * must run before setContentView. Leaving through the Up button saves nothing.
 */
package br.com.pritarex.agendadecontatos.free.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.pritarex.agendadecontatos.free.preference.AppPreference;
import br.com.pritarex.agendadecontatos.free.util.TemaApp;
import br.com.pritarex.agendadecontatosfree.R;

public class TemaEscolherAppNewActivity extends AppCompatActivity {
    private GridView gridView;
    /**
     * Set by setThemaEscolhido; the click handler builds its own AppPreference instance to save
     * the choice.
     */
    private AppPreference  preference;
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must precede setContentView so the layout inflates with the chosen theme.
        setThemaEscolhido();
        setContentView(R.layout.activity_tema_escolher_app_new);

        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The support action bar exists at this point because the toolbar was installed on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Selecione um tema");

        gridView = (GridView) findViewById(R.id.gridView1);
        gridView.setAdapter(new ImageAdapter(TemaEscolherAppNewActivity.this, TemaApp.colorPrimary));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                AppPreference preference = new AppPreference(context);
                // The grid position is stored as the theme index. The grid shows
                // TemaApp.colorPrimary, whose order matches TemaApp.thema and colorPrimaryDark.
                preference.setCorTema(position);
                // The new index takes effect only when an activity calls setTheme again, because
                // this screen finishes without re-theming itself.
                preference.save();
                Intent returnIntent = new Intent();
                // The data is a fixed string that carries nothing; only RESULT_OK and the saved
                // preference tell the caller a theme was chosen.
                returnIntent.setData(Uri.parse("Result to be returned...."));
                setResult(RESULT_OK, returnIntent);

                finish();
            }
        });
    }

    /**
     * A palette in its own order, not the theme order: the grid shows TemaApp.colorPrimary, whose
     * positions are the saved theme indexes.
     */
    public static int[] colorPrimary = {
            R.color.colorPrimary,
            R.color.colorRedPrimary,
            R.color.colorPinkPrimary,
            R.color.colorPurplePrimary,
            R.color.colorBluePrimary,
            R.color.colorLightBluePrimary,
            R.color.colorCyanPrimary,
            R.color.colorGreenPrimary,
            R.color.colorLightGreenPrimary,
            R.color.colorLimePrimary,
            R.color.colorYellowPrimary,
            R.color.colorAmberPrimary,
            R.color.colorTealPrimary,
            R.color.colorOrangePrimary,
            R.color.colorDeepOrangePrimary,
            R.color.colorBrownPrimary,
            R.color.colorBlueGreyPrimary,
            R.color.colorBlackPrimary
    };

    /**
     * The Up arrow finishes without setting a result, so the caller receives the default
     * RESULT_CANCELED and no theme change.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes one grid cell per colour resource id; each item's id is its position, which the click
     * handler saves as the theme index.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        private int[] cores;

        public ImageAdapter(Context context, int[] cores) {
            this.context = context;
            this.cores   = cores;
        }

        public int getCount() {
            return cores.length;
        }

        /**
         * Returns the colour resource id boxed as an Integer, not a resolved colour value.
         */
        public Object getItem(int position) {
            return cores[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view;
            // Recycled cells are reused as they are, and only their background is changed below.
            if (convertView == null) {
                // if it's not recycled, inflate a new row
                view = li.inflate(R.layout.row_inflater_tema_app, null);
            } else {
                view = convertView;
            }

            // recycled rows must show the color of their new position too
            int cor = cores[position];
            LinearLayout l = (LinearLayout) view.findViewById(R.id.linerLayoutDialogList);
            // The resource id is applied as the background, so each entry must name a colour or
            // drawable resource.
            l.setBackgroundResource(cor);

            return view;
        }
    }

    //seta o thema escolhido pelo usuario
    public void setThemaEscolhido() {
        // Unlike the sync screen, this method has no fallback when reading the preference fails.
        // The stored index is used unchecked to look up both TemaApp.thema and
        // TemaApp.colorPrimaryDark.
        preference = new AppPreference(context);

        int themaEscolhido = preference.getCorTema();

        //seta o thema escolhido
        setTheme(TemaApp.thema[themaEscolhido]);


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
