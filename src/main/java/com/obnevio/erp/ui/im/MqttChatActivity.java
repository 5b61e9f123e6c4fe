/*
 * Hosts one fragment chosen at run time. getIntent packs a fragment class name, a title and an
 * argument bundle into extras, and onCreate reads them back. It then sets the toolbar title with
 * an up arrow and instantiates the named fragment into the content container. Up closes the
 * activity, and back does so only when BackHandlerHelper does not consume it.
 */
package com.obnevio.erp.ui.im;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.obnevio.erp.R;
import com.obnevio.erp.ui.work.approval.BackHandlerHelper;
import com.obnevio.erp.v2.ui.ContentActivity;

public class MqttChatActivity extends AppCompatActivity {
    private static final String TAG = ContentActivity.class.getSimpleName();

    public static final String EXTRA_CONTENT_FRAGMENT = "com.michael.EXTRA_CONTENT_FRAGMENT";
    public static final String EXTRA_CONTENT_ARGS = "com.michael.EXTRA_CONTENT_ARGS";
    public static final String EXTRA_TITLE = "com.michael.EXTRA_TITLE";

    /**
     * Builds the launch intent, and the three extra keys must match those read in onCreate. A null
     * fragmentArgs is stored as is and reaches Fragment.instantiate as null arguments.
     */
    public static Intent getIntent(final Context context,
                                   final String contentFragment,
                                   final String title,
                                   final Bundle fragmentArgs) {
        Intent intent = new Intent(context, MqttChatActivity.class);
        intent.putExtra(EXTRA_CONTENT_FRAGMENT, contentFragment);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT_ARGS, fragmentArgs);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_new);

        Intent intent = getIntent();
        String fragmentClassName = intent.getStringExtra(EXTRA_CONTENT_FRAGMENT);
        Bundle args = intent.getBundleExtra(EXTRA_CONTENT_ARGS);
        String title = intent.getStringExtra(EXTRA_TITLE);

        //enable toolbar
        Toolbar toolbar = findViewById(com.yx.common.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the title and up arrow are set only when a bar
        // exists.
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // With no fragment class name there is nothing to show, so the activity logs and closes
        // right after the toolbar was set up.
        if (TextUtils.isEmpty(fragmentClassName)) {
            Log.e(TAG, "Content fragment is null");
            finish();
            return;
        }

        // On recreation the fragment manager restores the existing fragment itself, and adding
        // another here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        // The class name is also the fragment tag, so the fragment can be found again by that
        // name.
        Fragment fragment = Fragment.instantiate(this, fragmentClassName, args);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(com.zendetix.im.R.id.content, fragment, fragmentClassName)
                .commit();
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
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back is offered to the hosted content first, and the activity finishes only when
        // handleBackPress returns false.
        if (!BackHandlerHelper.handleBackPress(this)) {
            finish();
        }
    }
}
