// Small replacement for the com.lzy.imagepicker library (loader.ImageLoader): the app's loader draws
// the picker's images.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    /** Loads the image file at path into imageView, about width x height pixels. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
