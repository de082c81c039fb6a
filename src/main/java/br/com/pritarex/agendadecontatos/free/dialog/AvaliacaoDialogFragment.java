/*
 * Shows an in-app rating prompt. The user picks stars; a score of 4 or more leads, after a
 * confirmation, to the Play Store page, while a lower score opens a text box whose content is sent
 * as feedback. Every close path reports "fechar" to the hosting activity, which must implement
 * OnFragmentInteractionListener. Opening the store starts a timer in fields shared with
 * validaAvaliou, which marks the app as rated in AppPreference only if the dialog then stays open
 * at least 20 seconds.
 */
package br.com.pritarex.agendadecontatos.free.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.com.pritarex.agendadecontatos.free.preference.AppPreference;
import br.com.pritarex.agendadecontatos.free.util.Util;
import br.com.pritarex.agendadecontatosfree.R;

import java.util.Date;

/**
 * Uma sample {@link DialogFragment} dialog subclass.
 * <p/>
 * Use the {@link AvaliacaoDialogFragment#newInstance} factory Método para criar uma instância deste fragmento.
 */
public class AvaliacaoDialogFragment extends DialogFragment {

    private static final String ARG_PARAM1 = "paramento1";


    /**
     * Text passed to newInstance; it is used only in the subject line of low-score feedback.
     */
    private String parametro1;
    /**
     * Latest star value from the rating bar, read by the confirm button and by the low-score
     * dialog.
     */
    private float nota;

    /**
     * Set together with flAvaliarApp only when the store page launches without error;
     * validaAvaliou measures the elapsed time from this moment.
     */
    private Date dateInicioAvaliarApp;
    private boolean flAvaliarApp = false;

    private OnFragmentInteractionListener mListener;

    private TextView textViewAgradecimento;
    private TextView textViewAvalineNota;
    private TextView textViewTitle;
    private RatingBar ratingBar;
    private Button buttonAvaliacao;
    private Button buttonFechar;
    private Button buttonCancelar;


    /**
     * Use este método de fábrica para criar uma nova instância do do fragmento dialog
     * usando os parâmetros fornecidos.
     *
     * @return A new instance of fragment AvaliacaoDialogFragment.
     */
    public static AvaliacaoDialogFragment newInstance(String parametro1) {
        AvaliacaoDialogFragment fragment = new AvaliacaoDialogFragment();
        Bundle args = new Bundle();
        // The value is read back with getString in onCreate, so the argument has to stay a String.
        args.putSerializable(ARG_PARAM1, parametro1);
        fragment.setArguments(args);
        return fragment;
    }

    public AvaliacaoDialogFragment() {
        // É necessário um construtor público vazio
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the host activity can be the listener; attaching to any other context fails at once
        // with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parametro1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Back press or a touch outside ends up here, while the buttons go through dismiss(), so both
     * paths check the rating and notify the host.
     */
    @Override
    public void onCancel(DialogInterface dia) {
        validaAvaliou();
        mListener.onFragmentInteractionAvaliar("fechar");
        super.onCancel(dia);
    }

    @Override
    public void dismiss() {
        validaAvaliou();
        mListener.onFragmentInteractionAvaliar("fechar");
        super.dismiss();
    }

    public void validaAvaliou() {

        // Example: the store link is opened and the dialog is closed 25 seconds later, so the
        // preference is saved. After 10 seconds, or if the store was never opened, nothing is
        // stored.
        if (flAvaliarApp) {
            long segundos = Util.diferenciaSegundos(dateInicioAvaliarApp, new Date());
            if (segundos > 0) {
                if (segundos >= 20) {
                    AppPreference appPreference = new AppPreference(getActivity());
                    appPreference.setAvaliouDialog(true);
                    appPreference.save();
                }
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_avaliacao, container, false);
        getDialog().setTitle("");
        // Removes the status bar while the dialog is shown.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                         WindowManager.LayoutParams.FLAG_FULLSCREEN);

        textViewAvalineNota = (TextView) view.findViewById(R.id.textViewAvalineNota);
        textViewAvalineNota.setText("");

        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        // Whole-star steps, so nota takes values like 4.0 and appears that way in the label.
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                nota = ratingBar.getRating();
                final String parag = getActivity().getString(R.string.sua_nota);
                // Scores of 4 or more are shown in green and lower scores in red, matching the
                // split the confirm button uses.
                if (nota >= 4) {
                    textViewAvalineNota.setText(Html.fromHtml(parag + " <b><font color=\"#008f11\">" + nota + "</font></b>"));
                } else {
                    textViewAvalineNota.setText(Html.fromHtml(parag + " <b><font color=\"#990000\">" + nota + "</font></b>"));
                }
                // The confirm button appears only after the user changes the rating, so its
                // handler reads a chosen nota.
                buttonAvaliacao.setVisibility(View.VISIBLE);
                buttonAvaliacao.setText(getString(R.string.avaliacao_confirmar));
            }
        });


        textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
        textViewAgradecimento = (TextView) view.findViewById(R.id.textViewAgradecimento);
        // At the start only the rating bar, title, score label and cancel button are visible; the
        // thank-you text, close and confirm buttons stay hidden.
        textViewAgradecimento.setVisibility(View.GONE);

        buttonFechar = (Button) view.findViewById(R.id.buttonFechar);
        buttonFechar.setVisibility(View.GONE);
        buttonFechar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        buttonCancelar = (Button) view.findViewById(R.id.buttonCancelar);
        buttonCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        buttonAvaliacao = (Button) view.findViewById(R.id.buttonAvaliacao);
        Util.setBacktroundButton(getActivity(), buttonAvaliacao, R.color.btn_verde);
        buttonAvaliacao.setVisibility(View.GONE);
        buttonAvaliacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A score of 4 or more goes to the store confirmation; anything lower asks for a
                // reason through addMotivoNotaBaixa.
                if (nota >= 4) {
                    try {
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setMessage(getString(R.string.confirmar_estrela));
                        alert.setCancelable(true);
                        alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                //abre link playStore
                                Uri uri = Uri.parse("market://details?id=" + Util.getPacote(getContext()));
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                } catch (Exception e) {
                                    // No app opens store links: the error toast, and the rating is not recorded.
                                    Toast.makeText(getActivity(), getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                Toast.makeText(getActivity(), getString(R.string.avaliacao_agradecimento), Toast.LENGTH_SHORT).show();

                                // After a successful launch the view switches to a thank-you
                                // state. Only the thank-you text and close button remain, and the
                                // rating bar is disabled so the score cannot change.
                                dateInicioAvaliarApp = new Date();
                                flAvaliarApp = true;
                                buttonFechar.setVisibility(View.VISIBLE);
                                textViewAgradecimento.setVisibility(View.VISIBLE);
                                buttonAvaliacao.setVisibility(View.GONE);
                                buttonCancelar.setVisibility(View.GONE);
                                textViewAvalineNota.setVisibility(View.GONE);
                                textViewTitle.setVisibility(View.GONE);
                                ratingBar.setEnabled(false);

                            }
                        });
                        alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Toast.makeText(getActivity(), getString(R.string.avaliacao_agradecimento), Toast.LENGTH_LONG).show();
                                // Cancels the confirmation alert, then closes the rating dialog
                                // itself; since the store was not opened, validaAvaliou records
                                // nothing.
                                dialog.cancel();
                                dismiss();
                            }
                        });
                        alert.create().show();
                    } catch (Exception ex) {
                        Toast.makeText(getActivity(), getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    addMotivoNotaBaixa();
                }
            }
        });

        return view;
    }

    public void addMotivoNotaBaixa() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        // Example: a nota of 2.0 is cast to 2, so the "XX" placeholder in the message becomes "2".
        alert.setMessage(getString(R.string.avaliacao_motivo_nota_baixa).replace("XX", "" + (int) nota));

        final EditText input = new EditText(getActivity());

        input.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        input.setLines(4);

        LinearLayout container = new LinearLayout(getActivity());
        container.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // Side padding taken from a dimension resource keeps the text box away from the alert's
        // edges.
        int padding = (int) getActivity().getResources().getDimension(R.dimen.padding_recyview_left);
        container.setPadding(padding, 0, padding, 0);
        container.addView(input);
        alert.setView(container);


        alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                Toast.makeText(getActivity(), getString(R.string.avaliacao_agradecimento), Toast.LENGTH_LONG).show();
                final String titulo = "Sugestão de avaliação com " + nota + " estrelas (" + parametro1 + ")";
                final String msg = input.getText().toString();
                // Feedback is sent only when the typed text is not empty after passing through
                // Util.nullStr; in either case the rating dialog then closes.
                if (!Util.nullStr(msg).equals("")) {
                    Util.enviarEmailServidor(getActivity(), titulo, msg);
                }
                dismiss();
            }
        });
        alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Closes only this text box; the rating dialog stays open so the user can pick
                // again.
                dialog.cancel();
            }
        });
        alert.show();
    }

    /**
     * Esta interface deve ser implementada por atividades que contêm esse
     * fragmento para permitir que o evento de interação seja comunicado
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives "fechar" from both close paths in this class, onCancel and dismiss.
         */
        void onFragmentInteractionAvaliar(String uri);

    }


}
