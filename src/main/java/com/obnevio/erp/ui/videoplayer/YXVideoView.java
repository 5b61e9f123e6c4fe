/*
 * Wraps VideoView so that canSeekBackward and canSeekForward report two flags the caller sets.
 * Both flags start false, so the player reports that seeking is unavailable until a caller turns
 * it on.
 */
package com.obnevio.erp.ui.videoplayer;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class YXVideoView extends VideoView {

    /**
     * Both flags stay false until the matching setter overload is called.
     */
    private boolean canSeekBackward = false;
    private boolean canSeekForward = false;

    public YXVideoView(Context context) {
        this(context, null);
    }

    public YXVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YXVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public YXVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canSeekBackward() {
        return canSeekBackward;
    }

    /**
     * This overload has the same name as the query method but takes a boolean; it stores the value
     * that the override returns.
     */
    public void canSeekBackward(boolean canSeekBackward) {
        this.canSeekBackward = canSeekBackward;
    }

    @Override
    public boolean canSeekForward() {
        return canSeekForward;
    }

    public void canSeekForward(boolean canSeekForward) {
        this.canSeekForward = canSeekForward;
    }
}
