package br.com.pritarex.agendadecontatos.free.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritarex.agendadecontatos.free.adapter.GrupoRecyclerViewAdapter;
import br.com.pritarex.agendadecontatos.free.dao.GrupoDAO;
import br.com.pritarex.agendadecontatos.free.object.Grupo;
import br.com.pritarex.agendadecontatos.free.preference.AppPreference;
import br.com.pritarex.agendadecontatos.free.util.TemaApp;
import br.com.pritarex.agendadecontatos.free.util.helper.SimpleItemTouchHelperCallback;
import br.com.pritarex.agendadecontatosfree.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class GrupoListActivity extends AppCompatActivity {

    Context context = this;

    private RecyclerView recyclerView;
    private GrupoRecyclerViewAdapter adapter;
    private List<Grupo> grupoList;
    private GrupoDAO grupoDAO;

    /**
     * Id do grupo atual quando a lista abre como combo (picker); null na lista comum.
     */
    private String COMBO;

    public static final int REQ_GRUPO_EDIT = 10035;
    public static final int ID_MENU_ADICIONAR = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //TEMA ACTIVITY
        setThemaApp();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grupo_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getResources().getString(R.string.grupo_label_grupo));

        grupoDAO = GrupoDAO.getInstance(this);

        COMBO = getIntent().getStringExtra("COMBO_GRUPO");

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        grupoList = grupoDAO.list();

        // No combo as setas começam escondidas, então o fab começa com o ícone de mostrar.
        if (COMBO == null) {
            adapter = new GrupoRecyclerViewAdapter(context, grupoList, fab);
        } else {
            adapter = new GrupoRecyclerViewAdapter(context, grupoList, fab, true, Integer.parseInt(COMBO));
            fab.setImageResource(R.drawable.ic_minus_grey600_24dp);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewGrupo);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Arrastar a linha (toque longo) muda a ordem pelo onItemMove do adapter.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.toggleShowSetasOrdenacao();
            }
        });

        adapter.setmOnItemClickListenerLinerLayout(new GrupoRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View v, int position) {
                Grupo grupo = grupoList.get(position);

                // Na lista comum abre o grupo para editar; no combo devolve o grupo tocado.
                if (COMBO == null) {
                    Intent intent = new Intent(context, GrupoEditActivity.class);
                    intent.putExtra("grupo", grupo);
                    startActivityForResult(intent, REQ_GRUPO_EDIT);
                } else {
                    Intent result = new Intent();
                    result.putExtra("COMBO_OBJETO", grupo);
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });
    }

    public void updateList() {
        grupoList = grupoDAO.list();
        adapter.updateList(grupoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, ID_MENU_ADICIONAR, 0, getResources().getString(R.string.menu_action_adicionar))
                .setIcon(R.drawable.ic_plus_white_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == ID_MENU_ADICIONAR) {

            Intent intent = new Intent(context, GrupoEditActivity.class);
            // No combo o novo grupo salvo volta direto como a escolha.
            if (COMBO != null) {
                intent.putExtra("COMBO_GRUPO", COMBO);
            }
            startActivityForResult(intent, REQ_GRUPO_EDIT);

        } else if (item.getItemId() == android.R.id.home) {

            finish();

        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_GRUPO_EDIT) {

            // GrupoEditActivity marca "COMBO" = "true" quando salvou um grupo aberto pelo combo.
            if (data != null && "true".equals(data.getStringExtra("COMBO"))) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                updateList();
            }

        }
    }

    //SETAR TEMA APP ANTES DA EXECUCAO / TRANSICAO
    public void setThemaApp() {

        int cor = new AppPreference(context).getCorTema();
        setTheme(TemaApp.thema[cor]);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(TemaApp.colorPrimaryDark[cor]));
        }
    }
}
