package com.dordalor.cloud.ssl;

import com.dordalor.cloud.SeadroidApplication;
import com.dordalor.cloud.account.Account;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Keeps the server certificates that the user chose to trust, by the account's server: in memory
 * when trusted once, also in files/certs when always trusted. The app's connections to such a
 * server accept that certificate.
 */
public final class CertsManager {
    /**
     * Created on first use by instance().
     */
    private static CertsManager instance;

    /** The certificate that failed the check, by server, while the user decides. */
    private final Map<String, X509Certificate> pending = new HashMap<>();
    private final Map<String, X509Certificate> trusted = new HashMap<>();

    /**
     * Loads the saved certificates once, on first use. Synchronized so that two threads never
     * create or load twice.
     */
    public static synchronized CertsManager instance() {
        if (instance == null) {
            instance = new CertsManager();
            instance.load();
        }
        return instance;
    }

    /**
     * Holds one file per always-trusted server. The file is named by the URL-encoded server and
     * holds the DER bytes of its certificate.
     */
    private static File dir() {
        return new File(SeadroidApplication.getAppContext().getFilesDir(), "certs");
    }

    private void load() {
        File[] files = dir().listFiles();
        // listFiles gives null when the folder does not exist yet, so there is nothing to trust
        // then.
        for (int i = 0; files != null && i < files.length; i++) {
            try (InputStream in = new FileInputStream(files[i])) {
                // The decoded file name is the server key, as saveCertForAccount encoded it.
                trusted.put(URLDecoder.decode(files[i].getName(), "UTF-8"),
                        (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in));
            } catch (IOException | GeneralSecurityException e) {
                // an unreadable file trusts nothing
            }
        }
    }

    /**
     * Holds the certificate until the user decides. A later call for the same server replaces it.
     */
    public synchronized void setPendingCert(Account account, X509Certificate cert) {
        pending.put(account.server, cert);
    }

    /** Trusts the certificate that failed the check for this account's server. */
    public synchronized void saveCertForAccount(Account account, boolean rememberChoice) {
        // Removing it means a pending certificate is trusted at most once. When none is pending,
        // nothing changes.
        X509Certificate cert = pending.remove(account.server);
        if (cert == null) {
            return;
        }
        trusted.put(account.server, cert);
        if (rememberChoice) {
            dir().mkdirs();
            try (OutputStream out = new FileOutputStream(new File(dir(), URLEncoder.encode(account.server, "UTF-8")))) {
                out.write(cert.getEncoded());
            } catch (IOException | GeneralSecurityException e) {
                // trusted for this run only
            }
        }
    }

    /** Makes an HTTPS connection to a server with a trusted certificate accept that certificate. */
    public synchronized void trust(HttpURLConnection conn) {
        if (!(conn instanceof HttpsURLConnection)) {
            return;
        }
        String url = conn.getURL().toString();
        for (Map.Entry<String, X509Certificate> entry : trusted.entrySet()) {
            if (url.startsWith(entry.getKey())) {
                try {
                    // The store holds only this certificate, so the connection accepts it and not
                    // the system's authorities.
                    KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
                    // Loading with null creates an empty store; a store must be loaded before
                    // entries are set.
                    store.load(null, null);
                    store.setCertificateEntry("server", entry.getValue());
                    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    factory.init(store);
                    SSLContext context = SSLContext.getInstance("TLS");
                    context.init(null, factory.getTrustManagers(), null);
                    ((HttpsURLConnection) conn).setSSLSocketFactory(context.getSocketFactory());
                    // the user trusted this very certificate, whatever host name it names
                    ((HttpsURLConnection) conn).setHostnameVerifier((host, session) -> true);
                } catch (IOException | GeneralSecurityException e) {
                    // the connection keeps the system's checks
                }
                // Only the first matching server applies.
                return;
            }
        }
    }
}
