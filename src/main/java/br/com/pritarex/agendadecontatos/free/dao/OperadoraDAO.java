/*
 * Reads and writes the operadora table through the shared DBHelper database, using one DAO per
 * process from getInstance. Each row is mapped to an Operadora holding only an id and a name.
 * Queries build objects with fromCursor, and writes take their single name value from
 * getContentValues. Unlike the contact and group lists, these queries pass no ordering, so rows
 * come back in SQLite's order.
 */
package br.com.pritarex.agendadecontatos.free.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.pritarex.agendadecontatos.free.contract.OperadoraContract;
import br.com.pritarex.agendadecontatos.free.db.DBHelper;
import br.com.pritarex.agendadecontatos.free.object.Operadora;

import java.util.ArrayList;
import java.util.List;

public class OperadoraDAO {
    private SQLiteDatabase db;
    private DBHelper dbHelper;
    private static OperadoraDAO instance;

    // instance
    public static OperadoraDAO getInstance(Context context) {
        if (instance == null) {
            // Only the first call builds the instance, from the application context; later
            // contexts are ignored.
            instance = new OperadoraDAO(context.getApplicationContext());
        }
        return instance;
    }

    // construtor com as conexões
    private OperadoraDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }

    public List<Operadora> list(String str) {
        List<Operadora> list = new ArrayList<Operadora>();
        String where = "( operadora like ?  )";


        // This is a prefix match on the name: "Vi" becomes "Vi%". The order argument is null, so
        // the results are not sorted.
        Cursor cursor = db.query("operadora", OperadoraContract.columns, where, new String[]{str + "%"}, null, null, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    Operadora operadora = fromCursor(cursor);
                    list.add(operadora);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<Operadora> list() {
        List<Operadora> list = new ArrayList<Operadora>();

        // Returns every row of the table, unsorted.
        Cursor cursor = db.query("operadora", OperadoraContract.columns, null, null, null, null, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    Operadora operadora = fromCursor(cursor);
                    list.add(operadora);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public int getTotal() {
        // The single count row is read through its alias total.
        Cursor cursor = db.rawQuery("select count(*) total from operadora", null);
        cursor.moveToNext();
        int total = cursor.getInt(cursor.getColumnIndex("total"));
        cursor.close();
        return total;
    }

    //pegar o objeto pelo id
    public Operadora objetct(int id_objeto) {
        Cursor cursor = db.query("operadora", OperadoraContract.columns, "id = ?", new String[]{String.valueOf(id_objeto)}, null, null, null);
        Operadora operadora = null;

        try {
            // The method returns null when the id is not found, otherwise the last matching row
            // read.
            if (cursor.moveToFirst()) {
                do {
                    operadora = fromCursor(cursor);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return operadora;
    }

    // gravar os dados na tabela no momento do insert
    public void save(Operadora operadora) {
        ContentValues values = getContentValues(operadora);

        // insert gives the new row id, or -1 on failure, and that value is set on the object.
        int id = (int) db.insert("operadora", null, values);
        operadora.setId(id);
    }

    // gravar os dados na tabela no momento do update
    public void updade(Operadora operadora) {
        ContentValues values = getContentValues(operadora);

        // Only the name column is written; the row is found by the object's id.
        db.update("operadora", values, "id = ?", new String[]{String.valueOf(operadora.getId())});
    }

    public void delete(Operadora operadora) {
        // The row is deleted by its id alone; the name on the object plays no part.
        db.delete("operadora", "id = ?", new String[]{String.valueOf(operadora.getId())});
    }

    //transformar o dado do banco em objeto
    private static Operadora fromCursor(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String nomes = cursor.getString(cursor.getColumnIndex("operadora"));

        Operadora operadora = new Operadora();
        operadora.setId(id);
        operadora.setOperadora(nomes);

        return operadora;
    }

    //valores para gravar os dados na tabela
    private ContentValues getContentValues(Operadora operadora) {
        ContentValues values = new ContentValues();
        // The id is left out, so SQLite assigns it on insert and update keeps it unchanged.
        values.put("operadora", operadora.getOperadora());

        return values;
    }
}
