/*
 * About screen inside the shared toolbar fragment base, showing the installed app version and a
 * row that opens UiTickling in ContentActivity. onCreateView inflates the binding that
 * onViewCreated then fills and wires. The screen makes no requests.
 */
package com.obnevio.erp.ui.me;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiAboutBinding;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.v2.ui.ContentActivity;

public class UiAbout extends AbsFragment {

    private static final String TAG = "UiAbout";

    private UiAboutBinding binding;

    @Override
    protected String getTitle() {
        return getString(R.string.about);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the versionName from getVersionName.
        binding.tvVersions.setText(getVersionName());
        binding.llOpioion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ContentActivity is told by class name which fragment to host.
                Intent intent = new Intent(getContext(), ContentActivity.class);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UiTickling.class.getName());
                ActivityCompat.startActivity(getActivity(), intent, null);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The binding must be set here, since onViewCreated uses it right after.
        binding = UiAboutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onRequestResult(RequestResult result) {

    }

    /**
     * Reads the versionName of this app's own package through the PackageManager; it needs an
     * attached context and returns an empty string if the package lookup fails.
     */
    public String getVersionName() {
        String versionName = "";
        Context context = getContext();
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            // falls back to an empty version name
        }
        return versionName;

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
    protected boolean hasToolBar() {
        return true;
    }
}
