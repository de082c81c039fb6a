/*
 * Ad unit identifier strings kept as public constants, so each ad placement can refer to its unit
 * by name instead of repeating the literal.
 */
package br.com.pritarex.agendadecontatos.free.adkey;

public class Adkey {

    public static final String key_agenda_free_backpress = "ca-app-pub-XXXXXXXXXXXXXXXX/BACKPRESS_AD_UNIT";

    public static final String intersticial_splash = "ca-app-pub-XXXXXXXXXXXXXXXX/SPLASH_AD_UNIT";

    public static final String instersticial_alto = "ca-app-pub-XXXXXXXXXXXXXXXX/ALTO_AD_UNIT";

    public static final String curriculoExit = "ca-app-pub-XXXXXXXXXXXXXXXX/EXIT_AD_UNIT";

}
