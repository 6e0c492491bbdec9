package com.dordalor.cloud.account.ui;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordalor.cloud.R;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.account.Authenticator;
import com.dordalor.cloud.ssl.CertsManager;
import com.dordalor.cloud.ui.activity.BaseActivity;
import com.dordalor.cloud.ui.dialog.SslConfirmDialog;

/**
 * The server's web sign-in page in a WebView. The page that has signed the user in carries the
 * email and token in its query; the account is then added as the sign-in form adds it.
 */
public class ShibbolethAuthorizeActivity extends BaseActivity {
    static final String EXTRA_SERVER = "SHIBBOLETH_SERVER_URL";

    private String serverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serverUrl = new Account(getIntent().getStringExtra(EXTRA_SERVER), null, null).server;
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new CustomWebviewClient());
        webView.loadUrl(serverUrl + "shib-login/");
    }

    public void failWithErrorMessage() {
        showShortToast(this, R.string.shib_sign_in_failed);
        finish();
    }

    class CustomWebviewClient extends WebViewClient {
        final ShibbolethAuthorizeActivity activity = ShibbolethAuthorizeActivity.this;

        /** Asks the user whether to trust the certificate that failed the check. */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Account account = new Account(serverUrl, null, null);
            CertsManager.instance().setPendingCert(account, error.getCertificate().getX509Certificate());
            new SslConfirmDialog(account, new ShibbolethAuthorizeActivity$CustomWebviewClient$1(this, account, handler))
                    .show(getSupportFragmentManager(), "ssl");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!url.startsWith(serverUrl)) {
                return;
            }
            Uri uri = Uri.parse(url);
            String token = uri.getQueryParameter("token");
            if (token != null) {
                setResult(RESULT_OK, Authenticator.saveAccount(activity,
                        new Account(serverUrl, uri.getQueryParameter("email"), token)));
                finish();
            }
        }
    }
}
