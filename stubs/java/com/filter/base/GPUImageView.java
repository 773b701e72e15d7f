// Stand-in for the GPU image view (OpenGL can't run here): it shows the image and holds the
// filter it is given.
package com.filter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.GPUImageFilter;

public class GPUImageView extends ImageView {
    public GPUImageFilter filter;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }
}
