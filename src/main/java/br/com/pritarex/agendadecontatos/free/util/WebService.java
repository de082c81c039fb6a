/*
 * Sends one HTTPS POST with form-encoded parameters and keeps the response body, status code or
 * error message for the caller to read afterwards. Construct it with a URL, call addParam for each
 * field, then execute, then the getters; each execute reruns the request with the same parameter
 * list. execute does blocking network I/O, so on Android it has to run off the main thread.
 */
package br.com.pritarex.agendadecontatos.free.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class WebService {

    /**
     * Renders one pair as key=value with only the value URL-encoded in UTF-8; for example, (nome,
     * "a b") becomes nome=a+b. The key is sent as given.
     */
    private class KeyAndValue {

        private String key, value;

        public KeyAndValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            try{
                return key + "=" + URLEncoder.encode(value, "UTF-8");
            }catch(UnsupportedEncodingException e){

            }

            return "";
        }
    }

    private String url;
    /**
     * Kept in insertion order; adding the same key twice sends it twice.
     */
    private ArrayList<KeyAndValue> parametros_request = new ArrayList<>();
    /**
     * Cleared at the start of each execute(), so they hold only the last call's outcome.
     */
    private String error = null, resultString = null;
    private int codeServer = 0;
    private String TAG = "webservice";
    private final String USER_AGENT = "Mozilla/5.0";

    public WebService(String url) {
        this.url = url;
    }

    public WebService(String url, String TAG) {
        this.url = url;
        this.TAG = TAG;
    }

    public void addParam(String key, String value){
        this.parametros_request.add(new KeyAndValue(key, value));
    }

    public String getResultString() {
        return resultString;
    }

    public String getError() {
        return error;
    }

    public int getCodeServer() {
        return codeServer;
    }

    public void execute() {

        error = null; resultString = null; codeServer = 0;
        try{

            URL obj = new URL(url);
            HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("User-Agent", USER_AGENT);
            con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

            String quaryString = getParamPost();
            Log.i(TAG, "quaryString : " + quaryString);

            // Send post request
            con.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            if (!quaryString.equals("")) {
                wr.writeBytes(quaryString);
            }
            wr.flush();
            wr.close();

            // For a status of 400 or more, getInputStream below throws, so codeServer is set while
            // resultString stays null and error holds the message.
            codeServer = con.getResponseCode();

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = in.readLine()) != null) {
                // Each line gets a newline appended, so a non-empty body always ends with \n
                // whatever line endings the server used.
                response.append(inputLine + "\n");
            }
            in.close();

            this.resultString = response.toString();

        }catch (Exception e){
            this.error = e.getMessage();
            return;
        }
    }

    /**
     * Encodes every pair in insertion order and joins them with & through Util.implodeJava.
     */
    private String getParamPost() {
        String[] listParams = new String[this.parametros_request.size()];
        int index = 0;

        for (KeyAndValue key : this.parametros_request) {
            listParams[index] = key.toString();
            index++;
        }

        String quaryPost = Util.implodeJava("&", listParams);
        return quaryPost;
    }

    @Override
    public String toString() {
        // Shows the parameters appended to the URL for logging only; execute sends them in the
        // request body.
        return "WebService [url=" + url + ", urlQuery: "+ url+ "?"+ this.getParamPost() +" , parametros_request=" + parametros_request
                + ", error=" + error + ", resultString=" + resultString
                + ", codeServer=" + codeServer + ", TAG=" + TAG + "]";
    }


}
