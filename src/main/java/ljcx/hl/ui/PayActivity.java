/*
 * Handles paying in a store. The user enters a total spend and a non-discountable amount, and a
 * TextWatcher on each field recomputes the amount to pay using the store discount from the Intent.
 * The watchers write the dealAmount, nonDiscountAmount, dis and price fields that onClick reads.
 * On a valid confirm, onClick posts the order, and on success it opens PaymentActivity with the
 * returned result and the formatted amount, then finishes.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import ljcx.hl.R;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

public class PayActivity extends BaseActivity {

    @BindView(R.id.pay_discount)
    TextView payDiscount;
    @BindView(R.id.amount_consumption)
    EditText amountConsumption;
    @BindView(R.id.amount_discount)
    EditText amountDiscount;
    @BindView(R.id.amount_pay)
    TextView amountPay;
    @BindView(R.id.pay_sure)
    Button paySure;

    /**
     * Uses US symbols so the output always has a '.' decimal point and two places, such as
     * "84.00", whatever the device locale.
     */
    DecimalFormat decimalFormat;
    private String price_discount;
    private String discount;
    private String types;
    /**
     * Set only in the spend watcher's non-empty branch, so it stays 0 until a spend is typed.
     */
    private float dis;
    private float price;
    private float dealAmount;
    private float nonDiscountAmount;

    private String token;
    private String shop_id;
    private String store_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pay);
        ButterKnife.bind(this);
        token = PreferencesUtils.getString(this, "token");
        // The discount is a rate in tenths that is parsed as a float later, so "8" means paying
        // 8/10 of the discountable part.
        discount = getIntent().getStringExtra("storeagio");
        shop_id = getIntent().getStringExtra("storeid");
        store_name = getIntent().getStringExtra("store_name");
        types = getIntent().getStringExtra("types");
        setTitle(store_name);
        payDiscount.setText("全场" + discount + "折" + types);
        decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

        amountConsumption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // The "0" prefix lets ".5" parse as 0.5 and leaves "12" as 012, which is 12.
                    dealAmount = Float.parseFloat("0" + s); // a lone "." reads as 0
                    dis = Float.parseFloat(discount);
                    // Only the discountable part is scaled by the rate. For example, spend 100,
                    // non-discount 20 and rate 8 give (100-20)*8/10+20 = 84.00, which is rounded
                    // by %.2f and parsed back.
                    price = Float.parseFloat(String.format(Locale.US, "%.2f", (dealAmount - nonDiscountAmount) * dis / 10.0 + nonDiscountAmount));
                    amountPay.setText("￥" + decimalFormat.format(price));
                } else {
                    dealAmount = 0;
                    // Clearing the spend sets it to 0, while dis keeps its last parsed value.
                    price = Float.parseFloat(String.format(Locale.US, "%.2f", (dealAmount - nonDiscountAmount) * dis / 10.0 + nonDiscountAmount));
                    amountPay.setText("￥" + decimalFormat.format(price));
                }
            }
        });

        amountDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // If this field is filled before any spend, dis is still 0. For example,
                    // non-discount 20 gives (0-20)*0/10+20 = 20.00.
                    nonDiscountAmount = Float.parseFloat("0" + s); // a lone "." reads as 0
                    price = Float.parseFloat(String.format(Locale.US, "%.2f", (dealAmount - nonDiscountAmount) * dis / 10.0 + nonDiscountAmount));
                    amountPay.setText("￥" + decimalFormat.format(price));
                } else {
                    nonDiscountAmount = 0;
                    price = Float.parseFloat(String.format(Locale.US, "%.2f", (dealAmount - nonDiscountAmount) * dis / 10.0 + nonDiscountAmount));
                    amountPay.setText("￥" + decimalFormat.format(price));
                }
            }
        });
    }

    @OnClick(R.id.pay_sure)
    public void onClick() {
        // The checks run in order: an empty spend, then a spend of 1 or less, then a spend not
        // above the non-discount amount. Only when all three pass is the order posted.
        if (TextUtils.isEmpty(amountConsumption.getText().toString())) {
            showToast("金额不能为空");
        } else if (dealAmount <= 1) {
            showToast("总金额必须大于一元");
        } else if (dealAmount <= nonDiscountAmount) {
            showToast("总金额必须大于非折扣金额");
        } else {
            HashMap<String, String> reg = new HashMap<>();
            // Amounts sent through String.valueOf(float) look like "100.0", while factdealmoney
            // uses the two-decimal format, such as "84.00".
            reg.put("dealamount", String.valueOf(dealAmount));
            reg.put("factdealmoney", decimalFormat.format(price));
            reg.put("token", token);
            reg.put("storeid", shop_id);
            reg.put("storeagio", discount);
            reg.put("discountamount", String.valueOf(nonDiscountAmount));
            HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/storeSorder.action", reg, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    // The server's result string is passed on as out_trade_no, with the same
                    // formatted amount and the store name as subject.
                    Intent intent = new Intent(PayActivity.this, PaymentActivity.class);
                    intent.putExtra("out_trade_no", result);
                    intent.putExtra("total_amount", decimalFormat.format(price));
                    intent.putExtra("subject", store_name);
                    intent.putExtra("type","0");
                    startActivity(intent);
                    // finish removes this screen, so going back from payment does not return to
                    // it.
                    finish();
                }

                @Override
                public void onFailure(int errorType, String message) {
                    super.onFailure(errorType, message);
                }
            });
        }
    }
}
