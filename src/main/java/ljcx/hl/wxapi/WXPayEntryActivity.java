/*
 * Shows the result of a WeChat payment. On creation it sets the result layout, binds its views and
 * creates a WeChat API handle. It then passes the launching intent to that handle, which reports
 * back through onResp. onNewIntent repeats this for intents delivered to an instance that is
 * already running, and a successful payment is also posted on the default EventBus.
 */
package ljcx.hl.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import ljcx.hl.R;
import ljcx.hl.common.event.PaySuccessEvent;
import ljcx.hl.common.util.AMapUtil;
import ljcx.hl.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    @BindView(R.id.result_amount)
    TextView resultAmount;
    @BindView(R.id.result_type)
    TextView resultType;
    @BindView(R.id.result_store_name)
    TextView resultStoreName;
    @BindView(R.id.result_time)
    TextView resultTime;

    private IWXAPI api;

    private long time;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.wx_pay_result);

        setTitle("微信支付");
        // onResp writes to resultType, so the views have to be bound before the intent is handled
        // below.
        ButterKnife.bind(this);

        // The handle is kept in a field because onNewIntent reuses it for later intents.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");

        api.handleIntent(getIntent(), this);

        resultTime.setText(AMapUtil.convertToTime());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this one instead of the
        // intent that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: WeChat pay command type
        if (resp.getType() == 5) {
            // Code 0 shows a green success and posts PaySuccessEvent. Codes -1 and -2 both show a
            // red failure, and -2 also toasts a cancellation. Any other code leaves the views
            // unchanged.
            if (resp.errCode == 0) {
                resultType.setText("支付成功");
                resultType.setTextColor(Color.GREEN);
                EventBus.getDefault().post(new PaySuccessEvent());
            } else if (resp.errCode == -1) {
                resultType.setText("支付失败");
                resultType.setTextColor(Color.RED);
            } else if (resp.errCode == -2) {
                resultType.setText("支付失败");
                resultType.setTextColor(Color.RED);
                showToast("用户取消交易");
            }
        }
    }
}
