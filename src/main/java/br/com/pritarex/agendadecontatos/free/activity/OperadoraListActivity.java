package br.com.pritarex.agendadecontatos.free.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.pritarex.agendadecontatos.free.adapter.OperadoraAdapter;
import br.com.pritarex.agendadecontatos.free.dao.OperadoraDAO;
import br.com.pritarex.agendadecontatos.free.object.Operadora;
import br.com.pritarex.agendadecontatos.free.preference.AppPreference;
import br.com.pritarex.agendadecontatos.free.util.TemaApp;
import br.com.pritarex.agendadecontatosfree.R;

public class OperadoraListActivity extends AppCompatActivity {

    Context context = this;

    private ListView listView;
    private OperadoraDAO operadoraDAO;

    /**
     * Id da operadora atual quando a lista abre como combo (picker); null na lista comum.
     */
    private String COMBO;

    public static final int ID_MENU_ADICIONAR = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //TEMA ACTIVITY
        setThemaApp();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operadora_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getResources().getString(R.string.operadora_label_operadoras));

        operadoraDAO = OperadoraDAO.getInstance(this);

        COMBO = getIntent().getStringExtra("COMBO_OPERADORA");

        listView = (ListView) findViewById(R.id.listViewOperadora);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Operadora operadora = (Operadora) parent.getItemAtPosition(position);

                // Na lista comum o toque renomeia; no combo devolve a operadora tocada.
                if (COMBO == null) {
                    operadoraDialog(operadora);
                } else {
                    Intent result = new Intent();
                    result.putExtra("COMBO_OBJETO", operadora);
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });

        updateList();
    }

    public void updateList() {
        if (COMBO == null) {
            listView.setAdapter(new OperadoraAdapter(context, operadoraDAO.list()));
        } else {
            listView.setAdapter(new OperadoraAdapter(context, operadoraDAO.list(), true, Integer.parseInt(COMBO)));
        }
    }

    /**
     * Um campo de texto: operadora null cria uma nova, senão renomeia a dada, que também pode ser
     * excluída daqui após confirmar.
     */
    public void operadoraDialog(final Operadora operadora) {
        final EditText editText = new EditText(context);
        editText.setHint(getResources().getString(R.string.contatos_label_id_operadora));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(editText);
        builder.setNegativeButton(getResources().getString(R.string.get_msg_cancelar), null);
        builder.setPositiveButton(getResources().getString(R.string.menu_action_salvar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String nome = editText.getText().toString().trim();

                if (nome.equals("")) {
                    Toast.makeText(context, getResources().getString(R.string.campo_obrigatorio), Toast.LENGTH_SHORT).show();
                } else if (operadora == null) {
                    operadoraDAO.save(new Operadora(nome));
                    Toast.makeText(context, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
                } else {
                    operadora.setOperadora(nome);
                    operadoraDAO.updade(operadora);
                    Toast.makeText(context, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
                }

                updateList();
            }
        });

        if (operadora == null) {
            builder.setTitle(getResources().getString(R.string.menu_action_adicionar));
        } else {
            builder.setTitle(getResources().getString(R.string.menu_action_editar));
            editText.setText(operadora.getOperadora());
            builder.setNeutralButton(getResources().getString(R.string.menu_action_deletar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    excluirDialog(operadora);
                }
            });
        }

        builder.show();
    }

    public void excluirDialog(final Operadora operadora) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(operadora.getOperadora());
        builder.setMessage(getResources().getString(R.string.get_msg_excluir_mensagem));
        builder.setNegativeButton(getResources().getString(R.string.get_msg_cancelar), null);
        builder.setPositiveButton(getResources().getString(R.string.get_msg_excluir), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                operadoraDAO.delete(operadora);
                Toast.makeText(context, getResources().getString(R.string.mensagem_excluido), Toast.LENGTH_SHORT).show();
                updateList();
            }
        });
        builder.show();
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
            operadoraDialog(null);
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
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
