/*
 * Menu label constants, with menus holding them in the order Contatos, Grupo, Operadora, so index
 * 0, 1 or 2 selects one.
 */
package br.com.pritarex.agendadecontatos.free.contract;

public class MenuContract {

    public static final  class Menus {
        public static final String CONTATOS = "Contatos";
        public static final String GRUPO = "Grupo";
        public static final String OPERADORA = "Operadora";
    }

    public static String[] menus= {
            Menus.CONTATOS,
            Menus.GRUPO,
            Menus.OPERADORA
    };

}
