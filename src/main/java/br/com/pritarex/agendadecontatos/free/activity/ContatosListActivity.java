/*
 * Shows the stored contacts in a list, filtered by a group tab and by text typed into the
 * action-bar search, and also acts as a contact picker when started with the COMBO_CONTATOS extra.
 * onCreate first sends the user to another screen according to the config table, then builds the
 * list, tabs and banner. Each reload goes through updateList, which reads contacts from
 * ContatosDAO and sets a new ContatosAdapter. The fields textQuery, grupo_selected and
 * posicao_tabs carry the current filter between the search listener, the tab listener, the options
 * menu and returning child screens. Menu actions are chosen by comparing item titles, not ids.
 */
package br.com.pritarex.agendadecontatos.free.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;

import br.com.pritarex.agendadecontatos.free.BemVindoActivity;
import br.com.pritarex.agendadecontatos.free.MainTabActivity;
import br.com.pritarex.agendadecontatos.free.adapter.ContatosAdapter;
import br.com.pritarex.agendadecontatos.free.adkey.ToastAdListener;
import br.com.pritarex.agendadecontatos.free.anuncio.AnuncioListActivity;
import br.com.pritarex.agendadecontatos.free.dao.ContatosDAO;
import br.com.pritarex.agendadecontatos.free.dao.GrupoDAO;
import br.com.pritarex.agendadecontatos.free.db.DBHelper;
import br.com.pritarex.agendadecontatos.free.object.Contatos;
import br.com.pritarex.agendadecontatos.free.object.Grupo;
import br.com.pritarex.agendadecontatosfree.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class ContatosListActivity extends AppCompatActivity implements
        SearchView.OnQueryTextListener, ActionBar.TabListener {
    Context context = this;
    ListView listView;
    ContatosAdapter contatosAdapter;
    ContatosDAO contatosDAO;
    TextView textViewVazio;
    private List<Grupo> grupos;
    private Grupo grupo;
    private GrupoDAO grupoDAO;
    /**
     * Tab index into grupos; -1 means no group tab has been picked yet, so searches use group 0.
     */
    private int posicao_tabs = -1;
    /**
     * Current search text; updateList filters only while this is not empty.
     */
    private String textQuery = "";
    /**
     * Group id used when the list is reloaded after edits or searches; 0 is the value used for the
     * all-contacts tab.
     */
    private int grupo_selected = 0;

    /**
     * Menu titles loaded in onCreate; onOptionsItemSelected matches selected items against these
     * strings, so each must differ from the others.
     */
    private String MENU_ADICIONAR;
    private String MENU_SINCRONIZAR;
    private String MENU_SEARCH;
    private String MENU_TODOS;
    private String MENU_AVALIACAO;
	private String MENU_MORE_APP;

    public static final int REQ_CONTATOS_EDIT = 10887;
    /**
     * Same value as REQ_SINCRONIZAR, so results from the group list also arrive in
     * onActivityResult under the sync branches.
     */
    public static final int REQ_LIST_GRUPO = 10032;
    public static final int REQ_SINCRONIZAR = 10032;



    private AdView mAdView;
    /**
     * Non-null only when the caller passed COMBO_CONTATOS; it switches item clicks from opening
     * details to returning the chosen contact.
     */
    private String COMBO;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contatos_list);
        // para mostrar as abas
        if (getSupportActionBar() != null) {
            getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        }

        MENU_ADICIONAR = getResources().getString(R.string.menu_action_adicionar);
        MENU_SINCRONIZAR = getResources().getString(R.string.menu_action_sincronizar);
        MENU_SEARCH = getResources().getString(R.string.menu_action_pesquisar);
        MENU_TODOS = getResources().getString(R.string.menu_action_todos);
        MENU_AVALIACAO = getResources().getString(R.string.menu_action_avaliacao);
        MENU_MORE_APP = getResources().getString(R.string.menu_mais_app);
        contatosDAO = ContatosDAO.getInstance(this);
        // An empty config table leads to BemVindoActivity, any row to MainTabActivity; both
        // branches call finish(), which does not end onCreate, so the setup below still runs.
        SQLiteDatabase db = DBHelper.getInstance(context).getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from config", null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            Intent intent = new Intent(context, BemVindoActivity.class);
            startActivity(intent);
            finish();

        } else {
            Intent intent = new Intent(context, MainTabActivity.class);
            startActivity(intent);
            finish();
        }
        cursor.close();
        listView = (ListView) findViewById(R.id.listViewContatos);
        textViewVazio = (TextView) findViewById(R.id.textViewContatosVazio);
        // Read before updateList so the item click listener sees the picker mode.
        COMBO = getIntent().getStringExtra("COMBO_CONTATOS");
        updateList(0, null);
        grupoDAO = GrupoDAO.getInstance(context);
        updateTabs();

        mAdView = (AdView) findViewById(R.id.adView);
        // Hidden until an ad is actually loaded; on failure it stays hidden.
        mAdView.setVisibility(View.GONE);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new ToastAdListener(context) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Only shown once content has arrived, so an empty banner never takes up space.
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });

    }

    /**
     * Rebuilds the list from the database for group idGrupo. The branch depends on the field
     * textQuery, not on the query argument: with textQuery empty, list(idGrupo) is used and query
     * is ignored; otherwise list(idGrupo, query, null) filters.
     */
    public void updateList(int idGrupo, String query) {
        final List<Contatos> contatos;
        if (textQuery.equals("")) {
            contatos = contatosDAO.list(idGrupo);
        } else {
            contatos = contatosDAO.list(idGrupo, query, null);
        }

        // With no contacts, the empty-message view replaces the list; otherwise the list is shown
        // and the message hidden.
        if (contatos.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            textViewVazio.setVisibility(View.GONE);
        }
        // A new adapter is made on every call, so the listeners below are attached again each time
        // as well.
        contatosAdapter = new ContatosAdapter(this, contatos);

        listView.setAdapter(contatosAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Without COMBO, a tap opens the detail screen and the list is refreshed when it
                // returns; with COMBO, the tapped contact is sent back to the caller as
                // RESULT_COMBO_CONTATOS with RESULT_OK and this screen closes.
                if (COMBO == null) {
                    Contatos contatoSelecionado = (Contatos) parent.getItemAtPosition(position);
                    Intent intent = new Intent(ContatosListActivity.this, ContatosDetailActivity.class);
                    intent.putExtra("contatos", contatoSelecionado);
                    startActivityForResult(intent, REQ_CONTATOS_EDIT);
                } else {

                    Contatos contatos = (Contatos) parent.getItemAtPosition(position);
                    Intent intent = new Intent();
                    intent.putExtra("RESULT_COMBO_CONTATOS",contatos);
                    setResult(RESULT_OK,intent);
                    finish();

                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Held final so the dialog's button handler can delete this exact contact after
                // the user confirms.
                final Contatos c = (Contatos) parent.getItemAtPosition(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle(android.R.string.dialog_alert_title);
                builder.setMessage(getResources().getString(R.string.get_msg_excluir_mensagem));
                builder.setCancelable(true);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ContatosDAO.getInstance(context).delete(c);
                                // After the delete, the list is reloaded with group 0 instead of
                                // the selected tab.
                                updateList(0, null);
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                // Returning true consumes the long press, so the item click does not fire as well.
                return true;

            }
        });

    }

    /**
     * Called from a button inside a list row; the button's parent must be the row view itself, or
     * getPositionForView cannot find the position.
     */
    public void actionCall(View view) {
        int position = listView.getPositionForView((View) view.getParent());
        Contatos contatos = (Contatos) listView.getItemAtPosition(position);
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contatos.getTelefone()));
        startActivity(intent);
    }

    /**
     * Same row lookup as actionCall, but opens the detail screen and asks for a result so the list
     * reloads on return.
     */
    public void actionDetailContatos(View view) {
        int position = listView.getPositionForView((View) view.getParent());
        Contatos contatos = (Contatos) listView.getItemAtPosition(position);
        Intent intent = new Intent(context, ContatosDetailActivity.class);
        intent.putExtra("contatos", contatos);
        startActivityForResult(intent, REQ_CONTATOS_EDIT);
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the action bar's themed context so the search field matches the bar's styling.
        SearchView search = new SearchView(getSupportActionBar().getThemedContext());
        search.setQueryHint(getResources().getString(R.string.contatos_pesquisar));
        search.setOnQueryTextListener(this);

        MenuItem item = menu.add(getResources().getString(R.string.menu_action_pesquisar));
        item.setIcon(R.drawable.abs__ic_search);
        item.setActionView(search);
        // Always shown in the bar, collapsing into an icon until tapped.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);


        // Several items share ids 2 or 3, so selection is decided by title in
        // onOptionsItemSelected, never by id.
        SubMenu subMenu = menu.addSubMenu(0, 0, 2, "MENU");
        subMenu.add(0, 2, 2, MENU_ADICIONAR).setIcon(R.drawable.ic_menu_add);
        subMenu.add(0, 3, 3, MENU_SINCRONIZAR).setIcon(R.drawable.ic_popup_sync_1);
        // The literal titles grupo and Operadora here must match the literals checked in
        // onOptionsItemSelected.
        subMenu.add(0, 3, 3, "grupo").setIcon(R.drawable.ic_group_social_info);
        subMenu.add(0, 3, 3, "Operadora");
        subMenu.add(12, 232212, 5, getResources().getString(R.string.premium));
        subMenu.add(0, 2, 6, MENU_AVALIACAO);
        subMenu.add(0, 2, 7, MENU_MORE_APP);
        // Item da barra que abre o submenu
        MenuItem mSubMenu = subMenu.getItem();
        mSubMenu.setIcon(R.drawable.ic_check_white_24dp);
        mSubMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (MENU_ADICIONAR.equals(item.getTitle())) {

            // SHOW_OR_CREATE_CONTACT with EXTRA_FORCE_CREATE asks the system contacts app to open
            // its new-contact screen; if starting it throws, the app's own ContatosEditActivity is
            // used.
            try {
                final Intent intent =
                        new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT,
                                Uri.parse("tel:  "));

                intent.putExtra(ContactsContract.Intents.EXTRA_FORCE_CREATE, true);
                startActivity(intent);

            } catch (Exception e) {
                startActivity(new Intent(context, ContatosEditActivity.class));

            }


        } else if (MENU_SINCRONIZAR.equals(item.getTitle())) {
            startActivityForResult(new Intent(context, SincronizandoContatosAnuncioActivity.class), REQ_SINCRONIZAR);
        } else if ("grupo".equals(item.getTitle())) {
            startActivityForResult(new Intent(context, GrupoListActivity.class), REQ_LIST_GRUPO);
        } else if (item.getTitle().equals(MENU_SEARCH)) {
            updateList(grupo_selected, textQuery);
        } else if (item.getTitle().equals("Operadora")) {
            startActivity(new Intent(context, OperadoraListActivity.class));
        } else if (item.getTitle().equals(getResources().getString(R.string.premium))) {

            try {
                // The market scheme needs a store app to handle it; without one, startActivity
                // throws and a toast is shown.
                Uri uri = Uri.parse("market://details?id=br.com.listatelefonica");
                Intent intentMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intentMarket);
            } catch (Exception ex) {
                Toast.makeText(context, getResources().getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
            }
        } else if (item.getTitle().equals(MENU_AVALIACAO)) {
            startActivity(new Intent(context, AvaliacaoActivity.class));
        } else if (item.getTitle().equals(MENU_MORE_APP)) {
            startActivity(new Intent(context, AnuncioListActivity.class));
        }
        // Returns true even for unmatched titles, so selecting the submenu header is also reported
        // as handled.
        return true;
    }


    public void updateTabs() {

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After an edit, the list is reloaded with the tab and search text the user left it in.
        if (requestCode == REQ_CONTATOS_EDIT) {
            updateTabs();
            updateList(grupo_selected, textQuery);
        }

        if (requestCode == REQ_SINCRONIZAR) {
            updateTabs();
        }
        // After a sync (or a group-list result, which shares the code), the list is reloaded
        // unfiltered for group 0.
        if (requestCode == REQ_SINCRONIZAR) {
            updateList(0, null);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting clears the stored text and reloads the selected group unfiltered; returning
        // false lets SearchView run its default submit handling.
        textQuery = "";
        updateList(grupo_selected, textQuery);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        textQuery = newText;
        if (posicao_tabs == -1) {
            updateList(0, textQuery);
        } else {
            updateList(grupo.getId(), textQuery);
        }

        return false;

    }


    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The first tab is taken to be the all-contacts tab, so group tabs are offset by one: tab
        // position 3 maps to grupos.get(2).
        posicao_tabs = tab.getPosition() - 1;
        // A tab titled MENU_TODOS resets the filter to group 0; any other tab loads its group and
        // remembers its id for later reloads.
        if (tab.getText().toString().equals(MENU_TODOS)) {
            updateList(0, textQuery);
            grupo_selected = 0;
        } else {

            grupo = grupos.get(posicao_tabs);
            grupo_selected = grupo.getId();
            updateList(grupo_selected, textQuery);
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    protected void onDestroy() {
        // The banner is released with the screen.
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }

}
