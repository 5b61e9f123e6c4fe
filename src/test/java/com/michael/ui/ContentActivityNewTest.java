/*
 * Builds ContentActivityNew under Robolectric from an intent that names AppFragment and carries an
 * argument bundle and a title. It then checks what the activity made of those three extras: the
 * fragment in the content container, that fragment's arguments and the action bar's title.
 */
package com.michael.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obnevio.erp.ui.common.AppFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ContentActivityNew builds and shows the fragment class its intent names, under the given title. */
@RunWith(RobolectricTestRunner.class)
public class ContentActivityNewTest {

    @Test
    public void contentActivityNewShowsTheNamedFragmentUnderItsTitle() {
        Bundle args = new Bundle();
        args.putString("KEY", "v");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivityNew.class)
                .putExtra(ContentActivityNew.EXTRA_CONTENT_FRAGMENT, AppFragment.class.getName())
                .putExtra(ContentActivityNew.EXTRA_CONTENT_ARGS, args)
                .putExtra(ContentActivityNew.EXTRA_TITLE, "标题");
        // setup() takes the activity through create, start and resume, so the fragment must
        // already be in its container when it is looked up below.
        AppCompatActivity activity = Robolectric.buildActivity(ContentActivityNew.class, intent).setup().get();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(com.zendetix.im.R.id.content);
        assertTrue(shown instanceof AppFragment);
        // The bundle put under EXTRA_CONTENT_ARGS has to come back as the fragment's own
        // arguments, key and value unchanged.
        assertEquals("v", shown.getArguments().getString("KEY"));
        assertEquals("标题", activity.getSupportActionBar().getTitle());
    }
}
