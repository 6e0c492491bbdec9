package com.dordalor.cloud.ui.activity;

public class CreateGesturePasswordActivity extends BaseActivity {
}
