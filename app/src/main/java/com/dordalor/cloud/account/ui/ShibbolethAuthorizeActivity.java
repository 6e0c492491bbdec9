/*
 * Shows the server's sign-in page in a WebView. Once a page under the server address loads with a
 * token in its query, it saves the account and returns the Intent from Authenticator.saveAccount
 * as its result. ShibbolethActivity starts it with the address in EXTRA_SERVER and forwards a
 * RESULT_OK result. CustomWebviewClient watches page loads and certificate errors. A certificate
 * error pauses the load until SslConfirmListener either saves the certificate and proceeds, or
 * closes the activity and cancels.
 */
package com.dordalor.cloud.account.ui;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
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
    /**
     * Key of the address extra; ShibbolethActivity puts the trimmed field text under it.
     */
    static final String EXTRA_SERVER = "SHIBBOLETH_SERVER_URL";

    /**
     * The server address in the form Account's server field gives it. It is also the prefix that
     * marks pages whose query is read for a token.
     */
    private String serverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the extra through Account means the loaded page, the certificate account and the
        // saved account all use the same server string.
        serverUrl = new Account(getIntent().getStringExtra(EXTRA_SERVER), null, null).server;
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new CustomWebviewClient());
        // The path is appended directly, so whatever serverUrl ends with comes right before
        // shib-login/.
        webView.loadUrl(serverUrl + "shib-login/");
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED and keeps its address
     * screen open.
     */
    public void failWithErrorMessage() {
        showShortToast(this, R.string.shib_sign_in_failed);
        finish();
    }

    class CustomWebviewClient extends WebViewClient {
        /**
         * The outer activity, kept in a field so SslConfirmListener can reach failWithErrorMessage
         * through its customWebviewClient.
         */
        final ShibbolethAuthorizeActivity activity = ShibbolethAuthorizeActivity.this;

        /** Asks the user whether to trust the certificate that failed the check. */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Account account = new Account(serverUrl, null, null);
            // The failed certificate is handed to CertsManager before the dialog opens; on
            // acceptance the listener calls saveCertForAccount for the same account.
            CertsManager.instance().setPendingCert(account, error.getCertificate().getX509Certificate());
            // Nothing here answers the handler; the load stays paused until the listener calls
            // proceed or cancel.
            new SslConfirmDialog(account, new SslConfirmListener(this, account, handler))
                    .show(getSupportFragmentManager(), "ssl");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Pages whose address does not start with the server address are ignored, whatever
            // their query holds.
            if (!url.startsWith(serverUrl)) {
                return;
            }
            Uri uri = Uri.parse(url);
            String token = uri.getQueryParameter("token");
            // Only a page carrying a token ends the flow; other server pages just load on. email
            // is null when the query lacks it.
            if (token != null) {
                // Example: a page under serverUrl with the query email=u&token=t saves
                // Account(serverUrl, "u", "t"), and the Intent returned by saveAccount becomes the
                // result.
                setResult(RESULT_OK, Authenticator.saveAccount(activity,
                        new Account(serverUrl, uri.getQueryParameter("email"), token)));
                finish();
            }
        }

        /**
         * SSL证书确认结果的处理：接受时保存证书并继续，拒绝时取消
         */
        static class SslConfirmListener implements SslConfirmDialog.Listener {

            public static transient volatile IncrementalChange $change;

            public static final long serialVersionUID = 0L;

            /**
             * Account built from serverUrl; on acceptance its certificate is saved through
             * CertsManager.
             */
            public final Account account;

            /**
             * Handler of the paused load; each answer from the dialog calls exactly one of proceed
             * or cancel on it.
             */
            public final SslErrorHandler handler;

            public final CustomWebviewClient customWebviewClient;

            public SslConfirmListener(CustomWebviewClient customWebviewClient, Account account, SslErrorHandler handler) {
                IncrementalChange localChange = $change;
                this.customWebviewClient = customWebviewClient;
                this.account = account;
                this.handler = handler;
                if (localChange != null) {
                    Object[] initArgs = { null, customWebviewClient, account, handler, new Object[]{} };
                    Object[] initResult = (Object[]) localChange._access$dispatch("init$args.([Lcom/dordalor/cloud/account/ui/ShibbolethAuthorizeActivity$CustomWebviewClient$SslConfirmListener;Lcom/dordalor/cloud/account/ui/ShibbolethAuthorizeActivity$CustomWebviewClient;Lcom/dordalor/cloud/account/Account;Landroid/webkit/SslErrorHandler;[Ljava/lang/Object;)Ljava/lang/Object;", initArgs);
                    Object[] constructorArgs = (Object[]) initResult[0];
                    constructorArgs[0] = this;
                    localChange._access$dispatch("init$body.(Lcom/dordalor/cloud/account/ui/ShibbolethAuthorizeActivity$CustomWebviewClient$SslConfirmListener;Lcom/dordalor/cloud/account/ui/ShibbolethAuthorizeActivity$CustomWebviewClient;Lcom/dordalor/cloud/account/Account;Landroid/webkit/SslErrorHandler;[Ljava/lang/Object;)V", constructorArgs);
                }
            }

            @Override
            public void onAccepted(boolean alwaysAccept) {
                IncrementalChange localChange = $change;
                if (localChange != null) {
                    localChange._access$dispatch("onAccepted.(Z)V", new Object[]{this, new Boolean(alwaysAccept)});
                } else {
                    // alwaysAccept goes to CertsManager as the dialog reported it, then the paused
                    // load continues.
                    CertsManager.instance().saveCertForAccount(this.account, alwaysAccept);
                    this.handler.proceed();
                }
            }

            @Override
            public void onRejected() {
                IncrementalChange localChange = $change;
                if (localChange != null) {
                    localChange._access$dispatch("onRejected.()V", new Object[]{this});
                } else {
                    // The toast and finish come first, then the paused load is cancelled.
                    customWebviewClient.activity.failWithErrorMessage();
                    handler.cancel();
                }
            }

            // Instant Run constructor selected by the id in args[1]
            SslConfirmListener(Object[] args, InstantReloadException unused) throws InstantReloadException {
                String methodId = (String) args[1];
                // One id leaves all three fields null, and the other takes the client, account and
                // handler from args[2] to args[4]; any other id throws.
                switch (methodId.hashCode()) {
                    case -1968665286:
                        this.customWebviewClient = null;
                        this.account = null;
                        this.handler = null;
                        break;
                    case -1846644365:
                        this.customWebviewClient = (CustomWebviewClient) args[2];
                        this.account = (Account) args[3];
                        this.handler = (SslErrorHandler) args[4];
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                methodId, Integer.valueOf(methodId.hashCode()),
                                "com/dordalor/cloud/account/ui/ShibbolethAuthorizeActivity$CustomWebviewClient$SslConfirmListener"));
                }
            }

            public static Object access$super(SslConfirmListener target, String methodId, Object... args) {
                try {
                    Object result;
                    // Same dispatch over Object's methods as in the listeners of
                    // ShibbolethActivity.
                    switch (methodId.hashCode()) {
                        case -2128160755:
                            result = target.super$toString();
                            break;
                        case -1554832987:
                            target.super$finalize();
                            result = null;
                            break;
                        case -1021472056:
                            target.super$wait(((Number) args[0]).longValue());
                            result = null;
                            break;
                        case 201261558:
                            result = target.super$getClass();
                            break;
                        case 1403628309:
                            {
                                int hashCode = target.super$hashCode();
                                result = new Integer(hashCode);
                                break;
                            }
                        case 1814730534:
                            {
                                boolean equals = target.super$equals(args[0]);
                                result = new Boolean(equals);
                                break;
                            }
                        case 2025021518:
                            result = target.super$clone();
                            break;
                        default:
                            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                    methodId, Integer.valueOf(methodId.hashCode()),
                                    "com/dordalor/cloud/account/ui/ShibbolethAuthorizeActivity$CustomWebviewClient$SslConfirmListener"));
                    }
                    return result;
                } catch (Throwable undeclared) {
                    // Any failure from the superclass call leaves through rethrow$ unchanged.
                    throw rethrow$(undeclared);
                }
            }

            // Rethrows any throwable without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }

            /**
             * Each helper runs Object's own implementation, for access$super to call by id.
             */
            private String super$toString() {
                return super.toString();
            }

            private void super$finalize() throws Throwable {
                super.finalize();
            }

            private void super$wait(long timeout) throws InterruptedException {
                super.wait(timeout);
            }

            private Class super$getClass() {
                return super.getClass();
            }

            private int super$hashCode() {
                return super.hashCode();
            }

            private boolean super$equals(Object other) {
                return super.equals(other);
            }

            private Object super$clone() throws CloneNotSupportedException {
                return super.clone();
            }
        }
    }
}
