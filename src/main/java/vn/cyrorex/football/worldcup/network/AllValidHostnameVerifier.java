/*
 * Checks an HTTPS host name by passing it and the session to the platform's default
 * HttpsURLConnection verifier and returning its result.
 */
package vn.cyrorex.football.worldcup.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AllValidHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);

    }

}
