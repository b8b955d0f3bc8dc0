// Small replacement for the runtime permission helper library (com.yanzhenjie.permission, 1.0.x API)
// that no registry serves: handed to RationaleListener, which calls resume() to go on with the
// request or cancel() to give it up (the request then fails).
package com.yanzhenjie.permission;

public interface Rationale {
    void resume();

    void cancel();
}
