/*
 * Opens the app's SQLite database "contatosdb" through one shared helper, builds its tables on
 * first creation and seeds two default groups, then adds later columns on upgrade. getInstance
 * must run before the database is first opened, because it loads the two localized group names
 * that onCreate inserts. An upgrade to version 4 runs a series of independent ALTER TABLE
 * statements on the grupo and contatos tables.
 */
package br.com.pritarex.agendadecontatos.free.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.pritarex.agendadecontatos.free.contract.ContatosContract;
import br.com.pritarex.agendadecontatos.free.contract.GrupoContract;
import br.com.pritarex.agendadecontatos.free.contract.OperadoraContract;
import br.com.pritarex.agendadecontatosfree.R;

public class DBHelper extends SQLiteOpenHelper {

    public static String CREATE_TABLE_CONFIG = "CREATE TABLE  config ( id INTEGER PRIMARY KEY AUTOINCREMENT,  status TEXT )";
    public static final String DB_NAME = "contatosdb";
    public static final int DB_VERSION = 4;
    private static DBHelper instance;
    private static String FAMILIA;
    private static String AMIGOS;

    /**
     * Both group names are reloaded from string resources on every call, even when the helper
     * already exists, so onCreate uses the names from the most recent context. Only the first call
     * builds the helper; later contexts are used just for reading those strings.
     */
    public static DBHelper getInstance(Context ctx) {
        FAMILIA = ctx.getResources().getString(R.string.grupo_insert1);
        AMIGOS = ctx.getResources().getString(R.string.grupo_insert2);
        if (instance == null) {
            instance = new DBHelper(ctx);
        }
        return instance;
    }

    private DBHelper(Context ctx) {
        super(ctx, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The config table is created without a drop first, while each contract table has its
        // DROP_TABLE statement run just before its CREATE_TABLE.
        db.execSQL(CREATE_TABLE_CONFIG);
        db.execSQL(ContatosContract.DROP_TABLE);
        db.execSQL(ContatosContract.CREATE_TABLE);
        db.execSQL(GrupoContract.DROP_TABLE);
        db.execSQL(GrupoContract.CREATE_TABLE);
        db.execSQL(OperadoraContract.DROP_TABLE);
        db.execSQL(OperadoraContract.CREATE_TABLE);
        // Grupos padrão inseridos com parâmetros ligados
        String sqlInsert;
        sqlInsert = "INSERT INTO `grupo` (`grupo`) VALUES (?);";
        // The names are passed as bound parameters, so a quote in a translated group name cannot
        // break the statement.
        db.execSQL(sqlInsert, new Object[]{FAMILIA});
        sqlInsert = "INSERT INTO `grupo` (`grupo`) VALUES (?);";
        db.execSQL(sqlInsert, new Object[]{AMIGOS});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade whose target is exactly version 4 changes the schema; any other target
        // version leaves the tables as they are.
        if (newVersion == 4) {
            updateVersion4(db);
        }
    }

    /**
     * Each ALTER sits in its own try, so one failure, such as a column that already exists, does
     * not skip the columns after it. Failures are swallowed silently, so a column that could not
     * be added gives no sign here.
     */
    public void updateTablesNewColunas(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE grupo ADD foto TEXT DEFAULT '' ");
        } catch (Exception e) {
        }
        try {
            db.execSQL("ALTER TABLE grupo ADD sequencia INTEGER  ");
        } catch (Exception e) {
        }
        try {
            db.execSQL("ALTER TABLE contatos ADD favorito TEXT DEFAULT 'N' ");
        } catch (Exception e) {
        }
        try {
            db.execSQL("ALTER TABLE contatos ADD data_nascimento TEXT DEFAULT '' ");
        } catch (Exception e) {
        }
        try {
            db.execSQL("ALTER TABLE contatos ADD site TEXT DEFAULT '' ");
        } catch (Exception e) {
        }
        try {
            db.execSQL("ALTER TABLE contatos ADD facebook TEXT DEFAULT '' ");
        } catch (Exception e) {
        }
        try {
            db.execSQL("ALTER TABLE contatos ADD instagran TEXT DEFAULT '' ");
        } catch (Exception e) {
        }
        try {
            db.execSQL("ALTER TABLE contatos ADD twitter TEXT DEFAULT '' ");
        } catch (Exception e) {
        }
        try {
            db.execSQL("ALTER TABLE contatos ADD youtube TEXT DEFAULT '' ");
        } catch (Exception e) {
        }
        try {
            db.execSQL("ALTER TABLE contatos ADD linkedin TEXT DEFAULT '' ");
        } catch (Exception e) {
        }
    }

    public void updateVersion4(SQLiteDatabase db) {
        updateTablesNewColunas(db);
    }


}
