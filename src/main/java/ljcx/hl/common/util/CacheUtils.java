package ljcx.hl.common.util;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Empties Glide's image caches: the pictures held in memory and the files of its disk cache.
 */
public class CacheUtils {

    public static void deleteAllCacheFiles(Context context) {
        Glide.get(context).clearMemory();
        DataClearManager.deleteFiles(Glide.getPhotoCacheDir(context));
    }
}
