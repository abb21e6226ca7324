// Stand-in for PhotoView (com.github.chrisbanes.photoview): not served by the registry; an ImageView with simple
// pinch-to-zoom (view scale between 1 and the maximum scale; no pan, fling or double tap).
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private float maximumScale = 3f;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, Math.min(getScaleX() * detector.getScaleFactor(), maximumScale));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = Math.max(1f, maximumScale);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
            getParent().requestDisallowInterceptTouchEvent(true);
            scaleDetector.onTouchEvent(event);
            return true;
        }
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
