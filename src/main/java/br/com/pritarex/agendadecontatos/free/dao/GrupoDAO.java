/*
 * Reads and writes the grupo table through the shared DBHelper database, using one DAO per process
 * created by getInstance. Rows become Grupo objects in fromCursor, and inserts and updates take
 * their values from getContentValues. Both list methods sort by sequencia and then by id.
 */
package br.com.pritarex.agendadecontatos.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.pritarex.agendadecontatos.free.contract.GrupoContract;
import br.com.pritarex.agendadecontatos.free.db.DBHelper;
import br.com.pritarex.agendadecontatos.free.object.Grupo;

import java.util.ArrayList;
import java.util.List;

public class GrupoDAO {
    private SQLiteDatabase db;
    private DBHelper dbHelper;
    private static GrupoDAO instance;

    // instance
    public static GrupoDAO getInstance(Context context) {
        if (instance == null) {
            // Only the first call builds the DAO, from the application context; contexts passed on
            // later calls are ignored.
            instance = new GrupoDAO(context.getApplicationContext());
        }
        return instance;
    }

    // construtor com as conexões
    private GrupoDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }

    // pesquisa por texto no grupo ou na observacao
    public List<Grupo> list(String str) {
        List<Grupo> list = new ArrayList<Grupo>();
        // A group matches if either its name or its observation begins with the search text.
        String where = "( grupo like ? or observacacao like ?  )";
        // This is a prefix pattern: "Fa" becomes "Fa%", which matches "Familia" but not "Minha
        // Familia".
        String like = str + "%";

        // Groups are ordered by sequencia; groups with the same sequencia are ordered by id.
        Cursor cursor = db.query("grupo", GrupoContract.columns, where, new String[]{like, like}, null, null, "sequencia , id");
        try {
            if (cursor.moveToFirst()) {
                do {
                    Grupo grupo = fromCursor(cursor);
                    list.add(grupo);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<Grupo> list() {
        List<Grupo> list = new ArrayList<Grupo>();

        Cursor cursor = db.query("grupo", GrupoContract.columns, null, null, null, null, "sequencia , id");

        try {
            if (cursor.moveToFirst()) {
                do {
                    Grupo grupo = fromCursor(cursor);
                    list.add(grupo);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public int getTotal() {
        // count(*) returns a single row, and its value is read through the alias total.
        Cursor cursor = db.rawQuery("select count(*) total from grupo", null);
        cursor.moveToNext();
        int total = cursor.getInt(cursor.getColumnIndex("total"));
        cursor.close();
        return total;
    }

    //pegar o objeto pelo id
    public Grupo objetct(int id_objeto) {
        Cursor cursor = db.query("grupo", GrupoContract.columns, "id = ?", new String[]{String.valueOf(id_objeto)}, null, null, null);
        Grupo grupo = null;

        try {
            // The method returns null when no group has the id; if several rows had it, the last
            // one read would be kept.
            if (cursor.moveToFirst()) {
                do {
                    grupo = fromCursor(cursor);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return grupo;
    }

    // gravar os dados na tabela no momento do insert
    public void save(Grupo grupo) {
        ContentValues values = getContentValues(grupo);

        // The row id from insert, or -1 if the insert failed, becomes the group's id.
        int id = (int) db.insert("grupo", null, values);
        grupo.setId(id);
    }

    // gravar os dados na tabela no momento do update
    public void updade(Grupo grupo) {
        // The id column is not among the values, so update leaves it unchanged and uses it only to
        // find the row.
        ContentValues values = getContentValues(grupo);

        db.update("grupo", values, "id = ?", new String[]{String.valueOf(grupo.getId())});
    }

    public void delete(Grupo grupo) {
        db.delete("grupo", "id = ?", new String[]{String.valueOf(grupo.getId())});
    }

    //transformar o dado do banco em objeto
    private static Grupo fromCursor(Cursor cursor) {
        // Columns are read by name, so each of these has to be among GrupoContract.columns.
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String grupos = cursor.getString(cursor.getColumnIndex("grupo"));
        String observacao = cursor.getString(cursor.getColumnIndex("observacacao"));
        String foto = cursor.getString(cursor.getColumnIndex("foto"));
        int sequencia = cursor.getInt(cursor.getColumnIndex("sequencia"));


        Grupo grupo = new Grupo();
        grupo.setId(id);
        grupo.setGrupo(grupos);
        grupo.setObservacacao(observacao);
        grupo.setFoto(foto);
        grupo.setSequencia(sequencia);


        return grupo;
    }

    //valores para gravar os dados na tabela
    private ContentValues getContentValues(Grupo grupo) {
        ContentValues values = new ContentValues();
        values.put("grupo", grupo.getGrupo());
        values.put("observacacao", grupo.getObservacacao());
        values.put("foto", grupo.getFoto());
        values.put("sequencia", grupo.getSequencia());
        return values;
    }
}
