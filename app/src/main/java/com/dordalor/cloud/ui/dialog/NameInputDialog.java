/*
 * Base for dialogs that take one line of text. The content is a single-line EditText preset from
 * the "initial" argument, and validation throws with the ops_empty_input message when nothing is
 * entered.
 */
package com.dordalor.cloud.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dordalor.cloud.R;

/** An AccountTaskDialog with one text field (preset from the argument "initial"); empty is refused. */
public abstract class NameInputDialog extends AccountTaskDialog {
    private EditText nameText;

    @Override
    public View createDialogContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        nameText = new EditText(getActivity());
        nameText.setSingleLine();
        nameText.setText(arg("initial"));
        return nameText;
    }

    @Override
    public void onValidateUserInput() throws Exception {
        // Only the empty string is refused; a name made of spaces passes.
        if (getInput().isEmpty()) {
            throw new Exception(getString(R.string.ops_empty_input));
        }
    }

    /**
     * Valid only after createDialogContentView has created nameText.
     */
    String getInput() {
        return nameText.getText().toString();
    }
}
