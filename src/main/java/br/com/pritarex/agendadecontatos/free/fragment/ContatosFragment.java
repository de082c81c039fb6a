/*
 * Shows a searchable list of contacts scoped to all contacts, to favorites (a Grupo whose id is
 * -1) or to one group, and turns row taps into detail screens, dialing, SMS, WhatsApp, navigation
 * and email intents. The scope comes from the fragment arguments read in onCreate. onCreateView
 * gets the ContatosDAO, builds the list through updateList, which creates a new adapter with all
 * row listeners, and then atualizaTextView decides whether the empty-state text shows. Later
 * refreshes go through atualizaList or atualizaRecyview, which reload the same scope into the
 * existing adapter, while the SearchView calls updateList with the typed filter. The host activity
 * must implement OnFragmentInteractionListener and receives string commands such as tab and theme
 * updates.
 */
package br.com.pritarex.agendadecontatos.free.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.com.pritarex.agendadecontatos.free.MainTabActivity;
import br.com.pritarex.agendadecontatos.free.activity.AvaliacaoActivity;
import br.com.pritarex.agendadecontatos.free.activity.ContatosDetailActivity;
import br.com.pritarex.agendadecontatos.free.activity.GrupoListActivity;
import br.com.pritarex.agendadecontatos.free.activity.OperadoraListActivity;
import br.com.pritarex.agendadecontatos.free.activity.SincronizandoContatosAnuncioActivity;
import br.com.pritarex.agendadecontatos.free.activity.TemaEscolherAppNewActivity;
import br.com.pritarex.agendadecontatos.free.adapter.ContatosRecyclerViewAdapter;
import br.com.pritarex.agendadecontatos.free.adkey.ToastAdListener;
import br.com.pritarex.agendadecontatos.free.anuncio.AnuncioListActivity;
import br.com.pritarex.agendadecontatos.free.dao.ContatosDAO;
import br.com.pritarex.agendadecontatos.free.object.Contatos;
import br.com.pritarex.agendadecontatos.free.object.Grupo;
import br.com.pritarex.agendadecontatos.free.preference.AppPreference;
import br.com.pritarex.agendadecontatos.free.util.Util;
import br.com.pritarex.agendadecontatosfree.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ContatosFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ContatosFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContatosFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back, so both sides must use the same constants.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3_GRUPO = "param3";
    private String mParam1;
    private String mParam2;
    /**
     * Decides the scope of every query in this class: null lists all contacts, id -1 lists
     * favorites, and any other id lists that group.
     */
    private Grupo mGrupo;

    /**
     * Set in onAttach and cleared in onDetach, so it is only usable while the fragment is attached
     * to a host.
     */
    private OnFragmentInteractionListener mListener;

    // Requests de retorno.
    public static final int REQ_CONTATOS_DETAIL = 10886;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to
     * decide which refresh or host notification follows.
     */
    public static final int REQ_LIST_GRUPO = 10032;
    public static final int REQ_SINCRONIZAR = 10034;
    public static final int REQ_TEMA_UPDATE = 1529;
    private static final int REQUEST_CODE_UPDATELIST = 100;

    // Ciclo de vida.
    private ContatosDAO contatosDAO;
    private List<Contatos> contatosList;
    private TextView textViewVazio;
    private RecyclerView recyclerView;
    private ContatosRecyclerViewAdapter adapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    // Botão avaliar no inicio do app.
    private Button buttonAvaliar;


    // Menus onde dois menus serão exibos.
    public static final int ID_MENU_ADICIONAR = 1;
    /**
     * Item ids given to the options menu entries in onCreateOptionsMenu and matched by the switch
     * in onOptionsItemSelected.
     */
    public static final int ID_MENU_SINCRONIZAR = 2;
    public static final int ID_MENU_SEARCH = 3;
    public static final int ID_MENU_TODOS = 4;
    public static final int ID_MENU_AVALIACAO = 5;
    public static final int ID_MENU_MORE_APP = 6;
    public static final int ID_MENU_GRUPO = 7;
    public static final int ID_MENU_OPERADORA = 8;
    public static final int ID_MENU_TEMA = 9;
    public static final int ID_MENU_PREMIUM = 10;

    // Propagandas.
    private InterstitialAd mInterstitial;

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * scope travels in the arguments Bundle instead of constructor parameters.
     */
    public ContatosFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both strings and the Grupo into the arguments Bundle; the Grupo must be Serializable
     * for putSerializable, and passing null gives the all-contacts scope.
     */
    public static ContatosFragment newInstance(String param1, String param2,Grupo grupo) {
        ContatosFragment fragment = new ContatosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putSerializable(ARG_PARAM3_GRUPO, grupo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mGrupo = (Grupo) getArguments().getSerializable(ARG_PARAM3_GRUPO);
        }
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected of this fragment are called
        // by the host.
        setHasOptionsMenu(true);
    }

    /**
     * Counts the whole scope without the search filter, then compares it with the loaded list;
     * contatosDAO and contatosList must already be set, so it is called only after a list load.
     */
    public void atualizaTextView(String pesquisa){
        int total = 0;
        // Define a msg padrão.
        String msg = getActivity().getString(R.string.contatos_empaty);
        // Se mGrupo for null pegamos a quantidade  de todos os contatos sem filtro de grupo.
        if(mGrupo == null){
           // No group: the count covers every contact and the default empty message is kept.
           total = contatosDAO.getTotal();
        }else{
            // Verificando se é contatos favoritos ou não.
            if(mGrupo.getId() == -1 ){
                // Favorites scope: the count covers contacts marked as favorites and the message
                // changes to the favorites-specific text.
                total = contatosDAO.getTotalFavorito();
                msg = getString(R.string.nao_ha_favoritos);
            }else{
                // Obtendo total de contatos por grupo.
                total = contatosDAO.getTotal(mGrupo.getId());
                msg = getString(R.string.nao_ha_grupo);
                // The group name is spliced into the message template, e.g. a group named Work
                // with zero contacts shows the template text with GRUPO_NAME replaced by Work.
                msg = msg.replace("GRUPO_NAME",mGrupo.getGrupo());
            }
        }

        // Flag para definir se o textview será exibido ou não.
        boolean exibir = false;
        // An empty scope wins over an empty search, so a search in an empty group shows the group
        // message, not the no-results text.
        if(total == 0){
            textViewVazio.setText(msg);
            exibir=true;
        }else{
            // Se não retornar nenhum contato na busca será exibido uma msg.
            if(contatosList.size() == 0 ){
                // Msg padrão para não encontrado.
                textViewVazio.setText(getString(R.string.sem_resultados_para) + " '" + pesquisa + "'");
                exibir=true;
            }
        }

        // GONE instead of INVISIBLE lets the list take the whole space when the text is hidden.
        if(exibir){
            textViewVazio.setVisibility(View.VISIBLE);
        }else{
            textViewVazio.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters here: the DAO must exist before updateList queries it, and updateList must run
     * before atualizaTextView because it sets contatosList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_contatos, container, false);

        // Obtained through a getInstance call with the activity context; every later query in this
        // fragment goes through this field.
        this.contatosDAO = ContatosDAO.getInstance(getActivity());

        // Textview que exibirá no lugar do recycleview quando não houver nada.
        textViewVazio = (TextView) v.findViewById(R.id.textViewVazio);

        // Recuperando o recycles.
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_fragment_contatos);

        // Adicionando coomo listar os items.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
         //atualiciando lista.
         updateList(null);

        // Iniciando tentativa para exibir o aviso da primerira session.
        ToastAdListener.dateShowAnuncio = new Date();
        // The interstitial is created after the adapter, which works because the row listeners
        // read the mInterstitial field only when a row is tapped.
        mInterstitial = new InterstitialAd(getActivity());
        mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitial.loadAd(new AdRequest.Builder().build());
        // The ToastAdListener receives the activity and the value 2;
        // ToastAdListener.dateShowAnuncio was set to the current time just before.
        mInterstitial.setAdListener(new ToastAdListener(getActivity(),2));

        // Atualiza o status do textview.
        atualizaTextView("");

        // Botão para  avaliação.
        buttonAvaliar = (Button) v.findViewById(R.id.buttonAvaliar);
        // Hidden by default and shown only while the preference says the initial button was never
        // used.
        buttonAvaliar.setVisibility(View.GONE);
        final AppPreference appPreference = new AppPreference(getActivity());
        if(!appPreference.isJaExibiuBotaoInicial()) {
            buttonAvaliar.setVisibility(View.VISIBLE);
            buttonAvaliar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host gets the AVALIAR_CONTATOS command first, then the flag is saved so
                    // the button stays hidden the next time the view is created.
                    mListener.onFragmentInteractionContatosFragment("AVALIAR_CONTATOS");
                    appPreference.setJaExibiuBotaoInicial(true);
                    appPreference.save();
                }
            });
        }
        // Fim Botão para  avaliação.

        return v;
    }

    /**
     * Refreshes the list each time this page becomes visible to the user; the contatosList check
     * skips calls that arrive before onCreateView has loaded the list and created the adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && contatosList != null){
            // Exemplo iniciando a tranza com o id do grupo.
            if(mGrupo!=null)
                Log.i("maronemms","grupo: "+mGrupo.toStringDebug());
            atualizaRecyview();
        }
    }

    /**
     * Reloads the current scope without a filter and pushes it into the existing adapter instead
     * of building a new one, so the row listeners stay attached.
     */
    public void atualizaRecyview(){
        if(mGrupo == null){
            this.contatosList = contatosDAO.list();
        }else{
            // Listando todos os favoritos sem filtro..
            if(mGrupo.getId()==-1)
                this.contatosList = contatosDAO.listFavorito(null);
            else
                this.contatosList = contatosDAO.list(mGrupo.getId());
        }

        // Atualizando os items posteriormente
        adapter.updateList(contatosList);
        // A full data-set change is signaled because the whole list object is replaced, not single
        // rows.
        adapter.notifyDataSetChanged();
        atualizaTextView("");
    }

    /**
     * @param filtro - É informado uma string caso seja para executar uma busca usando o parâmetro do filtro.
     */
    public void updateList(String filtro){

        // Debug logging of the filter and scope on every list load, including each keystroke in
        // the search field.
        Log.i("teste", "filtro: " + filtro);
        Log.i("teste", "mGrupo: " + mGrupo);
        Log.i("teste","...................................................................");

        // Verificando existe contatos na lista.
        if(filtro==null) {
            // Apenas exibe a lista de acordo com o grupo.
            if (mGrupo == null) {
                // No filter: the query depends only on the scope, the same way atualizaList and
                // atualizaRecyview choose it.
                contatosList = contatosDAO.list();
            } else {
                // Verificando se a listagem é contatos favoritos.
                if(mGrupo.getId()==-1)
                    contatosList = contatosDAO.listFavorito(null);
                else
                    contatosList = contatosDAO.list(mGrupo.getId());
            }
        }else{
            // Tem parâmetro para executar com uma pesquisa na lista de contatos.

            // Sendo uma lista normal.
            if(mGrupo == null){
                // With a filter, the three-argument list is used: 0 stands in for the group id in
                // the all-contacts and favorites cases, and the third argument is S only for
                // favorites.
                contatosList = contatosDAO.list(0,filtro,null);
            }else{
                // Sendo uma lista de favorito.
                if(mGrupo.getId()==-1)
                    contatosList = contatosDAO.list(0,filtro,"S");
                else
                    contatosList = contatosDAO.list(mGrupo.getId(),filtro,null);

            }
        }

        // Muda o textview de "nenhum contato".
        atualizaTextView(filtro);

        // A single-column vertical staggered grid, which lays rows out like a plain vertical list;
        // a new manager is set on every call.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // The adapter gets true for the all-contacts and favorites scopes and false for a single
        // group.
        boolean isTodosFavorito = false;

        // Recuperando os contatos pelo grupo.
        if(mGrupo == null || mGrupo.getId() == -1) isTodosFavorito = true;

        // Novo adapter orientado a objeto.
        adapter = new ContatosRecyclerViewAdapter(getActivity(),contatosList,isTodosFavorito);


        // Eento para edição
        adapter.setmOnItemClickListenerLinerLayout(new ContatosRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            // Position indexes contatosList as read at tap time; atualizaList keeps that field and
            // the adapter on the same list, so positions stay aligned.
            @Override
            public void onItemClick(View view, int position) {
                // Recuperando o contato da lista.
                Contatos contatoSelecionado = contatosList.get(position);

                // Chamando activity para detalhar o contato
                Intent intent = new Intent(getActivity(), ContatosDetailActivity.class);
                // The selected Contatos goes in as an intent extra, so its class must be
                // Serializable or Parcelable; returning with REQ_CONTATOS_DETAIL always reloads
                // the list in onActivityResult.
                intent.putExtra("contatos", contatoSelecionado);
                // Activty para retornar para refresh da listagem se houver mudança.
                startActivityForResult(intent, REQ_CONTATOS_DETAIL);
                // The interstitial is offered right after the detail screen is launched, through
                // Util.showAnuncioTelaFull.
                Util.showAnuncioTelaFull(mInterstitial,getActivity());
            }
        });

        // Evento para whatsapp.
        adapter.setmOnItemClickListenerLinerLayoutActionWhatsApp(new ContatosRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                Contatos contato = contatosList.get(position);
                // Util.nullStr is applied before trimming, so a null or blank phone both end in
                // the toast.
                if(!Util.nullStr(contato.getTelefone()).trim().equals(""))
                    Util.sendMensagemWhats(getActivity(),contato.getTelefone());
                else
                    Toast.makeText(getActivity(),"Necessário o telefone do contato.",Toast.LENGTH_SHORT).show();

            }
        });

        // O método para chamar ACTION_DIAL
        adapter.setmOnItemClickListenerLinerLayoutActionCall(new ContatosRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                Contatos contato = contatosList.get(position);
                // Null and blank phones are checked separately but show the same toast.
                if(contato.getTelefone()!=null){
                    if(contato.getTelefone().trim().equals("")){
                        Toast.makeText(getActivity(),getResources().getString(R.string.contatos_cad_nome),Toast.LENGTH_SHORT).show();
                    }else{
                        try {
                            // ACTION_DIAL only opens the dialer with the number filled in and
                            // places no call; if no app handles it, the exception is caught and
                            // the error toast is shown.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contato.getTelefone()));
                            startActivity(intent);
                        }catch(Exception e){
                            Toast.makeText(getActivity(),getResources().getString(R.string.error_intent),Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    Toast.makeText(getActivity(),getResources().getString(R.string.contatos_cad_nome),Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Eveto para o envio de SMS nativo do android.
        adapter.setmOnItemClickListenerLinerLayoutActionSMS(new ContatosRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                Contatos contato = contatosList.get(position);
                if(contato.getTelefone()!=null){
                    if(contato.getTelefone().trim().equals("")){
                        Toast.makeText(getActivity(),getResources().getString(R.string.contatos_cad_nome),Toast.LENGTH_SHORT).show();
                    }else{
                        try {
                            String tel = contato.getTelefone();
                            // Uri.fromParts encodes the phone number as the scheme-specific part
                            // of an sms URI, so characters in the number do not break the URI.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", tel, null)));
                        }catch(Exception e){
                            Toast.makeText(getActivity(),getResources().getString(R.string.error_intent),Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    Toast.makeText(getActivity(),getResources().getString(R.string.contatos_cad_nome),Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Envento para o GPS nativo do android.
        adapter.setmOnItemClickListenerLinerLayoutActionGPS(new ContatosRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                Contatos contato = contatosList.get(position);
                // Null and blank addresses both end in the same toast, like the phone checks
                // above.
                if(contato.getEndereco()!=null){
                    if(contato.getEndereco().trim().equals("")){
                        Toast.makeText(getActivity(),getResources().getString(R.string.contatos_cad_ender),Toast.LENGTH_SHORT).show();
                    }else{
                        try {
                            Intent intent;
                            // The address is form-encoded in the query (spaces become '+'). If no
                            // app handles the google.navigation scheme, startActivity throws and
                            // the error toast is shown.
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + URLEncoder.encode(contato.getEndereco(), "UTF-8")));
                            startActivity(intent);
                        }catch(Exception e){
                            Toast.makeText(getActivity(),getResources().getString(R.string.error_intent),Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    Toast.makeText(getActivity(),getResources().getString(R.string.contatos_cad_ender),Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Evento para enviar email com nativo do android.
        adapter.setmOnItemClickListenerLinerLayoutActionEmail(new ContatosRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                Contatos contato = contatosList.get(position);
                // Null and blank emails both end in the same toast; a non-empty email starts a
                // send intent with empty subject and body.
                if(contato.getEmail()!=null){
                    if(contato.getEmail().trim().equals("")){
                        Toast.makeText(getActivity(),getResources().getString(R.string.contatos_cad_email),Toast.LENGTH_SHORT).show();
                    }else{
                        // Startando email
                        Intent intent =  new Intent(Intent.ACTION_SEND);
                        // Destinatário.
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{contato.getEmail()});
                        // Assunto
                        intent.putExtra(Intent.EXTRA_SUBJECT, "");
                        // Texto.
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        // Aplicando.
                        intent.setType("message/rfc822");
                        // Chamando o seletor de email.
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.contatos_cad_escolher_email)));
                    }
                }else{
                    // Shown when the contact has no email at all.
                    Toast.makeText(getActivity(),getResources().getString(R.string.contatos_cad_email),Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The adapter is attached only after all five listeners are set, so the first layout
        // already has working click handlers.
        recyclerView.setAdapter(adapter);

    }

    /**
     * Builds the search action and an overflow submenu by hand instead of inflating a menu
     * resource.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items added by the host or other fragments, so only this menu is
        // shown.
        menu.clear();

        // The SearchView uses the action bar's themed context so it matches the toolbar styling;
        // the host must be an AppCompatActivity with a support action bar, or the cast or
        // getSupportActionBar call fails.
        final SearchView searchView =  new SearchView(((AppCompatActivity) getActivity()).getSupportActionBar().getThemedContext());
        searchView.setQueryHint(getResources().getString(R.string.menu_action_pesquisar));
        // The search item takes order 1 and the submenu order 2, which places search before the
        // overflow entry.
        MenuItem itemSearch = menu.add(0, 0, 1, getResources().getString(R.string.menu_action_pesquisar));
        itemSearch.setIcon(R.drawable.ic_magnify_white_24dp);
        itemSearch.setActionView(searchView);
        // COLLAPSE_ACTION_VIEW shows the item as an icon that expands into the search field when
        // tapped.
        itemSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // Every query change reloads the list through updateList, which builds a new adapter each
        // time.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Recuperando os dados.
                updateList(newText);

                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }



            // Filtering happens on each keystroke; clearing the field to an empty string calls
            // updateList with null, restoring the unfiltered scope.
            @Override
            public boolean onQueryTextChange(String newText) {
                // Recuperando os dados.
                if(newText.length() > 0 )
                    updateList(newText);
                else
                    updateList(null);

                return false;
            }
        });



        // The submenu item orders 2 to 9 decide the display order of the entries inside it.
        SubMenu subMenu = menu.addSubMenu(0,0,2,"MENU");
        subMenu.add(0, ID_MENU_ADICIONAR, 2, getResources().getString(R.string.menu_action_adicionar)).setIcon(R.drawable.ic_plus_grey600_24dp);
        subMenu.add(0, ID_MENU_SINCRONIZAR, 3, getResources().getString(R.string.menu_action_sincronizar)).setIcon(R.drawable.ic_refresh_grey600_24dp);
        subMenu.add(0,ID_MENU_GRUPO,4,getResources().getString(R.string.grupo_label_grupo)).setIcon(R.drawable.ic_account_group_grey600_24dp);
        subMenu.add(0, ID_MENU_OPERADORA, 5, getResources().getString(R.string.contatos_label_id_operadora)).setIcon(R.drawable.ic_sim_grey600_24dp);
        subMenu.add(0, ID_MENU_TEMA, 6, "Tema App").setIcon(R.drawable.ic_palette_grey600_24dp);
        subMenu.add(0, ID_MENU_AVALIACAO, 7, getResources().getString(R.string.menu_action_avaliacao)).setIcon(R.drawable.ic_star_half_grey600_24dp);
        subMenu.add(0, ID_MENU_PREMIUM, 8, getResources().getString(R.string.premium)).setIcon(R.drawable.ic_premium);
        subMenu.add(0, ID_MENU_MORE_APP, 9, getResources().getString(R.string.menu_mais_app)).setIcon(R.drawable.ic_android_grey600_24dp);

        // The submenu's own item is the entry that opens the overflow list; ALWAYS keeps it
        // visible in the action bar.
        MenuItem subMenuItem = subMenu.getItem();
        subMenuItem.setIcon(R.drawable.ic_dots_vertical_white_24dp);
        subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // The super call comes after the items are added, so nothing here is removed by it.
        super.onCreateOptionsMenu(menu,inflater);
    }

    /**
     * Every case falls through to the super result, so the selection is never reported as consumed
     * here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case ID_MENU_ADICIONAR: {
                Util.addContactIntent(getActivity());
                // Muda variavel de controle a forçando a sincronia do telefone caso o app ficou em background para sincronizar
                // os contatos usando o serviço no android.
                MainTabActivity.fl_execute_service_syc_contatos=true;
                // After starting the add-contact intent, the static flag on MainTabActivity is set
                // to true.
                break;
            }

            // The sync screen returns with REQ_SINCRONIZAR, which reloads the list in
            // onActivityResult.
            case ID_MENU_SINCRONIZAR: {
                startActivityForResult(new Intent(getActivity(),SincronizandoContatosAnuncioActivity.class),REQ_SINCRONIZAR);
                Random random = new Random();
                // nextInt(2) yields 0 or 1, so the delayed interstitial is attempted on about half
                // of the sync requests.
                boolean chance = random.nextInt(2) == 1;
                if(chance){
                    // The task waits off the main thread before showing the ad, so the sync screen
                    // opens first.
                    new loadAnuncioTask().execute();
                }
                break;
            }
            case ID_MENU_AVALIACAO: {
                startActivity(new Intent(getActivity(), AvaliacaoActivity.class));
                break;
            }
            case ID_MENU_MORE_APP: {
                startActivity(new Intent(getActivity(), AnuncioListActivity.class));
                break;
            }
            case ID_MENU_PREMIUM: {
                // Any exception from starting the store page is caught and ignored, so the menu
                // simply does nothing when no app handles it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=br.com.listatelefonica")));
                }catch(Exception e){
                }
                break;
            }
            // Returning from the group list always asks the host to rebuild its tabs, whatever the
            // result code.
            case ID_MENU_GRUPO: {
                startActivityForResult(new Intent(getActivity(),GrupoListActivity.class),REQ_LIST_GRUPO);
                Util.showAnuncioTelaFull(mInterstitial,getActivity());
                break;
            }

            case ID_MENU_OPERADORA: {
                startActivity(new Intent(getActivity(),OperadoraListActivity.class));
                Util.showAnuncioTelaFull(mInterstitial,getActivity());
                break;
            }

            case ID_MENU_TEMA: {
                // Only a RESULT_OK return from the theme screen makes the host apply the theme.
                startActivityForResult(new Intent(getActivity(),TemaEscolherAppNewActivity.class),REQ_TEMA_UPDATE);
                break;
            }
        }
        // Item ids not listed above reach the super handler unchanged.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Null-checked, so calls made while detached are ignored.
     */
    public void onButtonPressed(String uri) {
        if (mListener != null) {
            mListener.onFragmentInteractionContatosFragment(uri);
        }
    }

    /**
     * The host activity is the only listener; attaching to one that does not implement the
     * interface fails at once with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference avoids holding the activity after detach.
        mListener = null;
    }

    /**
     * Called after detail and sync screens return; it keeps the existing adapter and listeners and
     * only swaps the data for the current scope.
     */
    public void atualizaList(){
        if(mGrupo == null){
            this.contatosList = contatosDAO.list();
        }else{
            if(mGrupo.getId()==-1)
                this.contatosList = contatosDAO.listFavorito(null);
            else
                this.contatosList = contatosDAO.list(mGrupo.getId());
        }

        // Atualizando os items posteriormente
        adapter.updateList(contatosList);
        // The empty-state check runs with an empty search term because this reload never applies a
        // filter.
        adapter.notifyDataSetChanged();
        atualizaTextView("");
    }

    /**
     * Detail and sync returns reload the list whatever the result code; group and theme returns
     * are forwarded to the host as string commands.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Verifico se haverá mudanças.
        if(REQ_CONTATOS_DETAIL == requestCode ){
            // Edits or deletes made on the detail screen show up here without a manual refresh.
            atualizaList();
        }else if(REQ_SINCRONIZAR == requestCode) {
            // Após alguma sincronia o      ataualizar tela principal.
            atualizaList();
        }else if(requestCode == REQ_LIST_GRUPO){
            // Groups may have changed, so the host gets UPDATE_ABAS to rebuild its tabs; mListener
            // must still be set at this point.
            mListener.onFragmentInteractionContatosFragment("UPDATE_ABAS");
        }else if(requestCode == REQ_TEMA_UPDATE && Activity.RESULT_OK == resultCode){
            // The host gets UPDATE_TEMA after a theme was confirmed on the theme screen.
            mListener.onFragmentInteractionContatosFragment("UPDATE_TEMA");
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives command strings from this fragment such as AVALIAR_CONTATOS, UPDATE_ABAS and
         * UPDATE_TEMA.
         */
        void onFragmentInteractionContatosFragment(String uri);
    }



    /**
     * Tarefa separada que aguarda em thread e depois exibe o anúncio.
     */
    private class loadAnuncioTask extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
        }

        /**
         * Runs on a worker thread, so the three-second sleep does not block the UI.
         */
        @Override
        protected String doInBackground(String... args) {
            // SystemClock.sleep waits the full three seconds and ignores interruptions.
            SystemClock.sleep(3000);
            return null;
        }

        /**
         * Runs back on the main thread, where the interstitial can be shown.
         */
        @Override
        protected void onPostExecute(String s) {
            // If the ad has not finished loading after the wait, nothing is shown.
            if(mInterstitial.isLoaded()){
                mInterstitial.show();
            }
        }
    }


    /**
     * A classe vai criar o divisor de View.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Loaded once from the line_divider drawable and reused for every row on each draw.
         */
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        /**
         * onDrawOver paints after the rows, so each divider lies on top of the row content at its
         * bottom edge.
         */
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The padding-based left edge is replaced just below by a dimension that indents the
            // divider past the icon column.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            // É criado um espaço no início.
            left = (int) getActivity().getResources().getDimension(R.dimen.icon_list_recy);
            // The right end stops 25 pixels before the padded right edge.
            right = right - 25;
            // Only the children currently attached to the RecyclerView are visited, so dividers
            // are drawn just for rows on screen.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts below the child's bottom margin, e.g. a child ending at 200
                // px with a 4 px margin starts its divider at 204.
                int top = child.getBottom() + params.bottomMargin;
                // The height comes from the drawable, so with a 1 px intrinsic height the divider
                // from the example covers 204 to 205.
                int bottom = top + mDivider.getIntrinsicHeight();

                // Bounds are reset for each child before drawing, because the same drawable is
                // reused for every row.
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
