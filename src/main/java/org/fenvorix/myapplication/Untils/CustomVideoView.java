/*
 * A VideoView that measures itself from two static sizes instead of the video's own proportions.
 * Because the sizes are static, a value set once applies to every instance.
 */
package org.fenvorix.myapplication.Untils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    /**
     * Zero until assigned, and shared by all instances.
     */
    public static int mVideoWidth;
    public static int mVideoHeight;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size under EXACTLY or AT_MOST and the static value only
        // under UNSPECIFIED, so a fixed or match_parent layout ignores these fields.
        setMeasuredDimension(getDefaultSize(mVideoWidth, widthMeasureSpec),
                getDefaultSize(mVideoHeight, heightMeasureSpec));
    }
}
