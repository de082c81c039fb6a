/*
 * Keeps the app's saved settings (theme colour, a share counter, an exit counter and several
 * dialog and notification flags) as in-memory fields mirrored in the private SharedPreferences
 * file named by APP_PREFS. The constructor calls load(), so a new instance starts with the stored
 * values. Setters and addPonto change only the fields until save() writes all eight keys back with
 * a synchronous commit. clear() writes defaults for all eight keys but resets only the share
 * counter and the CV flag in memory. load, save and clear each spell out the key strings, so they
 * must stay identical in all three.
 */
package br.com.pritarex.agendadecontatos.free.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {

    /**
     * The initial values here are overwritten by load() in the constructor, so the stored value,
     * or its default, is what callers see.
     */
    private boolean isAvaliouDialog = false;
    private int countExitApp = 0;
    /**
     * Kept because load, save and clear reopen the preferences file through it on every call.
     */
    private Context context;
    /**
     * Replaced by load, save and clear on each call, so a SharedPreferences passed to setPrefs
     * lasts only until the next of those calls.
     */
    private SharedPreferences prefs;
    /**
     * Name of the preferences file; changing it makes previously saved values unreachable, and
     * every key falls back to its default.
     */
    public static final String APP_PREFS = "app_prefs";
    private int corTema;
    private int qtd_compartilhamento_whats;
    private boolean hideDialogCvEuropeu ;
    private boolean jaExibiuFacecardDialgo = false;
    private boolean jaExibiuNotificacaoAvaliacao = false;

    private boolean jaExibiuBotaoInicial = false;

    /**
     * The context must be non-null, because load() uses it at once to open the file.
     */
    public AppPreference(Context context) {

        this.context = context;
        load();
    }

    public boolean isAvaliouDialog() {
        return isAvaliouDialog;
    }

    public void setAvaliouDialog(boolean isAvaliouDialog) {
        this.isAvaliouDialog = isAvaliouDialog;
    }

    public int getCountExitApp() {
        return countExitApp;
    }

    public void setCountExitApp(int countExitApp) {
        this.countExitApp = countExitApp;
    }

    public int getCorTema() {
        return corTema;
    }

    public void setCorTema(int corTema) {
        this.corTema = corTema;
    }

    public int getQtd_compartilhamento_whats() {
        return qtd_compartilhamento_whats;
    }

    public void setQtd_compartilhamento_whats(int qtd_compartilhamento_whats) {
        this.qtd_compartilhamento_whats = qtd_compartilhamento_whats;
    }

    public boolean ishideDialogCvEuropeu() {
        return hideDialogCvEuropeu;
    }

    public void sethideDialogCvEuropeu(boolean hideDialog) {
        this.hideDialogCvEuropeu = hideDialog;
    }

    public boolean isJaExibiuFacecardDialgo() {
        return jaExibiuFacecardDialgo;
    }

    public void setJaExibiuFacecardDialgo(boolean jaExibiuFacecardDialgo) {
        this.jaExibiuFacecardDialgo = jaExibiuFacecardDialgo;
    }

    public boolean isJaExibiuNotificacaoAvaliacao() {
        return jaExibiuNotificacaoAvaliacao;
    }

    public void setJaExibiuNotificacaoAvaliacao(boolean jaExibiuNotificacaoAvaliacao) {
        this.jaExibiuNotificacaoAvaliacao = jaExibiuNotificacaoAvaliacao;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Any SharedPreferences given here is replaced the next time load, save or clear runs.
     */
    public void setPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Increments only the in-memory counter; call save() to persist it. For example, with 3
     * stored, two calls and then save() store 5.
     */
    public void addPonto(){
        this.qtd_compartilhamento_whats++;
    }

    public boolean isJaExibiuBotaoInicial() {
        return jaExibiuBotaoInicial;
    }

    public void setJaExibiuBotaoInicial(boolean jaExibiuBotaoInicial) {
        this.jaExibiuBotaoInicial = jaExibiuBotaoInicial;
    }

    /**
     * Keys that were never written fall back to 0 or false, so a first run sees all counters at
     * zero and all flags off.
     */
    public void load() {

        // Reopening the file by name makes this read from the same file that save and clear write
        // to.
        this.prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
        qtd_compartilhamento_whats = prefs.getInt("qtd_compartilhamento_whats", 0);
        hideDialogCvEuropeu = prefs.getBoolean("hideDialogCvEuropeu", false);

        setCorTema(prefs.getInt("corTema", 0));

        setAvaliouDialog(prefs.getBoolean("isAvaliouDialog", false));
        setCountExitApp(prefs.getInt("countExitApp",0));

        this.setJaExibiuFacecardDialgo(prefs.getBoolean("jaExibiuFacecardDialgo",false));
        this.setJaExibiuNotificacaoAvaliacao(prefs.getBoolean("jaExibiuNotificacaoAvaliacao",false));
        this.setJaExibiuBotaoInicial(prefs.getBoolean("jaExibiuBotaoInicial",false));

    }
    /**
     * Writes every persisted field under the same keys that load() reads, so a save followed by a
     * new instance round-trips all eight values.
     */
    public void save() {

        this.prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("qtd_compartilhamento_whats", getQtd_compartilhamento_whats());
        editor.putBoolean("hideDialogCvEuropeu", ishideDialogCvEuropeu());

        editor.putInt("corTema", getCorTema());

        editor.putBoolean("isAvaliouDialog", isAvaliouDialog());
        editor.putInt("countExitApp",getCountExitApp());

        editor.putBoolean("jaExibiuFacecardDialgo",this.isJaExibiuFacecardDialgo());
        editor.putBoolean("jaExibiuNotificacaoAvaliacao",this.isJaExibiuNotificacaoAvaliacao());
        editor.putBoolean("jaExibiuBotaoInicial",this.isJaExibiuBotaoInicial());

        editor.commit(); // Small operation, being executed synchronously

    }

    /**
     * Writes the default for each key to the file; a later load() then brings all the fields back
     * to 0 or false.
     */
    public void clear() {

        this.prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("qtd_compartilhamento_whats",0);
        editor.putBoolean("hideDialogCvEuropeu",false);

        editor.putInt("corTema", 0);

        editor.putBoolean("isAvaliouDialog", false);

        // Only these two fields are reset in memory; the others keep their values until the next
        // load().
        this.setQtd_compartilhamento_whats(0);
        this.sethideDialogCvEuropeu(false);

        editor.putInt("countExitApp",0);
        editor.putBoolean("jaExibiuFacecardDialgo",false);
        editor.putBoolean("jaExibiuNotificacaoAvaliacao",false);
        editor.putBoolean("jaExibiuBotaoInicial",false);

        editor.commit(); // Small operation, being executed synchronously

    }

    @Override
    public String toString() {
        return "AppPreference{" +
                "qtd_compartilhamento_whats=" + qtd_compartilhamento_whats +
                ", hideDialogCvEuropeu=" + hideDialogCvEuropeu +
                ", corTema=" + corTema +
                ", isAvaliouDialog=" + isAvaliouDialog +
                ", countExitApp=" + countExitApp +
                ", jaExibiuFacecardDialgo=" + jaExibiuFacecardDialgo +
                '}';
    }
}
