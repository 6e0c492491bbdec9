package com.dordalor.cloud.gallery;

public class MultipleImageSelectionActivity extends com.dordalor.cloud.ui.activity.BaseActivity {
}
