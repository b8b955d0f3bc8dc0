// Small replacement for the runtime permission helper library (com.yanzhenjie.permission, 1.0.x API)
// that no registry serves.
// AndPermission.with(activity).requestCode(n).permission(...).rationale(listener).send() checks which
// permissions are granted; when all are, the activity's onSucceed(n) runs at once. Otherwise the
// refused ones are asked for (after the rationale listener's resume() when the system says an
// explanation is due) through PermissionFragment, a headless fragment added to the activity that
// receives onRequestPermissionsResult itself, so the activity need not forward it; then the
// activity's onSucceed(n) or onFailed(n) runs. The activity receives the result by implementing
// PermissionListener.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AndPermission {

    private static final String TAG = "AndPermission";

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static class Request {
        private final Activity activity;
        private int requestCode;
        private String[] permissions = new String[0];
        private RationaleListener rationaleListener;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request rationale(RationaleListener listener) {
            this.rationaleListener = listener;
            return this;
        }

        public void send() {
            List<String> refused = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    refused.add(permission);
                }
            }
            if (refused.isEmpty()) {
                deliver(activity, requestCode, true);
                return;
            }
            final String[] ask = refused.toArray(new String[refused.size()]);
            boolean explain = false;
            for (String permission : ask) {
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
            if (explain && rationaleListener != null) {
                rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                    @Override
                    public void resume() {
                        ask(activity, requestCode, ask);
                    }

                    @Override
                    public void cancel() {
                        deliver(activity, requestCode, false);
                    }
                });
            } else {
                ask(activity, requestCode, ask);
            }
        }
    }

    private static void ask(Activity activity, int requestCode, String[] permissions) {
        if (activity instanceof FragmentActivity) {
            PermissionFragment.request((FragmentActivity) activity, requestCode, permissions);
        } else {
            // No fragment host: the answer reaches only the activity's own onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    static void deliver(Activity activity, int requestCode, boolean granted) {
        if (activity == null || activity.isFinishing()) {
            Log.i(TAG, "request " + requestCode + " answered after its activity closed: " + granted);
            return;
        }
        if (activity instanceof PermissionListener) {
            if (granted) {
                ((PermissionListener) activity).onSucceed(requestCode);
            } else {
                ((PermissionListener) activity).onFailed(requestCode);
            }
        }
    }
}
