/*
 * Builds its three children in code: a minus button, the count text and a plus button, side by
 * side. Every change to the count goes through refresh, which writes the count and enables each
 * button only while a step in its direction stays in range. The listener hears of changes made by
 * a click, or by a lower storage that clamps the count.
 */
package ljcx.hl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity chooser: a minus button, the count and a plus button. The count starts at 1 and stays
 * between 1 and the storage set with setGoods_storage.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    private int amount = 1;
    /**
     * Integer.MAX_VALUE until setGoods_storage is called, so by default only the lower bound of 1
     * applies.
     */
    private int goods_storage = Integer.MAX_VALUE;
    private OnAmountChangeListener mListener;
    private Button btnDecrease;
    private Button btnIncrease;
    private TextView tvAmount;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int width = dp(36);
        btnDecrease = new Button(context);
        btnDecrease.setText("-");
        btnDecrease.setOnClickListener(this);
        addView(btnDecrease, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        tvAmount = new TextView(context);
        tvAmount.setGravity(Gravity.CENTER);
        tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(tvAmount, new LayoutParams(dp(44), LayoutParams.WRAP_CONTENT));
        btnIncrease = new Button(context);
        btnIncrease.setText("+");
        btnIncrease.setOnClickListener(this);
        addView(btnIncrease, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        // Shows 1 and disables minus before any storage is known.
        refresh();
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
        // Clamps a count above the new storage and reports it: count 5 with storage 3 becomes 3
        // and the listener gets 3. With a storage of 0 or less the count becomes 1, and plus stays
        // disabled since 1 is not below the storage.
        if (amount > goods_storage) {
            amount = Math.max(1, goods_storage);
            refresh();
            if (mListener != null) {
                mListener.onAmountChange(amount);
            }
        } else {
            // The count is already in range, but the plus button's state depends on the storage,
            // so refresh still runs.
            refresh();
        }
    }

    public void setListener(OnAmountChangeListener onAmountChangeListener) {
        mListener = onAmountChangeListener;
    }

    @Override
    public void onClick(View v) {
        // A click that would leave the range returns without refresh or listener call; refresh
        // normally has that button disabled already.
        if (v == btnDecrease && amount > 1) {
            amount--;
        } else if (v == btnIncrease && amount < goods_storage) {
            amount++;
        } else {
            return;
        }
        refresh();
        if (mListener != null) {
            mListener.onAmountChange(amount);
        }
    }

    private void refresh() {
        tvAmount.setText(String.valueOf(amount));
        btnDecrease.setEnabled(amount > 1);
        btnIncrease.setEnabled(amount < goods_storage);
    }

    private int dp(int value) {
        // Pixels from dp, rounded to the nearest: 36dp at density 2.75 is 99 + 0.5, cast to 99.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnAmountChangeListener {
        void onAmountChange(int amount);
    }
}
