package com.dordalor.cloud.account.ui;

import com.dordalor.cloud.ui.activity.BaseActivity;

/** The account-type chooser that the add-account flow opens. */
public class SeafileAuthenticatorActivity extends BaseActivity {
}
