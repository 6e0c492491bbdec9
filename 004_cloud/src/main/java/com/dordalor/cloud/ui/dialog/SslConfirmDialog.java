package com.dordalor.cloud.ui.dialog;

import android.support.v4.app.DialogFragment;

/** Asks whether to trust a server certificate that failed the check. */
public class SslConfirmDialog extends DialogFragment {

    public interface Listener {
        void onAccepted(boolean alwaysAccept);

        void onRejected();
    }
}
