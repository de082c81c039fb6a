/*
 * Row model for a list view, built in one of two shapes: a field row that carries a focus id, or a
 * store entry that carries an id and a package name. Getters and setters expose the display text,
 * icon value and icon flag that both shapes share.
 */
package br.com.pritarex.agendadecontatos.free.object;

public class ObjetListView {
    private String descricao;
    private String descricao_sub;
    private int icon;
    private boolean showIcon;
    /**
     * The field-row constructor always overwrites this; a store entry keeps the 0.
     */
    private int id_focus=0;
    private int id;
    private String pacoteApp;

    /**
     * Leaves id at 0 and pacoteApp null, so getPacoteApp returns null for rows built this way.
     */
    public ObjetListView(String descricao, String descricao_sub, int icon, boolean showIcon, int id_focus) {
        this.descricao = descricao;
        this.descricao_sub = descricao_sub;
        this.icon = icon;
        this.showIcon = showIcon;
        this.id_focus = id_focus;
    }

    /**
     * An entry of the "more apps" list: pacoteApp is the store package that a tap opens.
     */
    public ObjetListView(int id, String descricao, String descricao_sub, int icon, boolean showIcon, String pacoteApp) {
        this.id = id;
        this.descricao = descricao;
        this.descricao_sub = descricao_sub;
        this.icon = icon;
        this.showIcon = showIcon;
        this.pacoteApp = pacoteApp;
    }

    /**
     * Returns null for rows built by the five-argument constructor.
     */
    public String getPacoteApp() {
        return pacoteApp;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao_sub() {
        return descricao_sub;
    }

    public void setDescricao_sub(String descricao_sub) {
        this.descricao_sub = descricao_sub;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public int getId_focus() {
        return id_focus;
    }

    public void setId_focus(int id_focus) {
        this.id_focus = id_focus;
    }


    @Override
    public String toString() {
        // Prints only the text, icon and flag, so rows that differ only in id, id_focus or
        // pacoteApp print the same; the label reads SimpleListView.
        return "SimpleListView [descricao=" + descricao + ", descricao_sub=" + descricao_sub + ", icon=" + icon + ", showIcon=" + showIcon + "]";
    }


}
