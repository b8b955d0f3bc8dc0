package ljcx.hl.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows messages in one Toast shared by all Toasters: a new message replaces the one on screen
 * instead of queueing behind it.
 */
public class Toaster {

    private static Toast toast;
    private final Context context;

    public Toaster(Context context) {
        this.context = context.getApplicationContext();
    }

    public void showSingletonToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
