// Stand-in for PhotoPicker 0.9 (me.iwf.photopicker.widget.TouchImageView): an image view for the pager pages (no pinch zoom).
package me.iwf.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
