package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * A stand-in for the two https hosts the app posts to, which cannot be had here: the developer's
 * e-mail server (ServidorFuncService.URL_SERVIDOR, used by ServidorFuncService) and the
 * carrier-lookup site (HelperGetOperadora.URL, used by HelperGetOperadora). One HTTPS server on
 * 127.0.0.1 with a certificate that keytool makes at start, serving both paths:
 * - /email/ appends each message (app, func, assunto, mensagem) to target/stand-in-emails.txt and
 *   answers true;
 * - /site2015/resposta.php answers the posted numero with a page holding "Operadora: NAME (...)",
 *   NAME from the longest matching prefix of the table stubs/operadoras.txt ("prefix;name" a line,
 *   "#" a comment), and with a page without that line for a number the table does not know.
 * iniciar() also does the run's part (AppStart, tests): it points the settings
 * agendadecontatos.url_servidor and agendadecontatos.url_operadora at it and makes this JVM's
 * HttpsURLConnection trust its certificate.
 */
public class ServidorHttpsStandIn {

    public static final File EMAILS = new File("target/stand-in-emails.txt");
    private static HttpsServer server;
    private static SSLContext ssl;

    public static synchronized void iniciar() throws Exception {
        if (server == null) {
            File arquivo = new File("target/stand-in.p12");
            arquivo.delete();
            char[] senha = "stand-in".toCharArray();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", arquivo.getPath(), "-storetype", "PKCS12", "-storepass", new String(senha),
                    "-alias", "stand-in", "-keyalg", "EC", "-dname", "CN=localhost",
                    "-ext", "SAN=ip:127.0.0.1", "-validity", "30").inheritIO().start();
            if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(arquivo)) {
                keyStore.load(in, senha);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, senha);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/email/", ServidorHttpsStandIn::email);
            server.createContext("/site2015/resposta.php", ServidorHttpsStandIn::operadora);
            server.start();
        }
        String base = "https://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("agendadecontatos.url_servidor", base + "/email/");
        System.setProperty("agendadecontatos.url_operadora", base + "/site2015/resposta.php");
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    private static void email(HttpExchange troca) throws IOException {
        Map<String, String> p = parametros(troca);
        synchronized (EMAILS) {
            try (Writer w = new OutputStreamWriter(new FileOutputStream(EMAILS, true), StandardCharsets.UTF_8)) {
                w.write("app=" + p.get("app") + "\nfunc=" + p.get("func") + "\nassunto=" + p.get("assunto")
                        + "\nmensagem=" + p.get("mensagem") + "\n\n");
            }
        }
        responder(troca, "true");
    }

    private static void operadora(HttpExchange troca) throws IOException {
        String numero = parametros(troca).get("numero");
        String prefixo = "", nome = null;
        for (String linha : Files.readAllLines(Paths.get("stubs/operadoras.txt"), StandardCharsets.UTF_8)) {
            String[] campos = linha.split(";");
            if (!linha.startsWith("#") && campos.length == 2 && numero.startsWith(campos[0]) && campos[0].length() > prefixo.length()) {
                prefixo = campos[0];
                nome = campos[1];
            }
        }
        responder(troca, "<html><body>\n<p>Numero: " + numero + "</p>\n"
                + (nome == null ? "<p>Numero nao encontrado</p>" : "<p><b>Operadora:</b> " + nome + " (prefixo " + prefixo + ")</p>")
                + "\n</body></html>");
    }

    private static Map<String, String> parametros(HttpExchange troca) throws IOException {
        ByteArrayOutputStream corpo = new ByteArrayOutputStream();
        try (InputStream in = troca.getRequestBody()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) corpo.write(b, 0, n);
        }
        Map<String, String> p = new HashMap<>();
        for (String par : corpo.toString("UTF-8").split("&")) {
            String[] kv = par.split("=", 2);
            if (kv.length == 2) p.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        return p;
    }

    private static void responder(HttpExchange troca, String texto) throws IOException {
        byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        troca.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = troca.getResponseBody()) {
            out.write(bytes);
        }
    }
}
