package ljcx.hl.common.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the SMS-code button: while it runs the button is disabled and shows the format
 * filled with the seconds left; at the end, or on stop(), its text and state come back.
 */
public class CountdownUtils {

    private final TextView view;
    private final String format;
    private final int seconds;
    private CountDownTimer timer;
    private CharSequence originalText;

    public CountdownUtils(TextView view, String format, int seconds) {
        this.view = view;
        this.format = format;
        this.seconds = seconds;
    }

    public void start() {
        if (timer != null) {
            return;
        }
        originalText = view.getText();
        view.setEnabled(false);
        view.setText(String.format(format, seconds));
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the first tick still shows the full count.
                view.setText(String.format(format, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                timer = null;
                restore();
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        restore();
    }

    private void restore() {
        view.setText(originalText);
        view.setEnabled(true);
    }
}
