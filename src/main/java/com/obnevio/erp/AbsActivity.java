/*
 * Base activity that gives subclasses shared feedback helpers: Snackbar overloads that all funnel
 * into one method anchored to the window's decor view, and one reusable prompt dialog bound to a
 * PromptModel. The prompt can stay up until hidden or hide itself after a delay. The dialog and
 * its binding are created lazily on first use and kept for the activity's lifetime, and onStop
 * always hides the dialog. The activity is registered on the default EventBus from onStart until
 * onStop.
 */
package com.obnevio.erp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.obnevio.erp.databinding.UiPromptBinding;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.v2.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbsActivity extends BaseActivity {
    private static final String TAG = AbsActivity.class.getSimpleName();

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    protected static Handler S_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Created by the first showPrompt call and reused after that; it stays null until then, which
     * hidePrompt relies on.
     */
    private Dialog promptDialog;
    private UiPromptBinding promptBinding;

    public Snackbar showSnackBarLong(@StringRes int stringRes, String action, View.OnClickListener onClickListener) {
        return showSnackBar(getString(stringRes), action, onClickListener, BaseTransientBottomBar.LENGTH_LONG);
    }

    public Snackbar showSnackBarShort(@StringRes int stringRes, String action, View.OnClickListener onClickListener) {
        return showSnackBar(getString(stringRes), action, onClickListener, BaseTransientBottomBar.LENGTH_SHORT);
    }

    public Snackbar showSnackBar(@StringRes int stringRes, String action, View.OnClickListener onClickListener, int duration) {
        return showSnackBar(getString(stringRes), action, onClickListener, duration);
    }

    public Snackbar showSnackBarLong(String text, String action, View.OnClickListener onClickListener) {
        return showSnackBar(text, action, onClickListener, BaseTransientBottomBar.LENGTH_LONG);
    }

    public Snackbar showSnackBarShort(String text, String action, View.OnClickListener onClickListener) {
        return showSnackBar(text, action, onClickListener, BaseTransientBottomBar.LENGTH_SHORT);
    }

    public Snackbar showSnackBar(String text, String action, View.OnClickListener onClickListener, int duration) {
        // Anchoring to the decor view lets the bar appear in any layout without a specific
        // container; a null action label or listener leaves the bar without an action button.
        Snackbar result = Snackbar.make(getWindow().getDecorView(), text, duration)
                .setAction(action, onClickListener);
        result.show();
        return result;
    }

    public Dialog showPrompt(PromptModel promptModel){
        if (promptDialog == null) {
            promptBinding = UiPromptBinding.inflate(LayoutInflater.from(this), null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog);
            // Being non-cancelable blocks outside-touch and default back cancellation, so the back
            // key is handled explicitly by the key listener below.
            builder.setCancelable(false);
            builder.setView(promptBinding.getRoot());
            promptDialog = builder.create();
            promptDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // Back key events dismiss the dialog and are reported as handled; every other
                    // key is returned as unhandled.
                    if(keyEvent.getKeyCode()==KeyEvent.KEYCODE_BACK){
                        promptDialog.dismiss();
                    }
                    return keyEvent.getKeyCode()==KeyEvent.KEYCODE_BACK;
                }
            });
        }
        // Rebinding on every call lets the same dialog show different content; the last model
        // passed wins.
        promptBinding.setModel(promptModel);
        promptDialog.show();
        return promptDialog;
    }

    public void hidePrompt() {
        if (promptDialog != null) {
            promptDialog.dismiss();
        }
    }

    public Dialog showPromptLong(PromptModel model) {
        Dialog dialog = showPrompt(model);
        // This delayed hide is never cancelled, so if another prompt is shown within 2500 ms, this
        // timer still dismisses the shared dialog.
        S_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                hidePrompt();
            }
        }, 2500);
        return dialog;
    }

    public Dialog showPromptShort(PromptModel model) {
        Dialog dialog = showPrompt(model);
        // Works like showPromptLong with a 1500 ms delay; the pending hide also closes any prompt
        // shown in the meantime.
        S_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                hidePrompt();
            }
        }, 1500);
        return dialog;
    }

    @Override
    protected void onStop() {
        // Hiding first keeps the dialog from outliving the visible activity; unregistering here
        // pairs with the register in onStart, so events arrive only while the activity is started.
        hidePrompt();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean checkLogin() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void subcrib(String code){

    }


}
