package com.dordalor.cloud.ui.activity;

import com.dordalor.cloud.transfer.TransferService;

/** Searches the account's files by name. */
public class SearchActivity extends BaseActivity {
    private TransferService txService;

    static TransferService access$1202(SearchActivity activity, TransferService service) {
        activity.txService = service;
        return service;
    }
}
