// Stand-in for SmartCropper (me.pqpo.smartcropperlib): not served by the registry; plain stand-in: shows the image,
// no native edge detection or draggable corners, so the crop area is always the whole image.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    private Bitmap source;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageToCrop(Bitmap bitmap) {
        source = bitmap;
        setImageBitmap(bitmap);
    }

    /** The whole-image rectangle is always a valid (convex) crop area once an image is set. */
    public boolean canRightCrop() {
        return source != null && !source.isRecycled();
    }

    /** Returns a copy of the image (crop area = whole image), or null without an image. */
    public Bitmap crop() {
        if (!canRightCrop()) return null;
        return source.copy(source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888, false);
    }
}
