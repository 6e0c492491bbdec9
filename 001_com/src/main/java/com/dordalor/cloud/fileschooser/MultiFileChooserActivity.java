package com.dordalor.cloud.fileschooser;

public class MultiFileChooserActivity extends com.dordalor.cloud.ui.activity.BaseActivity {
}
