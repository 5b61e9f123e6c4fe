/*
 * Shows an alert dialog with a multi-line text field for an opinion. When confirm is pressed, the
 * typed text goes to the listener and the dialog is dismissed.
 */
package com.obnevio.erp.ui.work;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obnevio.erp.R;

public class InputAdvice extends DialogFragment {

    private EditText editText;
    private Listener listener;

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public interface Listener{
        void onCofirm(String content);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // A new field is created each time the dialog is built, which replaces any field given
        // through setEditText.
        editText = new EditText(getContext());
        editText.setMinLines(5);
        editText.setHint("输入意见");
        builder.setTitle("意见");
        builder.setView(editText);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is passed untrimmed, and the dialog is dismissed only when a listener
                // is set.
                if(listener != null){
                    String advice = editText.getText().toString();
                    listener.onCofirm(advice);
                    dismiss();
                }
            }
        });
        return builder.create();
    }
}
