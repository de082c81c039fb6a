/*
 * Robolectric tests for the operator list. Operators are added, renamed and deleted through
 * dialogs, and in combo mode the list marks the current operator and returns the one tapped.
 * `dialogo` types into the latest dialog and presses a button. `lista` and `nomes` read the rows
 * back after each change. Each test starts from a database without operators.
 */
package br.com.pritarex.agendadecontatos.free.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.pritarex.agendadecontatos.free.TestSupport;
import br.com.pritarex.agendadecontatos.free.dao.OperadoraDAO;
import br.com.pritarex.agendadecontatos.free.object.Operadora;
import br.com.pritarex.agendadecontatosfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OperadoraListActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
    }

    static OperadoraListActivity abrir(String combo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperadoraListActivity.class);
        if (combo != null) intent.putExtra("COMBO_OPERADORA", combo);
        OperadoraListActivity a = Robolectric.buildActivity(OperadoraListActivity.class, intent).setup().get();
        // Lets the list load its operators before the rows are read.
        ShadowLooper.idleMainLooper();
        return a;
    }

    static ListView lista(Activity a) {
        ListView l = a.findViewById(R.id.listViewOperadora);
        // `populateItems` has the ListView create its child views without a layout pass. It runs
        // on every call, so rows changed since the last call are rebuilt.
        shadowOf(l).populateItems();
        return l;
    }

    static List<String> nomes(Activity a) {
        List<String> l = new ArrayList<>();
        // `lista(a)` is called anew each time, repopulating the rows before each one is read.
        for (int i = 0; i < lista(a).getChildCount(); i++)
            l.add(((TextView) lista(a).getChildAt(i).findViewById(R.id.textViewAdapterOperadoraOperadora)).getText().toString());
        return l;
    }

    /** Digita no campo do diálogo aberto e toca no botão. */
    static void dialogo(String texto, int botao) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is an EditText. A null text leaves whatever the dialog already shows.
        if (texto != null) ((EditText) shadowOf(d).getView()).setText(texto);
        d.getButton(botao).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void adicionaRenomeiaSemVazioEExcluiComConfirmacao() {
        OperadoraListActivity a = abrir(null);
        shadowOf(a).clickMenuItem(OperadoraListActivity.ID_MENU_ADICIONAR);
        // A single space is refused with a toast, and nothing is saved.
        dialogo(" ", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Campo obrigatório", ShadowToast.getTextOfLatestToast());
        assertEquals(0, OperadoraDAO.getInstance(a).getTotal());

        shadowOf(a).clickMenuItem(OperadoraListActivity.ID_MENU_ADICIONAR);
        dialogo("Vivo", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Vivo"), nomes(a));

        shadowOf(lista(a)).performItemClick(0);
        // Tapping a row opens the same dialog, filled with the current name.
        assertEquals("Vivo", ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
        // An empty rename is not applied, so the old name stays.
        dialogo("", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Vivo"), nomes(a));
        shadowOf(lista(a)).performItemClick(0);
        dialogo("Claro", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Claro"), nomes(a));

        shadowOf(lista(a)).performItemClick(0);
        dialogo(null, DialogInterface.BUTTON_NEUTRAL);
        dialogo(null, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("Claro"), nomes(a));
        shadowOf(lista(a)).performItemClick(0);
        dialogo(null, DialogInterface.BUTTON_NEUTRAL);
        dialogo(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, OperadoraDAO.getInstance(a).getTotal());
        assertEquals(Arrays.asList(), nomes(a));
    }

    @Test
    public void comboMarcaAAtualEDevolveATocada() {
        OperadoraDAO dao = OperadoraDAO.getInstance(RuntimeEnvironment.getApplication());
        dao.save(new Operadora("Vivo"));
        Operadora tim = new Operadora("Tim");
        dao.save(tim);

        // `save` has filled in Tim's id, which is passed as the current operator.
        OperadoraListActivity a = abrir(String.valueOf(tim.getId()));
        assertNull(((ImageView) lista(a).getChildAt(0).findViewById(R.id.imageViewAdapterOperadorCombo)).getDrawable());
        // Only the current operator's row (Tim, second) shows the combo mark.
        assertNotNull(((ImageView) lista(a).getChildAt(1).findViewById(R.id.imageViewAdapterOperadorCombo)).getDrawable());

        // A tap in combo mode finishes at once and returns the tapped operator.
        shadowOf(lista(a)).performItemClick(0);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Vivo", ((Operadora) shadowOf(a).getResultIntent().getSerializableExtra("COMBO_OBJETO")).getOperadora());
    }
}
