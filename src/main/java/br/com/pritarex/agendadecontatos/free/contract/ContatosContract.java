/*
 * SQLite schema constants for the contatos table: DROP and CREATE statements, the table and object
 * names, and the column names. It also holds nested groups of social link prefixes, action codes
 * and field focus codes.
 */
package br.com.pritarex.agendadecontatos.free.contract;

public class ContatosContract {

    /**
     * DROP_TABLE, CREATE_TABLE and columns are not final, so any code can reassign them. The name
     * constants below are final.
     */
    public static String DROP_TABLE = "DROP TABLE IF EXISTS contatos";
    public static final String TABLE_NAME = "contatos";
    public static final String OBJECT_NAME = "contatos";
    /**
     * Lists all 19 columns in the same order as CREATE_TABLE, so a cursor queried with this array
     * has index 0 for id, 1 for nome, and so on, up to 18 for linkedin.
     */
    public static String[] columns = { Columns.ID,
            Columns.NOME,
            Columns.ID_GRUPO,
            Columns.ID_OPERADORA,
            Columns.ID_CONTATO_ANDROID,
            Columns.TELEFONE,
            Columns.ENDERECO,
            Columns.EMAIL,
            Columns.FOTO,
            Columns.STATUS_CADASTRO,
            Columns.OBSERVACACAO,
            Columns.FAVORITO,
            Columns.DATA_NASCIMENTO,
            Columns.SITE,
            Columns.FACEBOOK,
            Columns.INSTAGRAN,
            Columns.TWITTER,
            Columns.YOUTUBE,
            Columns.LINKEDIN};

    /**
     * The id column autoincrements. If an insert omits favorito, it gets 'N'. If it omits
     * data_nascimento or any column from site to linkedin, it gets an empty string. Text columns
     * from nome to observacacao have no default and read back as null when omitted. The leading
     * spaces inside the literals do not affect SQLite.
     */
    public static String CREATE_TABLE = "CREATE TABLE contatos (" +
            " id INTEGER PRIMARY KEY AUTOINCREMENT,  " +
            "nome TEXT, " +
            "id_grupo INTEGER, " +
            "id_operadora INTEGER, " +
            "id_contato_android INTEGER, " +
            "telefone TEXT, " +
            "endereco TEXT, " +
            "email TEXT, " +
            "foto TEXT, " +
            "status_cadastro TEXT, " +
            "observacacao TEXT, " +
            " favorito TEXT DEFAULT 'N', " +
            " data_nascimento TEXT DEFAULT '', " +
            " site TEXT DEFAULT '', " +
            " facebook TEXT DEFAULT '', " +
            " instagran TEXT DEFAULT '', " +
            " twitter TEXT DEFAULT '', " +
            " youtube TEXT DEFAULT '', " +
            " linkedin TEXT DEFAULT '' " +
            ")";

    /**
     * These names are not used to build CREATE_TABLE. Each one must match its literal there by
     * hand, or queries using it will fail with a missing-column error.
     */
    public static final class Columns {
        public Columns(){}

        public static final String ID = "id";
        public static final String NOME = "nome";
        public static final String ID_GRUPO = "id_grupo";
        public static final String ID_OPERADORA = "id_operadora";
        public static final String ID_CONTATO_ANDROID = "id_contato_android";
        public static final String TELEFONE = "telefone";
        public static final String ENDERECO = "endereco";
        public static final String EMAIL = "email";
        public static final String FOTO = "foto";
        public static final String STATUS_CADASTRO = "status_cadastro";
        /**
         * The spelling matches the observacacao column in CREATE_TABLE, so both must be changed
         * together.
         */
        public static final String OBSERVACACAO = "observacacao";
        public static final String FAVORITO = "favorito";
        public static final String DATA_NASCIMENTO = "data_nascimento";
        public static final String SITE = "site";
        public static final String FACEBOOK = "facebook";
        public static final String INSTAGRAN = "instagran";
        public static final String TWITTER = "twitter";
        public static final String YOUTUBE = "youtube";
        public static final String LINKEDIN = "linkedin";

    }

    /**
     * Social network base addresses that end in a slash, so a profile name can be appended
     * directly.
     */
    public static final class ID_URL {

        public static final String TELEFONE = "";
        public static final String CELULAR = "";

        public static final String WHATSAPP = "";

        public static final String EMAIL = "";

        public static final String ENDERECO = "";

        public static final String SITE = "";

        public static final String FACEBOOK = "https://facebook.com/";
        public static final String TWITTER = "https://twitter.com/";
        public static final String INSTAGRAN = "https://instagram.com/";
        public static final String FLICKR = "https://www.flickr.com/people/";
        public static final String PINTEREST = "https://pinterest.com/";
        public static final String YOUTUBE = "https://www.youtube.com/user/";
        public static final String LINKEDIN = "https://linkedin.com/in/";

    }

    /**
     * Distinct action codes from 1 to 6. Only the int values matter, so any code that compares
     * against them relies on these numbers staying unique.
     */
    public static final class ID_CAMPO_ACTION {
        public ID_CAMPO_ACTION(){}

        public static final int CALL=1;
        public static final int SMS=2;
        public static final int GPS=3;
        public static final int WHATSAPP=4;
        public static final int EMAIL = 5;
        public static final int SITE= 6;

    }
    /**
     * Field codes from 1 to 15, each unique. ID_CONTATO_ANDROID, STATUS_CADASTRO and FAVORITO have
     * no code here.
     */
    public static final class ID_CAMPO_FOCUS {
        public ID_CAMPO_FOCUS(){}

        public static final int NOME = 1;
        public static final int GRUPO = 2;
        public static final int OPERADORA = 3;
        public static final int TELEFONE = 4;
        public static final int ENDERECO = 5;
        public static final int EMAIL = 6;
        public static final int FOTO = 7;
        public static final int OBSERVACAO = 8;
        public static final int SITE = 9;
        public static final int FACEBOOK = 10;
        public static final int INSTAGRAN = 11;
        public static final int TWITTER = 12;
        public static final int YOUTUBE = 13;
        public static final int LINKEDIN = 14;
        public static final int DATA_NASCIMENTO = 15;

    }

}
