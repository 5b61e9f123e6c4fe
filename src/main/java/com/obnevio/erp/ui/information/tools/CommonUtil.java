/*
 * Shows two kinds of confirmation dialog and reports a positive choice through a one-method
 * listener interface. The caller passes the host Activity or Context and a listener. The listener
 * runs only on the confirming action; every other way of closing does nothing.
 */
package com.obnevio.erp.ui.information.tools;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

public class CommonUtil {

    public static void showChooseDelDialog(Activity activity, final DeleteListener listener_) {
        // The click handler acts only on position 0, so the delete item must stay first in this
        // array.
        String[] items = {"删除", "取消"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(activity);
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which 下标从0开始
                if (which == 0) {
                    listener_.delete();
                }
            }
        });
        // A back press or an outside tap closes the dialog without calling the listener, the same
        // as picking the second item.
        listDialog.setCancelable(true);
        listDialog.create().show();
    }

    public static void showChooseDialog(@NonNull Context context, @NonNull final ChooseListener listener, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // The positive button dismisses the dialog and then calls choose().
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.choose();
            }
        });

        // The negative button only dismisses; the listener is not called.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Called only when the first list item is picked.
     */
    public interface DeleteListener{
        void delete();
    }

    public interface ChooseListener {
        void choose();
    }
}
