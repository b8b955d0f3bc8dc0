/*
 * Shows the details of one balance entry. The intent supplies memuID, state and money. The state
 * chooses the colour of the amount and its label, and the money is shown straight away. onRefresh
 * then posts memuID, state and the stored token and fills in the trade number, time, pattern and
 * type from the InformationDetailBean reply.
 */
package ljcx.hl.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import ljcx.hl.R;
import ljcx.hl.data.model.InformationDetailBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

public class InformationDetailActivity extends BaseActivity {

    @BindView(R.id.information_money)
    TextView informationMoney;
    @BindView(R.id.information_state)
    TextView informationState;
    @BindView(R.id.information_tradeNumber)
    TextView informationTradeNumber;
    @BindView(R.id.information_time)
    TextView informationTime;
    @BindView(R.id.information_pattern)
    TextView informationPattern;
    @BindView(R.id.information_type)
    TextView informationType;
    /**
     * All four values are read once in onCreate and reused by onRefresh for every request.
     */
    private String token, state, memuID, money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_information_detail);
        setTitle("余额详情");
        ButterKnife.bind(this);

        token = PreferencesUtils.getString(this, "token");
        memuID = getIntent().getStringExtra("memuID");
        state = getIntent().getStringExtra("state");
        money = getIntent().getStringExtra("money");

        // State "0" is shown in green and states "1" to "3" in red, each with its own label; for
        // example, "2" gives red text with the label 退款. Any other value leaves the colour and
        // label as they are in the layout.
        if (state.equals("0")) {
            informationMoney.setTextColor(Color.GREEN);
            informationState.setText("返利");
        } else if (state.equals("1")) {
            informationMoney.setTextColor(Color.RED);
            informationState.setText("消费");
        } else if (state.equals("2")) {
            informationMoney.setTextColor(Color.RED);
            informationState.setText("退款");
        } else if (state.equals("3")) {
            informationMoney.setTextColor(Color.RED);
            informationState.setText("提现");
        }
        // The amount is shown exactly as the string it arrived as, with no formatting.
        informationMoney.setText(money);

        // The first request is sent only after memuID and state are assigned, because onRefresh
        // sends both of them.
        onRefresh();
    }

    /**
     * Public, and each call sends a new request. Since there is no onFailure override, errors fall
     * back to the CallBack default and the detail fields keep their previous text.
     */
    public void onRefresh() {
        HashMap<String, String> Params = new HashMap<>();
        Params.put("memuID", memuID);
        Params.put("state", state);
        Params.put("token", token);
        HttpClient.post(InformationDetailActivity.this, "https://203.0.113.10:8080/hlAppService/My/streamDetailses.action", Params, new CallBack<InformationDetailBean>() {
            @Override
            public void onSuccess(InformationDetailBean result) {
                informationTradeNumber.setText(result.getTradeNumber());
                informationTime.setText(result.getTime());
                informationPattern.setText(result.getPattern());
                informationType.setText(result.getType());
            }
        });
    }
}
