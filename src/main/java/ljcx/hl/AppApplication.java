package ljcx.hl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.android.preference.PreferencesUtils;

/**
 * Application-wide state: the list of live activities (kept by SuperBaseActivity), the login flag
 * and the category that HomeFragment hands over to MerchantFragment.
 */
public class AppApplication extends Application {

    private static Context context;
    private static final List<Activity> activities = new ArrayList<>();

    /** True while a category chosen on the home tab waits to be shown by the merchants tab. */
    private static boolean categoryPending;
    private static String categoryId;
    private static String categoryValue;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static List<Activity> getActivities() {
        return activities;
    }

    /** LoginActivity sets the pref "isLoginT" to true; logging out sets it to false. */
    public static boolean IsLogin() {
        return PreferencesUtils.getBoolean(context, "isLoginT");
    }

    public static void setCategoryPending() {
        categoryPending = true;
    }

    public static void clearCategoryPending() {
        categoryPending = false;
    }

    public static boolean isCategoryPending() {
        return categoryPending;
    }

    public static void setCategoryId(String id) {
        categoryId = id;
    }

    public static String getCategoryId() {
        return categoryId;
    }

    public static void setCategoryValue(String value) {
        categoryValue = value;
    }

    public static String getCategoryValue() {
        return categoryValue;
    }
}
