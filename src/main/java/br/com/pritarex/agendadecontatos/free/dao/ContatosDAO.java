/*
 * Reads and writes the contatos table through the database from DBHelper, using one shared DAO per
 * process. Simple queries go through db.query with ContatosContract.columns, and the text search
 * builds raw SQL that joins operadora and grupo. Every row becomes a Contatos in fromCursor, and
 * every write takes its column values from getContentValues. The database handle is opened once in
 * the constructor and reused by every later call, so callers only need getInstance first.
 * Favorites are the rows whose favorito is 'S'; the lists and the counts both use that test.
 */
package br.com.pritarex.agendadecontatos.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.pritarex.agendadecontatos.free.contract.ContatosContract;
import br.com.pritarex.agendadecontatos.free.db.DBHelper;
import br.com.pritarex.agendadecontatos.free.object.Contatos;
import br.com.pritarex.agendadecontatos.free.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ContatosDAO {
    /**
     * Opened once in the constructor and reused by every read and write below; nothing here closes
     * it.
     */
    private SQLiteDatabase db;
    private DBHelper dbHelper;
    /**
     * Created on the first getInstance call; every later call gets this same object back.
     */
    private static ContatosDAO instance;

    // instance
    public static ContatosDAO getInstance(Context context) {
        // Only the first call constructs the DAO, so the context passed on any later call is
        // ignored.
        if (instance == null) {
            // DBHelper gets the application context, which lives as long as the process, rather
            // than a short-lived activity.
            instance = new ContatosDAO(context.getApplicationContext());
        }
        return instance;
    }

    // construtor com as conexões
    private ContatosDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        // Every method below, reads included, goes through this one writable handle.
        db = dbHelper.getWritableDatabase();
    }

    // pesquisa por texto no nome, telefone, endereco, email, operadora ou grupo
    public List<Contatos> list(int id_grupo, String str, String tipoBusca) {
        // Each piece starts with " and ", so it is appended after one of the WHERE blocks below.
        String wherePesquisar = "";
        // A group id of 0 or below adds no group filter, so contacts of every group are returned.
        if (id_grupo > 0) {
            wherePesquisar = wherePesquisar + " and c.id_grupo =  " + id_grupo + " ";
        }

        // Any non-null tipoBusca, whatever its text, limits the result to contacts whose favorito
        // is 'S'.
        if (tipoBusca != null)
            wherePesquisar = wherePesquisar + " and c.favorito =  'S' ";

        // The LEFT JOINs keep contacts that have no matching operadora or grupo row; the joined
        // columns are then NULL. Only c.* is selected, so the cursor holds the contact columns
        // that fromCursor reads by name.
        String sql = " SELECT c.* FROM contatos c " +
                " LEFT JOIN  operadora o ON c.id_operadora = o.id " +
                " LEFT JOIN  grupo g ON c.id_grupo = g.id";


        // Empty search text leaves out the search and the arguments, so args stays null; the group
        // and favorite filters still apply.
        boolean empty = Util.nullStr(str).equals("");
        String[] args = null;

        if (!empty) {
            // The six placeholders are filled in order by the six equal entries of args. A contact
            // matches if any one of these fields begins with the search text.
            sql = sql + " WHERE  ( c.nome like ? "
                    + " or c.telefone like ? "
                    + " or c.endereco like ? "
                    + " or c.email like ? "
                    + " or o.operadora like ?"
                    + " or g.grupo like ?  ) " + wherePesquisar;
            // Only a trailing wildcard is added, so the text must match from the start: "Ma"
            // becomes "Ma%", which matches "Maria" but not "Ana Maria". SQLite's LIKE ignores the
            // case of ASCII letters.
            String like = str + "%";
            args = new String[]{like, like, like, like, like, like};
        } else {
            // The condition 1 = 1 gives the leading " and " pieces something to follow, so the
            // same filter string works with or without search text.
            sql = sql + " WHERE 1 = 1 " + wherePesquisar;
        }

        // No ORDER BY is given here, so rows come back in SQLite's order, while the other list
        // methods sort by nome.
        List<Contatos> list = new ArrayList<Contatos>();
        Cursor cursor = db.rawQuery(sql, args);
        Log.i("teste123", "listGrupo: sql2: " + sql);

        try {
            // moveToFirst is false for an empty result, so an empty list is returned; the finally
            // block closes the cursor even if fromCursor throws.
            if (cursor.moveToFirst()) {
                do {
                    Contatos contatos = fromCursor(cursor);
                    list.add(contatos);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }


    public List<Contatos> listFavorito(String str) {
        List<Contatos> list = new ArrayList<Contatos>();

        String where = null;
        String[] whereArgs = null;
        // With a name, the match is exact equality on nome, not a LIKE prefix, so only favorites
        // with exactly that name come back. With null, every favorite is returned, sorted by nome.
        if (str != null) {
            where = "favorito = 'S'  AND nome = ?";
            whereArgs = new String[]{str};
        } else {
            where = "favorito = 'S' ";
        }
        Cursor cursor = db.query("contatos", ContatosContract.columns, where, whereArgs, null, null, "nome");

        try {
            if (cursor.moveToFirst()) {
                do {
                    Contatos contatos = fromCursor(cursor);
                    list.add(contatos);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }


    public List<Contatos> list(int id_grupo) {
        List<Contatos> list = new ArrayList<Contatos>();

        String where = null;
        // A group id of 0 or below leaves where null, which query treats as no WHERE clause, so
        // every contact is returned, sorted by nome.
        if (id_grupo > 0) {
            where = "id_grupo = " + id_grupo;
        }

        Log.i("teste", "" + id_grupo);

        Cursor cursor = db.query("contatos", ContatosContract.columns, where, null, null, null, "nome");

        try {
            if (cursor.moveToFirst()) {
                do {
                    Contatos contatos = fromCursor(cursor);
                    list.add(contatos);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }


    public List<Contatos> list() {
        List<Contatos> list = new ArrayList<Contatos>();

        Cursor cursor = db.query("contatos", ContatosContract.columns, null, null, null, null, "nome");
        // The cursor is checked for null before the loop; the other queries here go straight to
        // moveToFirst.
        if (cursor == null) {
            return list;
        }

        try {
            if (cursor.moveToFirst()) {
                do {
                    Contatos contatos = fromCursor(cursor);
                    list.add(contatos);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    //pegar o objeto pelo id
    public Contatos objetct(int id_objeto) {
        Cursor cursor = db.query("contatos", ContatosContract.columns, "id = ?", new String[]{String.valueOf(id_objeto)}, null, null, null);
        Contatos contatos = null;

        try {
            // The method returns null when no row has the id; if several rows had it, the loop
            // would keep the last one read.
            if (cursor.moveToFirst()) {
                do {
                    contatos = fromCursor(cursor);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return contatos;
    }


    //pegar o objeto pelo telefone
    public Contatos existObjetctContato(String telefone) {
        // The match is exact string equality on telefone, so a number stored with different
        // formatting is not found. The method returns null when nothing matches, otherwise the
        // last matching row read.
        Cursor cursor = db.query("contatos", ContatosContract.columns, "telefone = ?", new String[]{telefone}, null, null, null);

        Contatos contatos = null;
        try {
            if (cursor.moveToFirst()) {
                do {
                    contatos = fromCursor(cursor);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return contatos;
    }

    // gravar os dados na tabela no momento do insert
    public void save(Contatos contatos) {
        ContentValues values = getContentValues(contatos);

        // insert returns the new row id, or -1 if the row could not be written; that value is cast
        // to int and stored on the object either way.
        int id = (int) db.insert("contatos", null, values);
        contatos.setId(id);
    }

    // gravar os dados na tabela no momento do update
    public void updade(Contatos contatos) {
        ContentValues values = getContentValues(contatos);

        // The row is found by the object's id. If no row has that id, nothing changes and no error
        // is raised.
        db.update("contatos", values, "id = ?", new String[]{String.valueOf(contatos.getId())});
    }

    public void delete(Contatos contatos) {
        // Only the id is used to find the row; the other fields of the object are ignored.
        db.delete("contatos", "id = ?", new String[]{String.valueOf(contatos.getId())});
    }

    public int getTotal() {
        // count(*) always yields exactly one row, so moveToNext lands on it, and the alias total
        // is the column name that getColumnIndex looks up.
        Cursor cursor = db.rawQuery("select count(*) total from contatos", null);
        cursor.moveToNext();
        int total = cursor.getInt(cursor.getColumnIndex("total"));
        cursor.close();
        return total;
    }

    public int getTotal(int id_grupo) {
        // Unlike list(int), a group id of 0 does not mean all groups here: it counts only the rows
        // whose id_grupo equals 0.
        Cursor cursor = db.rawQuery("select count(*) total from contatos WHERE id_grupo = " + id_grupo, null);
        cursor.moveToNext();
        int total = cursor.getInt(cursor.getColumnIndex("total"));
        cursor.close();
        return total;
    }

    public int getTotalFavorito() {
        // The same favorito = 'S' test as in list and listFavorito, so this total matches the
        // number of favorites those lists return.
        Cursor cursor = db.rawQuery("select count(*) total from contatos WHERE favorito = 'S'", null);
        cursor.moveToNext();
        int total = cursor.getInt(cursor.getColumnIndex("total"));
        cursor.close();
        return total;
    }

    //transformar o dado do banco em objeto
    private static Contatos fromCursor(Cursor cursor) {
        // Columns are looked up by name, so their order in ContatosContract.columns or in c.* does
        // not matter, but every column read here has to be in the cursor.
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String nome = cursor.getString(cursor.getColumnIndex("nome"));
        int id_grupo = cursor.getInt(cursor.getColumnIndex("id_grupo"));
        int id_operadora = cursor.getInt(cursor.getColumnIndex("id_operadora"));
        int id_contato_android = cursor.getInt(cursor.getColumnIndex("id_contato_android"));
        String telefone = cursor.getString(cursor.getColumnIndex("telefone"));
        String endereco = cursor.getString(cursor.getColumnIndex("endereco"));
        String email = cursor.getString(cursor.getColumnIndex("email"));
        String foto = cursor.getString(cursor.getColumnIndex("foto"));
        String status_cadastro = cursor.getString(cursor.getColumnIndex("status_cadastro"));
        String observacacao = cursor.getString(cursor.getColumnIndex("observacacao"));
        String favorito = cursor.getString(cursor.getColumnIndex("favorito"));
        String dataNascimento = cursor.getString(cursor.getColumnIndex("data_nascimento"));
        String site = cursor.getString(cursor.getColumnIndex("site"));
        String facebook = cursor.getString(cursor.getColumnIndex("facebook"));
        String instagran = cursor.getString(cursor.getColumnIndex("instagran"));
        String twitter = cursor.getString(cursor.getColumnIndex("twitter"));
        String youtube = cursor.getString(cursor.getColumnIndex("youtube"));
        String linkedin = cursor.getString(cursor.getColumnIndex("linkedin"));

        Contatos contatos = new Contatos();
        contatos.setId(id);
        contatos.setNome(nome);
        contatos.setId_grupo(id_grupo);
        contatos.setId_operadora(id_operadora);
        contatos.setId_contato_android(id_contato_android);
        contatos.setTelefone(telefone);
        contatos.setEndereco(endereco);
        contatos.setEmail(email);
        contatos.setFoto(foto);
        contatos.setStatus_cadastro(status_cadastro);
        contatos.setObservacacao(observacacao);
        contatos.setFavorito(favorito);
        contatos.setDataNascimento(dataNascimento);
        contatos.setSite(site);
        contatos.setFacebook(facebook);
        contatos.setInstagran(instagran);
        contatos.setTwitter(twitter);
        contatos.setYoutube(youtube);
        contatos.setLinkedin(linkedin);
        return contatos;
    }

    //valores para gravar os dados na tabela
    private ContentValues getContentValues(Contatos contatos) {
        // The id column is left out, so SQLite assigns it on insert and update never changes it.
        // Every other field is written, nulls included, so an update replaces all of the row's
        // other columns.
        ContentValues values = new ContentValues();
        values.put("nome", contatos.getNome());
        values.put("id_grupo", contatos.getId_grupo());
        values.put("id_operadora", contatos.getId_operadora());
        values.put("id_contato_android", contatos.getId_contato_android());
        values.put("telefone", contatos.getTelefone());
        values.put("endereco", contatos.getEndereco());
        values.put("email", contatos.getEmail());
        values.put("foto", contatos.getFoto());
        values.put("status_cadastro", contatos.getStatus_cadastro());
        values.put("observacacao", contatos.getObservacacao());
        values.put("favorito", contatos.getFavorito());
        values.put("data_nascimento", contatos.getDataNascimento());
        values.put("site", contatos.getSite());
        values.put("facebook", contatos.getFacebook());
        values.put("instagran", contatos.getInstagran());
        values.put("twitter", contatos.getTwitter());
        values.put("youtube", contatos.getYoutube());
        values.put("linkedin", contatos.getLinkedin());
        return values;
    }


}
