/*
 * Builds the hostname verifier and SSL socket factory for the Glide OkHttp client, both from
 * platform defaults.
 */
package com.mvc.loader.glide.engine;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SslUtils {

        public static HostnameVerifier createHostnameVerifier() {
            return HttpsURLConnection.getDefaultHostnameVerifier();
        }

        public static SSLSocketFactory createSslSocketFactory() {
            SSLSocketFactory ssf = null;
            try {
                // Any failure here, such as an unavailable protocol, is printed, and the method
                // then returns null.
                SSLContext sc = SSLContext.getInstance("SSL");
                // Server certificates are checked against the trust managers from
                // createTrustManagers.
                sc.init(null, createTrustManagers(), new SecureRandom());
                ssf = sc.getSocketFactory();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ssf;
        }

        // Trust managers backed by the system's default trust store
        private static TrustManager[] createTrustManagers() throws Exception {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        }

}
