/*
 * Looks up the carrier of a Brazilian phone number by posting it to a remote page and scraping the
 * returned HTML. The constructor normalises the number with formatNumero; an invalid number sets
 * error, and execute() then returns null without any request. execute() sends the query and passes
 * a 200 response body to processarRetorno. Any other status is reported through
 * Util.enviarEmailServidor and yields null. The error field holds the reason for the most recent
 * failure that the code records.
 */
package br.com.pritarex.agendadecontatos.free.util;

import android.content.Context;
import android.text.Html;
import android.util.Log;

public class HelperGetOperadora {

    private Context context;
    private String numero;
    /**
     * Set for an invalid number or a blocked-service reply. It stays null when the response has no
     * carrier line.
     */
    public String error;

    public static final String URL = "https://consultaoperadora.com.br/site2015/resposta.php";

    public HelperGetOperadora(Context context, String numero) {
        this.context = context;
        this.numero = formatNumero(numero);
        if(this.numero==null){
            error = "Numero invalido: "+ numero;
        }
    }

    public String getNumero() {
        return numero;
    }

    /**
     * Stores the value as given, without passing it through formatNumero.
     */
    public void setNumero(String numero) {
        this.numero = numero;
    }

    /**
     * Removes "+55", spaces and hyphens, then accepts only a result of 10 or 11 characters. For
     * example, "+55 11 98765-4321" becomes "11987654321" (11 characters) and is returned.
     * "98765-4321" becomes 9 characters and yields null. The argument must be non-null.
     */
    public static String formatNumero(String numero){
        // expected: DDD + number, 10 or 11 digits, without country code
        String ddd = numero.replace("+55","").replace(" ","").replace("  ","").replace("-","");

        if(ddd.length()==11 || ddd.length()==10){
           return ddd;
        }
        return null;
    }

    public String execute() {
        if(this.numero==null) {
            Log.i("getOperadora", "invalido ###: " + this.numero);
            return null;
        }
        // The address is a setting (system property agendadecontatos.url_operadora), URL by default.
        WebService ws = new WebService(System.getProperty("agendadecontatos.url_operadora", URL));
        ws.addParam("tipo", "consulta");
        ws.addParam("numero",getNumero());

        ws.execute();

        // Only status 200 is parsed; any other code is reported and returns null.
        if(ws.getCodeServer()==200){
          String response =  processarRetorno(ws.getResultString());
            Log.i("getOperadora", "retorno ###: "+response);
            if(response==null){
                Log.i("getOperadora", "retorno ###: "+ this.error);
            }
            return response;
        }else{
            Util.enviarEmailServidor(this.context,"Erro ao obter operadora: "+ws.getCodeServer(),"Detalhe: "+ ws.toString());

            return null;
        }
    }

    /**
     * Splits the body into lines. A reply containing the blocking notice sets error and returns
     * null. Otherwise it takes the first line containing "Operadora:", strips HTML with
     * Html.fromHtml, removes the label, cuts at the first "(" and trims. For example,
     * "<b>Operadora:</b> Foo (SP)" gives "Foo". With no such line it returns null and leaves error
     * unchanged.
     */
    public String processarRetorno(String text){
        String[] lines = text.split("\\r?\\n");
        Log.i("getOperadora", "TOTAL LINAS: "+lines.length);
        String line = null;

        if(text.contains("Devido a diversas tentativas")){
            this.error = "Devido a diversas tentativas de uso indevido desse servi\u00e7o, fomos obrigados a desenvolver esse recurso para manter a velocidade e qualidade do nosso site para todos, caso tenha a necessidade de um alto volume de consultas \ufffd necess\ufffdrio a contrata\ufffd\ufffdo do servi\ufffdo.";
            return null;
        }


        for (int i = 0; i < lines.length; i++) {
            String current = lines[i];
            if(current.contains("Operadora:")){

                Log.i("getOperadora", "parabens: *******************"+current);
                String value = Html.fromHtml(current).toString().replace("Operadora:", "");
                String[] vals = value.split("\\(");
                // split always returns at least one element here; a value that starts with "("
                // gives an empty first element, so the result is "".
                line = vals.length > 0 ? vals[0] : value;
                Log.i("getOperadora", "parabens: *******************"+line);
                break;
            }
        }
        return line == null ? null : line.trim();
    }




}
