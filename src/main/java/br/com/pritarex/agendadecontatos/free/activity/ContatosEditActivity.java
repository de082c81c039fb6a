package br.com.pritarex.agendadecontatos.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.pritarex.agendadecontatos.free.contract.ContatosContract;
import br.com.pritarex.agendadecontatos.free.dao.ContatosDAO;
import br.com.pritarex.agendadecontatos.free.object.Contatos;
import br.com.pritarex.agendadecontatos.free.object.Grupo;
import br.com.pritarex.agendadecontatos.free.object.Operadora;
import br.com.pritarex.agendadecontatos.free.preference.AppPreference;
import br.com.pritarex.agendadecontatos.free.util.TemaApp;
import br.com.pritarex.agendadecontatosfree.R;

/**
 * Form of one contact: edits the "contatos" extra, or creates a new contact when there is none.
 * "focus" (a ContatosContract.ID_CAMPO_FOCUS code) names the field that takes the focus.
 */
public class ContatosEditActivity extends AppCompatActivity {

    Context context = this;

    private EditText editNome, editTelefone, editEndereco, editEmail, editObservacacao, editDataNascimento,
            editSite, editFacebook, editInstagran, editTwitter, editYoutube, editLinkedin;
    private TextView textGrupo, textOperadora;

    private Contatos contatos;
    private ContatosDAO contatosDAO;

    private int id_grupo;
    private int id_operadora;

    private String MENU_SALVAR;

    /**
     * The two request codes must differ so onActivityResult can tell a group from a carrier.
     */
    private static final int REQ_COMBO_GRUPO = 4117;
    private static final int REQ_COMBO_OPERADORA = 4118;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //TEMA ACTIVITY
        setThemaApp();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contatos_edit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        contatosDAO = ContatosDAO.getInstance(this);

        contatos = (Contatos) getIntent().getSerializableExtra("contatos");

        editNome = (EditText) findViewById(R.id.editTextContatosNome);
        editTelefone = (EditText) findViewById(R.id.editTextContatosTelefone);
        editEndereco = (EditText) findViewById(R.id.editTextContatosEndereco);
        editEmail = (EditText) findViewById(R.id.editTextContatosEmail);
        editObservacacao = (EditText) findViewById(R.id.editTextContatosObservacacao);
        editDataNascimento = (EditText) findViewById(R.id.editTextContatosDataNascimento);
        editSite = (EditText) findViewById(R.id.editTextContatosSite);
        editFacebook = (EditText) findViewById(R.id.editTextContatosFacebook);
        editInstagran = (EditText) findViewById(R.id.editTextContatosInstagran);
        editTwitter = (EditText) findViewById(R.id.editTextContatosTwitter);
        editYoutube = (EditText) findViewById(R.id.editTextContatosYoutube);
        editLinkedin = (EditText) findViewById(R.id.editTextContatosLinkedin);
        textGrupo = (TextView) findViewById(R.id.textViewContatosGrupo);
        textOperadora = (TextView) findViewById(R.id.textViewContatosOperadora);

        MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);

        if (contatos != null) {
            // A null column shows as empty text, so the save below never stores null.
            editNome.setText(contatos.getNome());
            editTelefone.setText(contatos.getTelefone());
            editEndereco.setText(contatos.getEndereco());
            editEmail.setText(contatos.getEmail());
            editObservacacao.setText(contatos.getObservacacao());
            editDataNascimento.setText(contatos.getDataNascimento());
            editSite.setText(contatos.getSite());
            editFacebook.setText(contatos.getFacebook());
            editInstagran.setText(contatos.getInstagran());
            editTwitter.setText(contatos.getTwitter());
            editYoutube.setText(contatos.getYoutube());
            editLinkedin.setText(contatos.getLinkedin());

            id_grupo = contatos.getId_grupo();
            id_operadora = contatos.getId_operadora();
            Grupo grupo = contatos.getGrupo(context);
            if (grupo != null) textGrupo.setText(grupo.getGrupo());
            Operadora operadora = contatos.getOperadora(context);
            if (operadora != null) textOperadora.setText(operadora.getOperadora());

            setTitle(getResources().getString(R.string.contatos_title_editar));
        } else {
            setTitle(getResources().getString(R.string.contatos_title_novo));
        }

        textGrupo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGrupos();
            }
        });

        textOperadora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirOperadoras();
            }
        });

        setFocus(getIntent().getIntExtra("focus", ContatosContract.ID_CAMPO_FOCUS.NOME));
    }

    private void setFocus(int focus) {
        EditText edit = editNome;
        switch (focus) {
            case ContatosContract.ID_CAMPO_FOCUS.GRUPO: abrirGrupos(); return;
            case ContatosContract.ID_CAMPO_FOCUS.OPERADORA: abrirOperadoras(); return;
            case ContatosContract.ID_CAMPO_FOCUS.TELEFONE: edit = editTelefone; break;
            case ContatosContract.ID_CAMPO_FOCUS.ENDERECO: edit = editEndereco; break;
            case ContatosContract.ID_CAMPO_FOCUS.EMAIL: edit = editEmail; break;
            case ContatosContract.ID_CAMPO_FOCUS.OBSERVACAO: edit = editObservacacao; break;
            case ContatosContract.ID_CAMPO_FOCUS.SITE: edit = editSite; break;
            case ContatosContract.ID_CAMPO_FOCUS.FACEBOOK: edit = editFacebook; break;
            case ContatosContract.ID_CAMPO_FOCUS.INSTAGRAN: edit = editInstagran; break;
            case ContatosContract.ID_CAMPO_FOCUS.TWITTER: edit = editTwitter; break;
            case ContatosContract.ID_CAMPO_FOCUS.YOUTUBE: edit = editYoutube; break;
            case ContatosContract.ID_CAMPO_FOCUS.LINKEDIN: edit = editLinkedin; break;
            case ContatosContract.ID_CAMPO_FOCUS.DATA_NASCIMENTO: edit = editDataNascimento; break;
        }
        edit.requestFocus();
    }

    // The lists in picker mode get the current id as text and return the chosen object.
    private void abrirGrupos() {
        Intent intent = new Intent(context, GrupoListActivity.class);
        intent.putExtra("COMBO_GRUPO", "" + id_grupo);
        startActivityForResult(intent, REQ_COMBO_GRUPO);
    }

    private void abrirOperadoras() {
        Intent intent = new Intent(context, OperadoraListActivity.class);
        intent.putExtra("COMBO_OPERADORA", "" + id_operadora);
        startActivityForResult(intent, REQ_COMBO_OPERADORA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == REQ_COMBO_GRUPO) {
            Grupo grupo = (Grupo) data.getSerializableExtra("COMBO_OBJETO");
            id_grupo = grupo.getId();
            textGrupo.setText(grupo.getGrupo());
        } else if (requestCode == REQ_COMBO_OPERADORA) {
            Operadora operadora = (Operadora) data.getSerializableExtra("COMBO_OBJETO");
            id_operadora = operadora.getId();
            textOperadora.setText(operadora.getOperadora());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        menu.add(MENU_SALVAR)
                .setIcon(R.drawable.ic_check_white_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (MENU_SALVAR.equals(item.getTitle())) {

            if (save()) {
                finish();
            }

        } else if (item.getItemId() == android.R.id.home) {

            finish();

        }

        return true;
    }

    public boolean save() {

        // A name that is empty after trimming is rejected, and nothing is stored.
        if (editNome.getText().toString().trim().equals("")) {

            editNome.setError(getResources().getString(R.string.campo_obrigatorio));

            return false;

        }

        boolean novo = contatos == null;
        if (novo) {
            // foto and status_cadastro start empty and favorito "N", as for a synced contact.
            contatos = new Contatos("", 0, 0, 0, "", "", "", "", "", "", "N", "", "", "", "", "", "", "");
        }

        contatos.setNome(editNome.getText().toString().trim());
        contatos.setTelefone(editTelefone.getText().toString().trim());
        contatos.setEndereco(editEndereco.getText().toString().trim());
        contatos.setEmail(editEmail.getText().toString().trim());
        contatos.setObservacacao(editObservacacao.getText().toString().trim());
        contatos.setDataNascimento(editDataNascimento.getText().toString().trim());
        contatos.setSite(editSite.getText().toString().trim());
        contatos.setFacebook(editFacebook.getText().toString().trim());
        contatos.setInstagran(editInstagran.getText().toString().trim());
        contatos.setTwitter(editTwitter.getText().toString().trim());
        contatos.setYoutube(editYoutube.getText().toString().trim());
        contatos.setLinkedin(editLinkedin.getText().toString().trim());
        contatos.setId_grupo(id_grupo);
        contatos.setId_operadora(id_operadora);

        if (novo) {
            contatosDAO.save(contatos);
            Toast.makeText(this, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
        } else {
            contatosDAO.updade(contatos);
            Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
        }

        Intent result = new Intent();
        result.putExtra("RESULT_EDIT_CONTATOS", contatos);
        setResult(Activity.RESULT_OK, result);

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
