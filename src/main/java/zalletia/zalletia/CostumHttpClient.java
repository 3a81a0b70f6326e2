/*
 * Fetches a URL with a plain GET and returns the whole body as one string, throwing an exception
 * instead of returning error content.
 */
package zalletia.zalletia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class CostumHttpClient {

    //method GET: returns the answer, throws when the connection fails
    public static String executeHttpGet(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setReadTimeout(15000);
        conn.setConnectTimeout(15000);
        // Any code other than 200, other 2xx codes included, throws an IOException whose message
        // carries that code.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
        String line;
        // readLine drops line breaks, so a body "a\nb" comes back as "ab".
        while ((line = in.readLine()) != null) {
            sb.append(line);
        }
        in.close();
        return sb.toString();
    }
}
