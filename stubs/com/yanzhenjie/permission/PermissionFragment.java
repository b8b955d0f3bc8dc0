// Small replacement for the runtime permission helper library (com.yanzhenjie.permission, 1.0.x API)
// that no registry serves: the headless fragment through which AndPermission asks for permissions.
// It receives onRequestPermissionsResult itself (FragmentActivity routes the answer to it), hands the
// result to its activity through AndPermission.deliver, and removes itself. No manifest entry needed.
package com.yanzhenjie.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class PermissionFragment extends Fragment {

    private static final String TAG = "com.yanzhenjie.permission.PermissionFragment";
    private static final String REQUEST_CODE = "requestCode";
    private static final String PERMISSIONS = "permissions";

    static void request(FragmentActivity activity, int requestCode, String[] permissions) {
        Bundle args = new Bundle();
        args.putInt(REQUEST_CODE, requestCode);
        args.putStringArray(PERMISSIONS, permissions);
        PermissionFragment fragment = new PermissionFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG + requestCode)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // A fragment's request code must fit in 16 bits.
            requestPermissions(getArguments().getStringArray(PERMISSIONS),
                    getArguments().getInt(REQUEST_CODE) & 0xffff);
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        FragmentActivity activity = getActivity();
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        AndPermission.deliver(activity, getArguments().getInt(REQUEST_CODE), granted);
    }
}
