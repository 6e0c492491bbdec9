package com.dordalor.cloud.ui.activity;

public class TransferActivity extends BaseActivity {
}
