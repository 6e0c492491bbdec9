package com.dordalor.cloud.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dordalor.cloud.R;
import com.dordalor.cloud.ui.activity.BaseActivity;

/** Single sign-on: the server address, then the server's web sign-in page. */
public class ShibbolethActivity extends BaseActivity {
    private static final int REQUEST_AUTHORIZE = 1;

    private EditText mServerUrlEt;
    private CheckBox mHttpsCb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shibboleth);
        mServerUrlEt = (EditText) findViewById(R.id.shib_server_url);
        mHttpsCb = (CheckBox) findViewById(R.id.shib_https);
        mServerUrlEt.setText("http://");
        mServerUrlEt.setOnFocusChangeListener(new ShibbolethActivity$2(this));
        mServerUrlEt.addTextChangedListener(new ShibbolethActivity$3(this));
        mHttpsCb.setOnCheckedChangeListener((box, https) -> mServerUrlEt.setText((https ? "https://" : "http://")
                + mServerUrlEt.getText().toString().replaceFirst("^https?://", "")));
        findViewById(R.id.shib_next).setOnClickListener(new ShibbolethActivity$1(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AUTHORIZE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private String getServerUrl() {
        return mServerUrlEt.getText().toString().trim();
    }

    /** Tells the user why an address cannot be used. */
    private boolean isServerUrlValid(String url) {
        if (url.replaceFirst("^https?://", "").isEmpty()) {
            showShortToast(this, R.string.server_empty);
            return false;
        }
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            showShortToast(this, R.string.server_invalid);
            return false;
        }
        return true;
    }

    private void openAuthorizePage(String url) {
        Intent intent = new Intent(this, ShibbolethAuthorizeActivity.class);
        intent.putExtra(ShibbolethAuthorizeActivity.EXTRA_SERVER, url);
        startActivityForResult(intent, REQUEST_AUTHORIZE);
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
