// Small replacement for the runtime permission helper library (com.yanzhenjie.permission, 1.0.x API)
// that no registry serves: asked to explain the request before a permission the user refused
// once is asked for again.
package com.yanzhenjie.permission;

public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
