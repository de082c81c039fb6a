/*
 * Checks the carrier lookup of HelperGetOperadora after ServidorHttpsStandIn is started. Each
 * execute() call returns the carrier name, or null when the number is not listed or is rejected. A
 * rejected number also leaves the helper's error field non-null.
 */
package br.com.pritarex.agendadecontatos.free;

import android.app.Application;

import br.com.pritarex.agendadecontatos.free.util.HelperGetOperadora;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ServidorHttpsStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HelperGetOperadoraTest {

    /** The carrier lookup: a listed number gives its carrier; an unknown one and an invalid one give null. */
    @Test
    public void carrierOfListedNumber() throws Exception {
        ServidorHttpsStandIn.iniciar();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Vivo", new HelperGetOperadora(app, "+55 11 98765-4321").execute());
        assertNull(new HelperGetOperadora(app, "+55 41 3333-4444").execute());
        // The parenthesised format is the rejected case, unlike the two '+55' numbers. Only this
        // helper is kept, so its error field can be read after execute.
        HelperGetOperadora invalido = new HelperGetOperadora(app, "(11) 98765-4321");
        assertNull(invalido.execute());
        assertNotNull(invalido.error);
    }
}
