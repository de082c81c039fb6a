/*
 * Schema constants for the grupo table: DROP and CREATE statements, the table name and the column
 * names. The columns array lists the five names in the same order as the CREATE statement.
 */
package br.com.pritarex.agendadecontatos.free.contract;

public class GrupoContract {

    public static String DROP_TABLE = "DROP TABLE IF EXISTS grupo";
    public static final String TABLE_NAME = "grupo";
    public static final String OBJECT_NAME = "grupo";
    public static String[] columns = { Columns.ID,
            Columns.GRUPO,
            Columns.OBSERVACACAO,
            Columns.FOTO,
            Columns.SEQUENCIA};

    /**
     * sequencia has no default, so it reads back as null when an insert omits it. id
     * autoincrements.
     */
    public static String CREATE_TABLE = "CREATE TABLE grupo (" +
            " id INTEGER PRIMARY KEY AUTOINCREMENT,  " +
            "grupo TEXT, " +
            "observacacao TEXT, " +
            " foto TEXT, " +
            " sequencia INTEGER " +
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
