/*
 * Builds a TLS SSLSocketFactory together with the X509TrustManager it uses, from optional inputs:
 * a BKS key store with its password for client keys, X.509 certificate streams, or a ready trust
 * manager. buildSocketConfig picks the trust manager in this order: the one passed in, else the
 * first X509 manager made from the certificates, else the platform default. The static trust
 * manager and hostname verifier delegate each call to the platform defaults. Load failures are
 * logged through ErrorLogger and fall back to null, while a missing TLS algorithm or a failed
 * context setup becomes an AssertionError.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 处理 Https 请求的 SSL 证书.
 */
public class SslUtils {

    /**
     * Result of buildSocketConfig: the factory and the exact trust manager that was given to its
     * SSLContext.
     */
    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    // 使用系统默认信任管理器校验证书的管理器
    public static X509TrustManager trustAllManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String
                authType) throws CertificateException {
            // A new system trust manager is looked up on every call, so a failed lookup becomes a
            // CertificateException and the chain is rejected.
            X509TrustManager manager = systemTrustManager();
            if (manager == null) {
                throw new CertificateException("No system trust manager available");
            }
            manager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String
                authType) throws CertificateException {
            X509TrustManager manager = systemTrustManager();
            if (manager == null) {
                throw new CertificateException("No system trust manager available");
            }
            manager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // With no system manager, the accepted issuers come back as an empty array rather than
            // null.
            X509TrustManager manager = systemTrustManager();
            if (manager == null) {
                return new X509Certificate[]{};
            }
            return manager.getAcceptedIssuers();
        }
    };
    
    public static HostnameVerifier hostnameVerifier =
            new HostnameVerifier(){

                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    // Each check goes to the platform default verifier as it stands at call time.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            };

    private static X509TrustManager findX509Manager(TrustManager[]
                                                            trustManagers) {
        // Returns the first X509 instance in array order, or null if there is none.
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    // 系统默认的信任管理器
    private static X509TrustManager systemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's installed CA certificates.
            factory.init((KeyStore) null);
            return findX509Manager(factory.getTrustManagers());
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    static public SslConfig createDefault() {
        // With no key managers and no certificates, the platform trust manager is used.
        return buildSocketConfig(null, null, null);
    }

    static public SslConfig createWithKeyStore(InputStream keyManagers, String
            password, X509TrustManager trustManager) {
        // The given trust manager takes precedence; client keys are loaded only when both the
        // stream and the password are non-null.
        return buildSocketConfig(trustManager, keyManagers, password);
    }

    static public SslConfig createWithKeyAndCertificates(InputStream
                                                                 keyManagers,
                                                         String password,
                                                         InputStream... trustManagers) {
        // If the certificates fail to load, loadTrustManagers returns null and the platform trust
        // manager is used instead.
        return buildSocketConfig(null, keyManagers, password, trustManagers);
    }

    static public SslConfig createWithTrustManager(X509TrustManager trustManager) {
        return buildSocketConfig(trustManager, null, null);
    }

    static public SslConfig createWithCertificates(InputStream... trustManagers) {
        return buildSocketConfig(null, null, null, trustManagers);
    }

    private static SslConfig buildSocketConfig(X509TrustManager trustManager,
                                               InputStream keyManagers, String password,
                                               InputStream... trustManagers) {
        SslConfig socketConfig = new SslConfig();

        KeyManager[] _keyManagers = null;
        X509TrustManager _trustManager = null;

        try {
            _keyManagers = loadKeyManagers(keyManagers, password);
            TrustManager[] _trustManagers = loadTrustManagers(trustManagers);

            // Example: createWithCertificates(a, b) passes a null trustManager, so a and b are
            // stored under aliases "0" and "1" and the resulting X509 manager is used.
            if (trustManager != null) {
                _trustManager = trustManager;
            } else if (_trustManagers != null) {
                _trustManager = findX509Manager(_trustManagers);
            } else {
                _trustManager = systemTrustManager();
            }


            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and the null random source
            // makes SSLContext pick its default.
            sslContext.init(_keyManagers, new TrustManager[] {_trustManager}, null);

            socketConfig.socketFactory = sslContext.getSocketFactory();
            socketConfig.trustManager = _trustManager;
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e); // The system has no TLS. Just give up.
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }

        return socketConfig;
    }

    private static KeyManager[] loadKeyManagers(InputStream keyManagers, String password) {
        // Both the key store stream and its password are needed; if either is missing, there are
        // no client keys.
        if (keyManagers == null || password == null) {
            return null;
        }

        try {
            // Expects a BKS-format store; the one password unlocks both the store and its keys.
            KeyStore keyStore = KeyStore.getInstance("BKS");
            keyStore.load(keyManagers, password.toCharArray());

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory
                    .getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return null;
    }

    private static TrustManager[] loadTrustManagers(InputStream... trustManagers) {
        if (trustManagers == null || trustManagers.length <= 0) {
            return null;
        }

        try {
            CertificateFactory cersCertificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty in-memory store that holds only the given
            // certificates.
            keyStore.load(null);

            int index = 0;
            for (InputStream trustManager : trustManagers) {
                // Aliases are the stream positions as strings, starting at "0", and each stream is
                // closed once its certificate is read.
                keyStore.setCertificateEntry(Integer.toString(index++),
                        cersCertificateFactory.generateCertificate(trustManager));
                if (trustManager != null) {
                    try {
                        trustManager.close();
                    } catch (IOException e) {
                        ErrorLogger.log(e);
                    }
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance
                    (TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            ErrorLogger.log(e);
            // On failure every stream is closed and null is returned, so the caller falls back to
            // another trust manager.
            for (InputStream stream : trustManagers) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeError) {
                        ErrorLogger.log(closeError);
                    }
                }
            }
        }

        return null;
    }
}
