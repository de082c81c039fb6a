package br.com.pritarex.agendadecontatos.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.pritarex.agendadecontatos.free.activity.AvaliacaoActivity;
import br.com.pritarex.agendadecontatos.free.dao.GrupoDAO;
import br.com.pritarex.agendadecontatos.free.dialog.AvaliacaoDialogFragment;
import br.com.pritarex.agendadecontatos.free.fragment.ContatosFragment;
import br.com.pritarex.agendadecontatos.free.object.Grupo;
import br.com.pritarex.agendadecontatos.free.preference.AppPreference;
import br.com.pritarex.agendadecontatos.free.service.SincronizaContatosService;
import br.com.pritarex.agendadecontatos.free.util.TemaApp;
import br.com.pritarex.agendadecontatos.free.util.UtilNotification;
import br.com.pritarex.agendadecontatosfree.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MainTabActivity extends AppCompatActivity implements ContatosFragment.OnFragmentInteractionListener,
        AvaliacaoDialogFragment.OnFragmentInteractionListener {

    /**
     * Set by ContatosFragment after "add contact". When this screen comes back (onResume) it starts
     * SincronizaContatosService once and clears the flag.
     */
    public static boolean fl_execute_service_syc_contatos;

    Context context = this;

    private ViewPager viewPager;

    // Fim da sincronia em segundo plano: as listas das abas são recarregadas.
    private BroadcastReceiver receiverSincronia = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            atualizaListas();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //TEMA ACTIVITY
        setThemaApp();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        addAbas();
        // Each new adapter set by addAbas also rebuilds the tabs.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        registerReceiver(receiverSincronia, new IntentFilter(SincronizaContatosService.ACTION_STRING_ACTIVITY));

        // A recreated screen (theme, rotation) keeps the same intent: the rating opens only once.
        if (savedInstanceState == null) {
            abrirAvaliacaoNotificacao(getIntent());
        }
    }

    /**
     * Tabs in this order: all contacts (null group), favorites (id -1), then the groups of
     * GrupoDAO.list().
     */
    public void addAbas() {
        List<Grupo> grupos = new ArrayList<Grupo>();
        grupos.add(null);

        Grupo favoritos = new Grupo();
        favoritos.setId(-1);
        favoritos.setGrupo(getString(R.string.menu_action_favoritos));
        grupos.add(favoritos);

        grupos.addAll(GrupoDAO.getInstance(context).list());

        viewPager.setAdapter(new AbasAdapter(getSupportFragmentManager(), grupos));
    }

    public void atualizaListas() {
        // Only the attached tabs; a detached tab reloads its list when its view is created again.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContatosFragment) {
                ((ContatosFragment) fragment).atualizaList();
            }
        }
    }

    /**
     * Opened from UtilNotification: the rating screen shows the notification's text.
     */
    public void abrirAvaliacaoNotificacao(Intent intent) {
        if (UtilNotification.AVALIAR_BY_NOTIFICACAO.equals(intent.getStringExtra("extra_notificacao"))) {
            Intent avaliacao = new Intent(context, AvaliacaoActivity.class);
            avaliacao.putExtra("OBJETO_NOTIFICACAO", intent.getSerializableExtra("OBJETO_NOTIFICACAO"));
            startActivity(avaliacao);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        abrirAvaliacaoNotificacao(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fl_execute_service_syc_contatos) {
            fl_execute_service_syc_contatos = false;
            startService(new Intent(context, SincronizaContatosService.class));
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiverSincronia);
        super.onDestroy();
    }

    @Override
    public void onFragmentInteractionContatosFragment(String uri) {
        if (uri.equals("UPDATE_ABAS")) {
            addAbas();
        } else if (uri.equals("UPDATE_TEMA")) {
            recreate();
        } else if (uri.equals("AVALIAR_CONTATOS")) {
            AvaliacaoDialogFragment.newInstance("botao_inicial").show(getSupportFragmentManager(), "avaliacao");
        }
    }

    @Override
    public void onFragmentInteractionAvaliar(String uri) {
        // The dialog only reports "fechar"; nothing to do here.
    }

    //SETAR TEMA APP ANTES DA EXECUCAO / TRANSICAO
    public void setThemaApp(){

        int cor = new AppPreference( context ).getCorTema();
        setTheme(  TemaApp.thema[cor] );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor( getResources().getColor( TemaApp.colorPrimaryDark[cor] ) );
        }
    }

    /**
     * BEHAVIOR_SET_USER_VISIBLE_HINT: the ViewPager calls setUserVisibleHint, through which the
     * shown ContatosFragment reloads its list. The fragment manager keeps fragments by item id, so
     * the id is the group's (0 for all contacts): after a rebuild a tab gets its own group's
     * fragment, not the one that used to stand at its position.
     */
    public class AbasAdapter extends FragmentPagerAdapter {
        private List<Grupo> grupos;

        public AbasAdapter(FragmentManager fm, List<Grupo> grupos) {
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
            this.grupos = grupos;
        }

        @Override
        public Fragment getItem(int position) {
            return ContatosFragment.newInstance(null, null, grupos.get(position));
        }

        @Override
        public long getItemId(int position) {
            Grupo grupo = grupos.get(position);
            return grupo == null ? 0 : grupo.getId();
        }

        @Override
        public int getCount() {
            return grupos.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Grupo grupo = grupos.get(position);
            return grupo == null ? getString(R.string.menu_action_todos) : grupo.getGrupo();
        }
    }
}
