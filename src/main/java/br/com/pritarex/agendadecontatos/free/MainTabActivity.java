package br.com.pritarex.agendadecontatos.free;

import androidx.appcompat.app.AppCompatActivity;

import br.com.pritarex.agendadecontatos.free.dialog.AvaliacaoDialogFragment;
import br.com.pritarex.agendadecontatos.free.fragment.ContatosFragment;

public class MainTabActivity extends AppCompatActivity implements ContatosFragment.OnFragmentInteractionListener,
        AvaliacaoDialogFragment.OnFragmentInteractionListener {

    public static boolean fl_execute_service_syc_contatos;

    @Override
    public void onFragmentInteractionContatosFragment(String uri) {
    }

    @Override
    public void onFragmentInteractionAvaliar(String uri) {
    }
}
