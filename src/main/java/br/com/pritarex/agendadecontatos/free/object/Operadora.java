/*
 * Serializable phone carrier with an id and a name; toStringDebug shows both values, while
 * toString returns one fixed text for every instance.
 */
package br.com.pritarex.agendadecontatos.free.object;

import java.io.Serializable;

public class Operadora implements Serializable {
    private int id;
    private String operadora;

    public Operadora() {
    }

    /**
     * Sets only the name; id stays 0 until setId assigns it.
     */
    public Operadora(String operadora) {
        this.operadora = operadora;
    }

    public int getId() {
        return id;
    }

    public String getOperadora() {
        return operadora;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOperadora(String operadora) {
        this.operadora = operadora;
    }

    public String toStringDebug() {
        return "Operadora [id=" + id + ",operadora=" + operadora + "]";
    }

    @Override
    public String toString(){
        return "INFORMAR DESCRICAO";
    }
}
