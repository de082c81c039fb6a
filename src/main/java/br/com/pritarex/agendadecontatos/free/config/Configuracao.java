package br.com.pritarex.agendadecontatos.free.config;

/**
 * Controlar configurações abstratas globais de todo o aplicativo
 */
public class Configuracao {

    /**
     * Starts at 0 and lives only in memory, so it resets whenever the process restarts.
     */
    public static int ANUNCIO_SHOW_COUNT;


}
