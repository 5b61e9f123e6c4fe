/*
 * Shows one fragment whose class name arrives in the launching intent, together with optional
 * arguments, a title and a toolbar flag. onCreate sets up the toolbar or hides the app bar, then
 * creates the fragment by reflection and puts it in the content container, but only on a fresh
 * start. Back presses go first to AppFragment children, then to BackHandlerHelper, and fall
 * through to the default behaviour only when neither handles them.
 */
package com.michael.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.common.AppFragment;
import com.obnevio.erp.ui.work.approval.BackHandlerHelper;

import java.util.List;
import java.util.Locale;

public class ContentActivityNew extends AppCompatActivity {

    private static final String TAG = ContentActivityNew.class.getSimpleName();
    /**
     * Fully qualified class name of the fragment to show; newInstance needs a public no-argument
     * constructor.
     */
    public static final String EXTRA_CONTENT_FRAGMENT = "com.michael.EXTRA_CONTENT_FRAGMENT";
    public static final String EXTRA_CONTENT_ARGS = "com.michael.EXTRA_CONTENT_ARGS";
    public static final String EXTRA_TITLE = "com.michael.EXTRA_TITLE";
    public static final String EXTRA_SHOW_TITLE = "com.michael.EXTRA_SHOW_TITLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "On multi");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_new);
        Intent intent = getIntent();
        String content = intent.getStringExtra(EXTRA_CONTENT_FRAGMENT);
        Bundle args = intent.getBundleExtra(EXTRA_CONTENT_ARGS);
        String title = intent.getStringExtra(EXTRA_TITLE);
        // The toolbar is shown unless the caller explicitly passes false.
        boolean showTitle = intent.getBooleanExtra(EXTRA_SHOW_TITLE, true);

        if (showTitle) {
            Toolbar toolbar = findViewById(com.yx.common.R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        } else {
            ((AppBarLayout) findViewById(R.id.appbar)).setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(content)) {
            Log.e(TAG, "Content fragment is null");
            finish();
        }

        // A re-created activity keeps the fragment the manager restored.
        if (savedInstanceState != null) return;
        try {
            // Any failure here, such as an unknown class or one that is not a Fragment, is only
            // logged, leaving the container empty.
            Fragment fragment = (Fragment) Class.forName(content).newInstance();

            if (args != null) {
                fragment.setArguments(args);
            }

            // The class name doubles as the fragment tag, so the fragment can be found again by
            // that name.
            getSupportFragmentManager().beginTransaction().replace(com.zendetix.im.R.id.content, fragment, content).commit();
        } catch (Exception e) {
            Log.e(TAG, String.format(Locale.CHINESE, "Create Fragment error[%s]", e.toString()));
        }

    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "On destroy");
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "On configuration changed");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity rather than navigating to a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        Boolean backPressHandled = false;

        if (fragments.size() > 0) {
            // Children are asked in the manager's order, and the first AppFragment that returns
            // true ends the search.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof AppFragment) {
                    backPressHandled = ((AppFragment) fragment).onBackPressed();
                    if (backPressHandled) {
                        break;
                    }
                }
            }
        }

        // BackHandlerHelper is consulted only when no child consumed the press; default handling
        // runs only if it also declines.
        if (!backPressHandled && !BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

}
