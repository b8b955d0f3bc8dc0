// Small replacement for the com.youth.banner library (loader.ImageLoader): the app's loader fills
// each page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads the image at path (whatever the app passed to Banner.setImages) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view of one page; a subclass may supply its own. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
