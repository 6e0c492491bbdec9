package com.dordalor.cloud.account.ui;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.ui.activity.BaseActivity;

/**
 * The account-type chooser that the add-account flow opens: the preset server, another server,
 * or single sign-on. The signed-in account that comes back finishes the add-account flow.
 */
public class SeafileAuthenticatorActivity extends BaseActivity {
    private static final int REQUEST_SIGN_IN = 1;

    private AccountAuthenticatorResponse response;
    private Bundle result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_type_chooser);
        response = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.account_type_toolbar);
        toolbar.setTitle(R.string.choose_server);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new SeafileAuthenticatorActivity$2(this));
        ListView list = (ListView) findViewById(R.id.account_type_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[] {
                getString(R.string.preset_server_entry, getString(R.string.preset_server)),
                getString(R.string.other_server_entry)}));
        list.setOnItemClickListener(new SeafileAuthenticatorActivity$1(this));
        findViewById(R.id.single_sign_on).setOnClickListener(
                v -> startActivityForResult(new Intent(this, ShibbolethActivity.class), REQUEST_SIGN_IN));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGN_IN && resultCode == RESULT_OK) {
            result = data.getExtras();
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /** Answers the add-account flow: the signed-in account, or cancelled. */
    @Override
    public void finish() {
        if (response != null) {
            if (result != null) {
                response.onResult(result);
            } else {
                response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            response = null;
        }
        super.finish();
    }
}
