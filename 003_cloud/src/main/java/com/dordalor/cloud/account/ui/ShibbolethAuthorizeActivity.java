package com.dordalor.cloud.account.ui;

import android.webkit.WebViewClient;

import com.dordalor.cloud.ui.activity.BaseActivity;

/** The server's web sign-in page in a WebView. */
public class ShibbolethAuthorizeActivity extends BaseActivity {

    public void failWithErrorMessage() {
        throw new UnsupportedOperationException("not yet written");
    }

    class CustomWebviewClient extends WebViewClient {
        final ShibbolethAuthorizeActivity activity = ShibbolethAuthorizeActivity.this;
    }
}
