// Stand-in for the GPU image renderer (OpenGL can't run here): it holds the image and the filter
// it is given and hands the image back unfiltered.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    public final Context context;
    public Bitmap bitmap;
    public GPUImageFilter filter;

    public GPUImage(Context context) {
        this.context = context;
    }

    public void deleteImage() {
        bitmap = null;
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return bitmap;
    }
}
