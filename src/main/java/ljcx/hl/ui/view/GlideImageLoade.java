/*
 * Loads each local path as a file Uri through Glide, with a placeholder and full disk caching. It
 * keeps the application context so that clearMemoryCache can reach Glide; before the first
 * displayImage call, clearing does nothing.
 */
package ljcx.hl.ui.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

import ljcx.hl.R;

/**
 * The image picker's loader: shows the device's image files through Glide.
 */
public class GlideImageLoade implements ImageLoader {

    // The application context of the last load, for clearMemoryCache
    private Context mContext;

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        mContext = activity.getApplicationContext();
        // Glide.with(activity) ties the load to the activity's lifecycle, so it stops with that
        // activity.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .placeholder(R.mipmap.placeholder_square)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        if (mContext != null) {
            Glide.get(mContext).clearMemory();
        }
    }
}
