/*
 * Lets a user submit a refund request with a typed reason, sending it to one of three refund
 * endpoints according to how the order was paid. The token comes from preferences, and the payment
 * type, amount and order number come from intent extras in onCreate; onClick uses them later. One
 * modal progress dialog is shown before any request and dismissed in every callback. A successful
 * request closes the screen, while a failed one leaves it open for another try.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.math.BigDecimal;
import java.util.HashMap;

import ljcx.hl.R;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

public class RefundActivity extends BaseActivity {
    @BindView(R.id.refund_edit)
    EditText refundEdit;
    @BindView(R.id.refund_sure)
    Button refundSure;
    /**
     * king holds the payment-type label that picks the refund endpoint. total is the amount as a
     * decimal string. refund_fee is filled only on the WeChat path.
     */
    private String refund, token, king, total, refund_fee;
    private MaterialDialog materialDialog;
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_refund);
        setTitle("申请退款");
        ButterKnife.bind(this);
        token = PreferencesUtils.getString(RefundActivity.this, "token");
        king = getIntent().getStringExtra("king");
        total = getIntent().getStringExtra("total");
        number = getIntent().getStringExtra("number");
        // Indeterminate progress dialog that cannot be dismissed by touching outside, so it stays
        // up until a callback dismisses it.
        materialDialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .content("申请退款提交中，请稍候……")
                .build();
    }

    @OnClick(R.id.refund_sure)
    public void onClick() {
        refund = refundEdit.getText().toString().trim();
        // An empty or whitespace-only reason stops here, before any dialog or request.
        if (TextUtils.isEmpty(refund)) {
            showToast("请填写退款理由");
        } else {
            materialDialog.show();
            // king must be non-null, since equals is called on it. It is compared against the
            // balance, Alipay and WeChat payment labels in turn.
            if (king.equals("余额支付")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("number", number);
                map.put("token", token);
                // Balance refunds send the amount as given, with no unit conversion.
                map.put("total", total);
                map.put("reason", refund);
                HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Alipay/updatebalanceRefund.action", map, new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        materialDialog.dismiss();
                        showToast("申请退款成功");
                        finish();
                    }

                    @Override
                    public void onFailure(int errorType, String message) {
                        super.onFailure(errorType, message);
                        // Failure only closes the dialog; the reason stays in the field so the
                        // user can tap again.
                        materialDialog.dismiss();
                    }
                });
            } else if (king.equals("支付宝支付")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("out_trade_no", number);
                // Alipay gets the order number as out_trade_no and the amount unchanged.
                map.put("refund_amount", total);
                map.put("storeid", "");
                map.put("token", token);
                map.put("trade_no", "");
                map.put("reason", refund);
                HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Alipay/alipayRefund.action", map, new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        materialDialog.dismiss();
                        showToast("申请退款成功");
                        finish();
                    }

                    @Override
                    public void onFailure(int errorType, String message) {
                        super.onFailure(errorType, message);
                        materialDialog.dismiss();
                    }
                });
            } else if (king.equals("微信支付")) {
                // WeChat expects the amount in fen: move the decimal point two places right, or append "00" to whole amounts
                if (total.indexOf(".") != -1) {
                    // For example, "12.5" becomes "1250" and "0.05" becomes "5"; toPlainString
                    // keeps the result free of exponent notation.
                    refund_fee = new BigDecimal(total).movePointRight(2).toPlainString();
                } else {
                    // For example, "30" becomes "3000".
                    refund_fee = total + "00";
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("out_trade_no", number);
                map.put("refund_fee", refund_fee);
                // The refund fee and the total fee are the same value, so the refund covers the
                // whole amount passed in.
                map.put("total_fee", refund_fee);
                map.put("reason", refund);
                map.put("token", token);
                HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Weixin/weixinRefund.action", map, new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        materialDialog.dismiss();
                        showToast("申请退款成功");
                        finish();
                    }

                    @Override
                    public void onFailure(int errorType, String message) {
                        super.onFailure(errorType, message);
                        materialDialog.dismiss();
                    }
                });
            } else {
                // For any other payment label no request is sent, so the dialog shown above is
                // closed right away.
                materialDialog.dismiss();
            }
        }
    }
}
