// Small replacement for the runtime permission helper library (com.yanzhenjie.permission, 1.0.x API)
// that no registry serves: the result of a request. AndPermission hands it to the activity given
// to AndPermission.with when that activity implements this interface.
package com.yanzhenjie.permission;

public interface PermissionListener {
    /** Every permission asked for is granted. */
    void onSucceed(int requestCode);

    /** At least one permission asked for is refused. */
    void onFailed(int requestCode);
}
