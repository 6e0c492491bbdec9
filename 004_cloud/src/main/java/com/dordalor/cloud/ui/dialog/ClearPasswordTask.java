package com.dordalor.cloud.ui.dialog;

import com.dordalor.cloud.SeafException;

public class ClearPasswordTask extends TaskDialog.Task {

    @Override
    protected void runTask() throws SeafException {
        throw new UnsupportedOperationException("not yet written");
    }
}
