package br.com.pritarex.agendadecontatos.free.contract;

public class GrupoContract {

    public static String DROP_TABLE = "DROP TABLE IF EXISTS grupo";
    public static final String TABLE_NAME = "grupo";
    public static final String OBJECT_NAME = "grupo";
    /**
     * Same names and order as the CREATE_TABLE columns. sequencia is the only INTEGER field
     * besides id.
     */
    public static String[] columns = { Columns.ID,
            Columns.GRUPO,
            Columns.OBSERVACACAO,
            Columns.FOTO,
            Columns.SEQUENCIA};

    /**
     * observacacao and sequencia default to "" and 0, as a new Grupo's do, so a seeded group opens
     * with an empty note and keeps its place when updated; foto left out is stored as NULL.
     */
    public static String CREATE_TABLE = "CREATE TABLE grupo (" +
            " id INTEGER PRIMARY KEY AUTOINCREMENT,  " +
            "grupo TEXT, " +
            "observacacao TEXT DEFAULT '', " +
            " foto TEXT, " +
            " sequencia INTEGER DEFAULT 0 " +
            ")";


    public static final class Columns {
        public Columns(){}

        public static final String ID = "id";
        public static final String GRUPO = "grupo";
        public static final String OBSERVACACAO = "observacacao";
        public static final String FOTO = "foto";
        public static final String SEQUENCIA = "sequencia";



    }

}
