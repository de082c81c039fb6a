/*
 * Checks that a message passed to Util.enviarEmailServidor reaches ServidorHttpsStandIn. The util
 * only starts ServidorFuncService, so the test builds that service from the started intent and
 * runs its start command. It then polls the file ServidorHttpsStandIn.EMAILS for the expected
 * fields. The file is deleted first so text from an earlier run cannot pass the check.
 */
package br.com.pritarex.agendadecontatos.free;

import android.app.Application;

import br.com.pritarex.agendadecontatos.free.service.ServidorFuncService;
import br.com.pritarex.agendadecontatos.free.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.ServidorHttpsStandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServidorFuncServiceTest {

    /** The server message: Util.enviarEmailServidor starts the service, whose POST reaches the server. */
    @Test
    public void feedbackReachesTheServer() throws Exception {
        ServidorHttpsStandIn.iniciar();
        ServidorHttpsStandIn.EMAILS.delete();
        Application app = RuntimeEnvironment.getApplication();
        Util.enviarEmailServidor(app, "Assunto do teste", "Mensagem com acentuação & símbolos");
        executarServico(app);
        // The app, func, subject and message fields appear one per line, and the accents and '&'
        // must arrive unchanged.
        assertTrue(esperarEmail("app=agenda de contatos\nfunc=getFuncEmail\nassunto=Assunto do teste\nmensagem=Mensagem com acentuação & símbolos\n"));
    }

    /** Runs the service that the app started, as the host would. */
    static void executarServico(Application app) {
        // Without startCommand the started intent is only recorded and no request is made; 0 means
        // no flags and 1 is the start id.
        Robolectric.buildService(ServidorFuncService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    /** Waits up to 10 s for the stand-in's file to hold the text. */
    static boolean esperarEmail(String texto) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (ServidorHttpsStandIn.EMAILS.exists()
                    && new String(Files.readAllBytes(ServidorHttpsStandIn.EMAILS.toPath()), StandardCharsets.UTF_8).contains(texto)) {
                return true;
            }
            // 100 polls of 100 ms give the 10-second limit, which allows for the POST finishing
            // after startCommand returns.
            Thread.sleep(100);
        }
        return false;
    }
}
