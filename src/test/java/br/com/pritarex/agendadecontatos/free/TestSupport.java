package br.com.pritarex.agendadecontatos.free;

import br.com.pritarex.agendadecontatos.free.dao.ContatosDAO;
import br.com.pritarex.agendadecontatos.free.dao.GrupoDAO;
import br.com.pritarex.agendadecontatos.free.dao.OperadoraDAO;
import br.com.pritarex.agendadecontatos.free.db.DBHelper;

import java.lang.reflect.Field;

/**
 * Test helper: the DAOs and DBHelper are process-wide singletons holding an open database, while
 * Robolectric gives every test a new application and data folder. Dropping them makes each test
 * start on a fresh database, as a new install does.
 */
public class TestSupport {

    public static void resetSingletons() {
        try {
            for (Class<?> c : new Class<?>[]{DBHelper.class, ContatosDAO.class, GrupoDAO.class, OperadoraDAO.class}) {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
