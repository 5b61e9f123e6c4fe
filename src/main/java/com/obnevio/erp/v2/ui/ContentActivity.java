/*
 * Hosts a single fragment whose class name, tag and argument bundle arrive as intent extras, and
 * on first launch creates it by reflection into the root container. A fragment lifecycle callback
 * is registered before that fragment is added and unregistered in onDestroy. It looks for a
 * toolbar in each created fragment view and makes it the action bar with an up arrow. Back and up
 * both go through BackHandlerHelper first, so the shown content can consume the press before the
 * activity's default back handling runs.
 */
package com.obnevio.erp.v2.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obnevio.erp.AbsActivity;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.work.approval.BackHandlerHelper;

import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class ContentActivity extends AbsActivity {
    private static final String TAG = ContentActivity.class.getSimpleName();
    public static final String EXTRA_FRAGMENT_TAG = "com.obnevio.EXTRA_FRAGMENT_TAG";
    public static final String EXTRA_FRAGMENT_CLASS_NAME = "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME";
    public static final String EXTRA_FRAGMENT_ARGS = "com.obnevio.EXTRA_FRAGMENT_ARGS";


    /**
     * Registered with recursive false, so only fragments held directly by this activity's manager
     * trigger it; a fragment view without the toolbar id leaves the action bar as it was.
     */
    private FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
            Toolbar toolbar = v.findViewById(com.yx.common.R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "On multi");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        Intent intent = getIntent();
        String tag, fragment;
        fragment = intent.getStringExtra(EXTRA_FRAGMENT_CLASS_NAME);
        tag = intent.getStringExtra(EXTRA_FRAGMENT_TAG);
        Bundle args = intent.getBundleExtra(EXTRA_FRAGMENT_ARGS);
        // With no class name there is nothing to show, so the activity is told to close.
        if (TextUtils.isEmpty(fragment)) {
            Log.e(TAG, "Content fragment is null");
            finish();
        }
        // Falling back to the class name still gives the fragment a tag; for example, a launch
        // with only EXTRA_FRAGMENT_CLASS_NAME "a.b.MyFragment" is later found by
        // findFragmentByTag("a.b.MyFragment").
        if (TextUtils.isEmpty(tag)) tag = fragment;
        // Registered before the transaction below so the callback also sees the view of the
        // fragment added there.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(lifecycleCallbacks, false);
        // On recreation the fragment manager restores the existing fragment itself.
        if (savedInstanceState != null) return;

        // A re-created activity keeps the fragment the manager restored.
        if (savedInstanceState != null) return;
        try {
            // Class.newInstance needs a public no-argument constructor; any failure (unknown
            // class, wrong type, constructor error) lands in the catch, which only logs and leaves
            // the root container empty.
            Class<?> clazz = Class.forName(fragment);
            Fragment f = (Fragment) clazz.newInstance();
            if (args != null) f.setArguments(args);
            // replace removes whatever R.id.root already holds; commit is asynchronous, so the
            // view-created callback fires after onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.root, f, tag).commit();
        } catch (Exception e){
            Log.e(TAG, String.format(Locale.CHINESE, "Create Fragment error[%s]", e.toString()));
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "On destroy");
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        Log.d(TAG, "On configuration changed");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // handleBackPress returns true when it consumed the press; only otherwise does the default
        // back behaviour run.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home; routing it through onBackPressed gives
        // it exactly the same handling as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
