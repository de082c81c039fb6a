/*
 * Serializable contact group with a name, a note, a photo reference and an integer sequence. Its
 * toString yields the name, so any code that renders the object as text shows the group name.
 */
package br.com.pritarex.agendadecontatos.free.object;

import java.io.Serializable;

public class Grupo implements Serializable {
    private int id;
    private String grupo;
    private String observacacao;
    private String foto;
    private int sequencia;

    /**
     * Starts the strings as empty rather than null, so the getters and toString return "" for a
     * blank group; sequencia and id stay 0.
     */
    public Grupo() {
        grupo = "";
        observacacao = "";
        foto = "";
        sequencia = 0;
    }

    /**
     * Stores its arguments unchecked, so a null grupo makes toString return null; id stays 0 until
     * setId.
     */
    public Grupo(String grupo, String observacacao, String foto, int sequencia) {
        this.grupo = grupo;
        this.observacacao = observacacao;
        this.foto = foto;
        this.sequencia = sequencia;
    }

    public int getId() {
        return id;
    }

    public String getGrupo() {
        return grupo;
    }

    public String getObservacacao() {
        return observacacao;
    }

    public String getFoto() {
        return foto;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public void setObservacacao(String observacacao) {
        this.observacacao = observacacao;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    @Override
    public String toString(){
        return getGrupo();
    }

    public String toStringDebug() {
        return "Grupo{" +
                "id=" + id +
                ", grupo='" + grupo + '\'' +
                ", observacacao='" + observacacao + '\'' +
                ", foto='" + foto + '\'' +
                ", sequencia=" + sequencia +
                '}';
    }
}
