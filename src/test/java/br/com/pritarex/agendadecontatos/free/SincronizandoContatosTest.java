/*
 * Tests the menu-started contact sync by launching SincronizandoContatosAnuncioActivity and
 * reading the latest toast after the main looper idles. setUp resets singletons and makes
 * AsyncTasks run inline, so each sync finishes within that idle. The single test walks through
 * four states in order: no contacts provider, permission denied, a first sync of the provider's
 * three contacts, and a repeat sync that finds nothing new.
 */
package br.com.pritarex.agendadecontatos.free;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;

import br.com.pritarex.agendadecontatos.free.activity.SincronizandoContatosAnuncioActivity;
import br.com.pritarex.agendadecontatos.free.dao.ContatosDAO;
import br.com.pritarex.agendadecontatos.free.object.Contatos;
import br.com.pritarex.agendadecontatosfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.ContatosProviderStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SincronizandoContatosTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        // Runnable::run executes each task on the calling thread, so the sync's result is posted
        // before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The contact sync from the menu (no PASSO_SINCRONIZAR): no provider, no permission, new numbers, nothing new. */
    @Test
    public void menuSyncSavesOnlyNewNumbers() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The permission is granted but no provider is registered yet, which gives the error
        // message.
        assertEquals(app.getString(R.string.sincronizando_mensagem_error), sincronizar());

        // From here on, queries to the contacts authority reach ContatosProviderStandIn.
        Robolectric.setupContentProvider(ContatosProviderStandIn.class, ContactsContract.AUTHORITY);
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        SincronizandoContatosAnuncioActivity negado = Robolectric.buildActivity(SincronizandoContatosAnuncioActivity.class).setup().get();
        // Without the permission, the activity requests it on creation; the denial is then
        // delivered by hand, as the system dialog would deliver it.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(negado).getLastRequestedPermission().requestedPermissions[0]);
        negado.onRequestPermissionsResult(SincronizandoContatosAnuncioActivity.PERMISSION_REQUEST_CONTACT,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals("No permission for contacts", ShadowToast.getTextOfLatestToast());
        // Nothing is saved while permission is denied.
        assertEquals(0, ContatosDAO.getInstance(app).getTotal());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The count of new contacts, 3, follows the success message. The repeat run gives the
        // empty message and the total stays 3, so numbers already saved are not stored twice.
        assertEquals(app.getString(R.string.sincronizado_mensagem) + " 3", sincronizar());
        assertEquals(app.getString(R.string.sincronizando_mensagem_vazio), sincronizar());
        assertEquals(3, ContatosDAO.getInstance(app).getTotal());
        Contatos bruno = ContatosDAO.getInstance(app).existObjetctContato("+55 21 99876-5432");
        assertEquals("Bruno Lima", bruno.getNome());
        assertEquals(2, bruno.getId_contato_android());
        assertEquals("", bruno.getFoto());
    }

    private String sincronizar() {
        Robolectric.buildActivity(SincronizandoContatosAnuncioActivity.class).setup();
        // The idle lets the toast posted by the finished sync appear before it is read.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }
}
