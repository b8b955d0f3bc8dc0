/*
 * Shows a payment receipt: the amount from the "money_pay" extra prefixed with ￥, the store from
 * "store_name", and the current time from AMapUtil.convertToTime, with the result-type label
 * tinted green.
 */
package ljcx.hl.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ljcx.hl.R;
import ljcx.hl.common.util.AMapUtil;
import ljcx.hl.ui.base.BaseActivity;

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.result_amount)
    TextView resultAmount;
    @BindView(R.id.result_type)
    TextView resultType;
    @BindView(R.id.result_store_name)
    TextView resultStoreName;
    @BindView(R.id.result_time)
    TextView resultTime;
    private String money_pay, store_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.pay_result);

        setTitle("支付结果");

        // The fields stay null until this call, so binding has to come after setContentLayout and
        // before any setText below.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        money_pay = bundle.getString("money_pay");
        store_name = bundle.getString("store_name");

        resultType.setTextColor(Color.GREEN);
        resultAmount.setText("￥" + money_pay);
        resultStoreName.setText(store_name);
        resultTime.setText(AMapUtil.convertToTime());
    }
}
