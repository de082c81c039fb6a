/*
 * Robolectric tests of the SQLite DAOs. They cover the default groups and the group order, contact
 * listing and search filters with their totals, and the upgrade from a version-3 file. Singletons
 * are reset before each test, so each test opens the database afresh. The contato helper saves
 * rows through ContatosDAO, and nomes turns a result list into a comma-joined string of names for
 * one-line assertions.
 */
package br.com.pritarex.agendadecontatos.free;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.pritarex.agendadecontatos.free.dao.ContatosDAO;
import br.com.pritarex.agendadecontatos.free.dao.GrupoDAO;
import br.com.pritarex.agendadecontatos.free.dao.OperadoraDAO;
import br.com.pritarex.agendadecontatos.free.object.Contatos;
import br.com.pritarex.agendadecontatos.free.object.Grupo;
import br.com.pritarex.agendadecontatos.free.object.Operadora;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resets the cached DAO singletons so each test opens its own database state.
        TestSupport.resetSingletons();
    }

    private static String nomes(List<?> lista) {
        List<String> nomes = new ArrayList<>();
        // Anything that is not a Grupo is cast to Contatos, so a list passed here must hold only
        // these two types.
        for (Object o : lista) nomes.add(o instanceof Grupo ? ((Grupo) o).getGrupo() : ((Contatos) o).getNome());
        return String.join(",", nomes);
    }

    private Contatos contato(String nome, int grupo, int operadora, String telefone, String favorito) {
        // The Android contact id is 0 and the other text fields are empty; only the name, group,
        // carrier, phone and favourite vary.
        Contatos c = new Contatos(nome, grupo, operadora, 0, telefone, "", "", "", "", "", favorito, "", "", "", "", "", "", "");
        ContatosDAO.getInstance(context).save(c);
        return c;
    }

    @Test
    public void newDatabaseHasTheTwoDefaultGroupsAndGroupsFollowSequencia() {
        GrupoDAO grupos = GrupoDAO.getInstance(context);
        // A new database is created holding these two groups in this order.
        assertEquals("Família,Amigos", nomes(grupos.list()));

        Grupo trabalho = new Grupo("Trabalho", "", "", 0);
        grupos.save(trabalho);
        List<Grupo> lista = grupos.list();
        lista.get(0).setSequencia(5);
        // Saving sequencia 5 on the first listed group is what moves it to the end below.
        grupos.updade(lista.get(0));
        // sequencia decides before id: Amigos (none), Trabalho (0), Família (5)
        assertEquals("Amigos,Trabalho,Família", nomes(grupos.list()));
    }

    @Test
    public void contactSearchGroupFilterFavouritesAndTotals() {
        List<Grupo> grupos = GrupoDAO.getInstance(context).list();
        // The two default groups, in list order, supply the two group ids.
        int familia = grupos.get(0).getId(), amigos = grupos.get(1).getId();
        Operadora vivo = new Operadora("Vivo");
        // save fills in the carrier's id, which the third contact then uses.
        OperadoraDAO.getInstance(context).save(vivo);
        contato("Mariana", amigos, 0, "21 3333-0000", "N");
        contato("Bruno", familia, 0, "11 99999-0000", "N");
        contato("Ana", familia, vivo.getId(), "31 5555-0000", "S");

        ContatosDAO dao = ContatosDAO.getInstance(context);
        // Group 0 means all groups; the contacts saved in the order M, B, A come back sorted as A,
        // B, M.
        assertEquals("Ana,Bruno,Mariana", nomes(dao.list(0)));
        assertEquals("Ana,Bruno", nomes(dao.list(familia)));
        // prefix match on name, phone, carrier and group name
        assertEquals("Ana", nomes(dao.list(0, "Ana", null)));
        assertEquals("Bruno", nomes(dao.list(0, "11 9", null)));
        assertEquals("Ana", nomes(dao.list(0, "Viv", null)));
        assertEquals("Mariana", nomes(dao.list(0, "Ami", null)));
        // The group filter still applies during a search: the one name starting with B is in the
        // other group.
        assertEquals("", nomes(dao.list(amigos, "B", null)));
        // any tipoBusca keeps favourites only
        assertEquals("Ana", nomes(dao.list(0, "Fam", "S")));
        // empty search text keeps the group and favourite filters
        assertEquals(2, dao.list(familia, "", null).size());
        assertEquals("Ana", nomes(dao.list(0, "", "S")));
        // With null, listFavorito returns the single favourite.
        assertEquals("Ana", nomes(dao.listFavorito(null)));

        // The totals match the saved rows: three in all, two in the first group and one favourite.
        assertEquals(3, dao.getTotal());
        assertEquals(2, dao.getTotal(familia));
        assertEquals(1, dao.getTotalFavorito());
    }

    @Test
    public void upgradeToVersion4AddsTheNewColumns() {
        // The version-3 file is written under the name the app's database opens, before any DAO
        // touches it.
        File arquivo = context.getDatabasePath("contatosdb");
        arquivo.getParentFile().mkdirs();
        SQLiteDatabase antigo = SQLiteDatabase.openOrCreateDatabase(arquivo, null);
        antigo.execSQL("CREATE TABLE config (id INTEGER PRIMARY KEY AUTOINCREMENT, status TEXT)");
        antigo.execSQL("CREATE TABLE contatos (id INTEGER PRIMARY KEY AUTOINCREMENT, nome TEXT, id_grupo INTEGER, id_operadora INTEGER, "
                + "id_contato_android INTEGER, telefone TEXT, endereco TEXT, email TEXT, foto TEXT, status_cadastro TEXT, observacacao TEXT)");
        antigo.execSQL("CREATE TABLE grupo (id INTEGER PRIMARY KEY AUTOINCREMENT, grupo TEXT, observacacao TEXT)");
        antigo.execSQL("CREATE TABLE operadora (id INTEGER PRIMARY KEY AUTOINCREMENT, operadora TEXT)");
        // Existing rows make the upgrade supply values for the new columns.
        antigo.execSQL("INSERT INTO contatos (nome, telefone) VALUES ('Ana', '123')");
        antigo.execSQL("INSERT INTO grupo (grupo) VALUES ('Antigo')");
        // Version 3 makes the next open run the upgrade path.
        antigo.setVersion(3);
        antigo.close();

        // The first DAO call opens the file and upgrades it.
        List<Contatos> contatos = ContatosDAO.getInstance(context).list();
        // The added columns read back as "N" for favourite and as empty strings for the site and
        // the group photo.
        assertEquals("N", contatos.get(0).getFavorito());
        assertEquals("", contatos.get(0).getSite());
        assertEquals("", GrupoDAO.getInstance(context).list().get(0).getFoto());
    }
}
