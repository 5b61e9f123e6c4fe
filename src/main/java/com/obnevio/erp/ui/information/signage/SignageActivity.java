/*
 * Generic host activity: it reads a fragment class name, an argument bundle and a title from its
 * intent, sets the toolbar title with an up arrow, and creates that fragment by reflection in the
 * content container. On re-creation it relies on the fragment manager's restored fragment instead
 * of building a new one.
 */
package com.obnevio.erp.ui.information.signage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.obnevio.erp.AbsActivity;

import java.util.Locale;

public class SignageActivity extends AbsActivity {
	
	/**
	 * These keys match the extras UICheckList puts on its intent, so the same intent layout can
	 * target either host activity.
	 */
	public static final String EXTRA_TITLE = "com.michael.EXTRA_TITLE";
	public static final String EXTRA_CONTENT_FRAGMENT = "com.michael.EXTRA_CONTENT_FRAGMENT";
	public static final String EXTRA_CONTENT_ARGS = "com.michael.EXTRA_CONTENT_ARGS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    Log.d(TAG, "On multi");
        super.onCreate(savedInstanceState);

        setContentView(com.obnevio.erp.R.layout.activity_content_new);

        Intent intent = getIntent();
        String fragmentName = intent.getStringExtra(EXTRA_CONTENT_FRAGMENT);
        Bundle args = intent.getBundleExtra(EXTRA_CONTENT_ARGS);
        String title = intent.getStringExtra(EXTRA_TITLE);

        Toolbar mToolbar = (Toolbar) findViewById(com.yx.common.R.id.toolbar);
        setSupportActionBar(mToolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(title);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A missing or empty fragment name is logged as an error and finish() is requested.
        if (TextUtils.isEmpty(fragmentName)) {
            Log.e(TAG, "Content fragment is null");
            finish();
        }

        // A re-created activity keeps the fragment the manager restored.
        if (savedInstanceState != null) return;
        try {
            // Reflection needs a public no-argument constructor. A missing class, a non-Fragment
            // class or a constructor failure is caught below and logged, and then no content
            // fragment is added.
            Fragment contentFragment = (Fragment) Class.forName(fragmentName).newInstance();
            if (args != null) contentFragment.setArguments(args);
            // The fragment is tagged with its class name, so it can be found later with
            // findFragmentByTag.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(com.zendetix.im.R.id.content, contentFragment, fragmentName)
                    .commit();
        } catch (Exception e) {
            Log.e(TAG, String.format(Locale.CHINESE, "Create Fragment error[%s]", e.toString()));
        }

    }

    private static final String TAG = "SignageActivity";
}
