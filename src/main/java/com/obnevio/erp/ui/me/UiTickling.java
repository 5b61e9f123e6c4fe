/*
 * Feedback screen with title and content fields and a submit action in the toolbar.
 * onCreateOptionsMenu replaces the menu with a single always-visible item, id 2. Selecting that
 * item calls send.
 */
package com.obnevio.erp.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;

import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiTicklingBinding;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.ui.base.AbsFragment;

import java.util.HashMap;

public class UiTickling extends AbsFragment {

    private UiTicklingBinding binding;

    @Override
    protected String getTitle() {
        return getString(R.string.tickling);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items added by the host, so submit is the only entry.
        menu.clear();
        // Id 2 is matched in onOptionsItemSelected; any other id goes to the superclass.
        MenuItem doneItem = menu.add(Menu.NONE, 2, 0, R.string.submit);
        MenuItemCompat.setShowAsAction(doneItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                send();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void send() {
        // TextUtils.isEmpty treats null and zero-length text as empty, so a field holding only
        // spaces passes this check.
        if (TextUtils.isEmpty(binding.etTitle.getText()) || TextUtils.isEmpty(binding.etContent.getText())) {
            Toast.makeText(getActivity(),"标题或者内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        final HashMap<String, Object> params = new HashMap<>();

        Toast.makeText(getActivity(),"接口还没开好", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar(){
        return true;
    }

    @Override
    public void onRequestResult(RequestResult result) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The binding is kept so that send can read both input fields.
        binding = UiTicklingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
