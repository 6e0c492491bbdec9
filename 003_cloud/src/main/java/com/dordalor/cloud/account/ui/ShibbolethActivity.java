package com.dordalor.cloud.account.ui;

import android.widget.CheckBox;
import android.widget.EditText;

import com.dordalor.cloud.ui.activity.BaseActivity;

/** Single sign-on: the server address, then the server's web sign-in page. */
public class ShibbolethActivity extends BaseActivity {
    private EditText mServerUrlEt;
    private CheckBox mHttpsCb;

    private String getServerUrl() {
        throw new UnsupportedOperationException("not yet written");
    }

    private boolean isServerUrlValid(String url) {
        throw new UnsupportedOperationException("not yet written");
    }

    private void openAuthorizePage(String url) {
        throw new UnsupportedOperationException("not yet written");
    }

    static String access$000(ShibbolethActivity activity) {
        return activity.getServerUrl();
    }

    static boolean access$100(ShibbolethActivity activity, String url) {
        return activity.isServerUrlValid(url);
    }

    static void access$200(ShibbolethActivity activity, String url) {
        activity.openAuthorizePage(url);
    }

    static EditText access$300(ShibbolethActivity activity) {
        return activity.mServerUrlEt;
    }

    static CheckBox access$400(ShibbolethActivity activity) {
        return activity.mHttpsCb;
    }
}
