package ljcx.hl.data.pref;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import ljcx.hl.AppApplication;
import ljcx.hl.common.util.Toaster;

/**
 * Answer of one HttpClient request, delivered on the main thread. The reply's data part is parsed
 * into T, which is read from the type argument of the (anonymous) subclass.
 */
public abstract class CallBack<T> {

    /** errorType of a request that did not get a reply. */
    public static final int ERROR_NETWORK = -1;
    /** errorType of a reply that could not be read. */
    public static final int ERROR_PARSE = -2;

    final Type type;

    public CallBack() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else {
            type = Object.class;
        }
    }

    public abstract void onSuccess(T result);

    /**
     * @param errorType the reply's error code, or ERROR_NETWORK / ERROR_PARSE
     * @param message   the reply's msg, or a short description of the failure
     */
    public void onFailure(int errorType, String message) {
        new Toaster(AppApplication.getContext()).showSingletonToast(message);
    }
}
