/*
 * Serializable contact record that holds scalar fields plus integer keys into the group and
 * carrier tables. getGrupo and getOperadora turn those keys into Grupo and Operadora objects
 * through the GrupoDAO and OperadoraDAO singletons. A Context must be passed to each lookup, and
 * the key should be set before it runs. Each result is written into the grupo or operadora field
 * before it is returned. Because Grupo and Operadora are also Serializable, a contact whose
 * lookups have run carries the resolved objects with it when serialized.
 */
package br.com.pritarex.agendadecontatos.free.object;

import android.content.Context;

import br.com.pritarex.agendadecontatos.free.dao.GrupoDAO;
import br.com.pritarex.agendadecontatos.free.dao.OperadoraDAO;

import java.io.Serializable;

public class Contatos implements Serializable {
    /**
     * Neither constructor sets this, so it stays 0 until setId assigns it.
     */
    private int id;
    private String nome;
    /**
     * Key read by getGrupo; changing it through setId_grupo leaves the grupo field stale until
     * getGrupo is called again.
     */
    private int id_grupo;
    private int id_operadora;
    private int id_contato_android;
    private String telefone;
    private String endereco;
    private String email;
    private String foto;
    private String status_cadastro;
    private String observacacao;
    /**
     * Only the no-argument constructor keeps the "N" default; the full constructor replaces it
     * with its argument, even when that argument is null.
     */
    private String favorito = "N";
    private String dataNascimento;
    private String site;
    private String facebook;
    private String instagran;
    private String twitter;
    private String youtube;
    private String linkedin;
    /**
     * Holds the last result of getGrupo, and is null until that method has run.
     */
    private Grupo grupo;
    private Operadora operadora;

    public Contatos() {
    }

    /**
     * Sets every field except id, grupo and operadora, so id stays 0 and both objects stay null
     * until setId and the lookup methods run. Arguments are stored as given, with no null or
     * format checks.
     */
    public Contatos(String nome, int id_grupo, int id_operadora, int id_contato_android, String telefone, String endereco, String email, String foto, String status_cadastro, String observacacao, String favorito,
                    String dataNascimento, String site, String facebook, String instagran, String twitter, String youtube, String linkedin) {
        this.nome = nome;
        this.id_grupo = id_grupo;
        this.id_operadora = id_operadora;
        this.id_contato_android = id_contato_android;
        this.telefone = telefone;
        this.endereco = endereco;
        this.email = email;
        this.foto = foto;
        this.status_cadastro = status_cadastro;
        this.observacacao = observacacao;
        this.favorito = favorito;
        this.dataNascimento = dataNascimento;
        this.site = site;
        this.facebook = facebook;
        this.instagran = instagran;
        this.twitter = twitter;
        this.youtube = youtube;
        this.linkedin = linkedin;
    }

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public int getId_grupo() {
        return id_grupo;
    }

    public int getId_operadora() {
        return id_operadora;
    }

    public int getId_contato_android() {
        return id_contato_android;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getEmail() {
        return email;
    }

    public String getFoto() {
        return foto;
    }

    public String getStatus_cadastro() {
        return status_cadastro;
    }

    public String getObservacacao() {
        return observacacao;
    }

    public String getFavorito() {
        return favorito;
    }

    public String getDataNascimento() {
        return dataNascimento;
    }

    public String getSite() {
        return site;
    }

    public String getFacebook() {return facebook;}

    public String getInstagran() {
        return instagran;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getYoutube() {return youtube;}

    public String getLinkedin() {
        return linkedin;
    }

    public Grupo getGrupo(Context context) {
        // Queries the DAO on every call instead of returning the stored grupo, so a changed
        // id_grupo is picked up; the value returned is whatever objetct yields for that key.
        return grupo = GrupoDAO.getInstance(context).objetct(id_grupo);
    }

    public Operadora getOperadora(Context context) {
        // Same pattern as getGrupo: each call queries the carrier DAO with id_operadora and
        // overwrites the operadora field.
        return operadora = OperadoraDAO.getInstance(context).objetct(id_operadora);
     }

    public void setId(int id) {this.id = id; }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setId_grupo(int id_grupo) {
        this.id_grupo = id_grupo;
    }

    public void setId_operadora(int id_operadora) {
        this.id_operadora = id_operadora;
    }

    public void setId_contato_android(int id_contato_android) {
        this.id_contato_android = id_contato_android;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setStatus_cadastro(String status_cadastro) {
        this.status_cadastro = status_cadastro;
    }

    public void setObservacacao(String observacacao) {
        this.observacacao = observacacao;
    }

    public void setFavorito(String favorito) {
        this.favorito = favorito;
    }

    public void setDataNascimento(String dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setInstagran(String instagran) {
        this.instagran = instagran;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setYoutube(String youtube) {this.youtube = youtube; }

    public void setLinkedin(String linkedin) {this.linkedin = linkedin;}

    /**
     * Lists id, the three keys and every string field, quoting the strings so a null prints as
     * 'null'; the resolved grupo and operadora objects are left out. A contact built with the
     * no-argument constructor prints favorito='N'.
     */
    public String toStringDebug() {
        return "Contatos{" +
                "id=" + id +
                ", nome='" + nome + '\'' +
                ", id_grupo=" + id_grupo +
                ", id_operadora=" + id_operadora +
                ", id_contato_android=" + id_contato_android +
                ", telefone='" + telefone + '\'' +
                ", endereco='" + endereco + '\'' +
                ", email='" + email + '\'' +
                ", foto='" + foto + '\'' +
                ", status_cadastro='" + status_cadastro + '\'' +
                ", observacacao='" + observacacao + '\'' +
                ", favorito='" + favorito + '\'' +
                ", dataNascimento='" + dataNascimento + '\'' +
                ", site='" + site + '\'' +
                ", facebook='" + facebook + '\'' +
                ", instagran='" + instagran + '\'' +
                ", twitter='" + twitter + '\'' +
                ", youtube='" + youtube + '\'' +
                ", linkedin='" + linkedin + '\'' +
                '}';
    }

    @Override
    public String toString(){
        // Returns the same fixed text for every contact, whatever its fields hold; field values
        // appear only in toStringDebug.
        return "INFORMAR DESCRICAO";
    }
}
