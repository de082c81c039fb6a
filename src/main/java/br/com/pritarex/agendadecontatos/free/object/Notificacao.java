package br.com.pritarex.agendadecontatos.free.object;

import java.io.Serializable;

/**
 * Title and text of a notification, passed on to the screen that the notification opens.
 */
public class Notificacao implements Serializable {
    private String title;
    private String text;

    public Notificacao(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
