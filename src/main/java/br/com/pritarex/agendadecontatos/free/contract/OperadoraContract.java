/*
 * Schema constants for the operadora table, which has only an autoincrement id and an operadora
 * text column. The columns array lists both in CREATE order, so id is cursor index 0 and operadora
 * is index 1.
 */
package br.com.pritarex.agendadecontatos.free.contract;

public class OperadoraContract {

    public static String DROP_TABLE = "DROP TABLE IF EXISTS operadora";
    public static final String TABLE_NAME = "operadora";
    public static final String OBJECT_NAME = "operadora";
    public static String[] columns = { Columns.ID,
            Columns.OPERADORA};

    public static String CREATE_TABLE = "CREATE TABLE operadora (" +
            " id INTEGER PRIMARY KEY AUTOINCREMENT,  " +
            "operadora TEXT " +
            ")";

    public static final class Columns {
        public Columns(){}

        public static final String ID = "id";
        public static final String OPERADORA = "operadora";



    }

}
