/*
 * Runs a version check against the server and turns the VersionBean answer into a toast, silence,
 * or a MaterialDialog offering the download. update posts the request; its onSuccess compares the
 * server's code with the installed versionCode from getVersionCode, and only a newer code reaches
 * showDialog. In that dialog one button opens the download path in a viewer and the other stores
 * the code in "ignoreVer". The silent flag decides whether the user hears about being up to date
 * or about a failed request.
 */
package ljcx.hl.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;

import ljcx.hl.data.model.VersionBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;

import me.xiaopan.android.preference.PreferencesUtils;

/**
 * Asks the server for the latest version and offers it when it is newer than the installed one.
 * The pref "ignoreVer" holds the version code the user chose to ignore ("" when none is pending);
 * AboutActivity shows "有新版本更新" while it is set, and the silent check at start skips it.
 */
public class UpdateUtils {

    private static final String URL = "https://203.0.113.10:8080/hlAppService/Version/version.action";

    /**
     * silent true is the check at start: no toast when up to date, no failure report, and an
     * ignored version is not offered again. An empty parameter map is posted.
     */
    public static void update(final Activity activity, final boolean silent) {
        HttpClient.post(activity, URL, new HashMap<String, String>(), new CallBack<VersionBean>() {
            @Override
            public void onSuccess(VersionBean result) {
                // The answer may arrive after the screen has closed; it is then dropped rather
                // than shown over a finishing activity.
                if (activity.isFinishing() || result == null) {
                    return;
                }
                // A null code becomes "", which the parse below turns into -1.
                final String newCode = result.getVersionCode() == null ? "" : result.getVersionCode().trim();
                // VersionCode is a String: compared as numbers, since as text "10" < "9".
                int latest;
                try {
                    latest = Integer.parseInt(newCode);
                } catch (NumberFormatException e) {
                    // An unreadable code gives -1, which is not above any installed versionCode of
                    // 0 or more, so it counts as up to date. Example: "10" parses to 10, installed
                    // 9, so 10 > 9 and the update is offered.
                    latest = -1;
                }
                if (latest <= getVersionCode(activity)) {
                    // Clearing here is what keeps "ignoreVer" at "" whenever nothing newer is
                    // pending.
                    PreferencesUtils.putString(activity, "ignoreVer", "");
                    if (!silent) {
                        Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Only the silent check honours the ignored code; a manual check shows the dialog
                // even for it. Example: ignoreVer "12", server "12", installed 11: the silent
                // check returns here, a manual one shows the dialog.
                if (silent && newCode.equals(PreferencesUtils.getString(activity, "ignoreVer"))) {
                    return;
                }
                showDialog(activity, result, newCode);
            }

            @Override
            public void onFailure(int errorType, String message) {
                // A manual check leaves the error to CallBack's own onFailure; the silent check
                // swallows it.
                if (!silent) {
                    super.onFailure(errorType, message);
                }
            }
        });
    }

    /**
     * newCode is the trimmed code, so the negative button stores exactly the text that the silent
     * check compares with.
     */
    private static void showDialog(final Activity activity, final VersionBean version, final String newCode) {
        String title = TextUtils.isEmpty(version.getVersionName())
                ? "发现新版本" : "发现新版本 " + version.getVersionName();
        new MaterialDialog.Builder(activity)
                .title(title)
                .content(version.getVersionContent() == null ? "" : version.getVersionContent())
                .positiveText("立即更新")
                .negativeText("忽略此版本")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String path = version.getVersionPath();
                        // With no download path the update button does nothing more.
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        try {
                            // The path goes to whatever app handles ACTION_VIEW for it; with none
                            // installed, the toast below shows instead of a crash.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "无法打开下载地址", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only this button writes the code; closing the dialog another way leaves
                        // "ignoreVer" as it was, so the silent check offers the version again next
                        // time.
                        PreferencesUtils.putString(activity, "ignoreVer", newCode);
                    }
                })
                .show();
    }

    /**
     * The installed versionCode; 0 if the app's own package can't be found, which makes any
     * positive server code count as newer.
     */
    private static int getVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
