/*
 * Shows the user's bound bank card and lets them unbind it. onCreate posts the stored token to the
 * bank-cards endpoint and fills in the bank name, the card number formatted by Utils.bankCard, the
 * single and daily limits, and the bank image. The remove button posts the same token to the
 * unbind endpoint and closes the screen on success.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import ljcx.hl.R;
import ljcx.hl.common.util.Utils;
import ljcx.hl.data.model.BankCardBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

public class BankDetailsActivity extends BaseActivity {

    @BindView(R.id.bank_img)
    ImageView bankImg;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.bank_card)
    TextView bankCard;
    @BindView(R.id.bank_oncelimit)
    TextView bankOncelimit;
    @BindView(R.id.bank_dayslimit)
    TextView bankDayslimit;
    @BindView(R.id.remove_bank)
    Button removeBank;
    private String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bank_details);
        setTitle("银行卡详情");
        ButterKnife.bind(this);

        token = PreferencesUtils.getString(this, "token");
        HashMap<String,String> map = new HashMap<>();
        map.put("token",token);
        // Views are filled only on success; on failure only the base callback's handling runs, so
        // the views keep their layout defaults.
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/bankCards.action", map, new CallBack<BankCardBean>() {
            @Override
            public void onSuccess(BankCardBean result) {
                bankName.setText(result.getBankName());
                bankCard.setText(Utils.bankCard(result.getCardnumber()));
                bankOncelimit.setText(result.getOnceLimit());
                bankDayslimit.setText(result.getDaysLimit());
                Glide.with(BankDetailsActivity.this).load(result.getPictureAddress())
                        .crossFade()
                        .placeholder(R.mipmap.placeholder_square)
                        .into(bankImg);
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);

            }
        });

    }

    /**
     * Sends only the token, with no card id; on success it shows a toast and finishes, which
     * returns to the previous screen.
     */
    @OnClick(R.id.remove_bank)
    public void onClick() {
        HashMap<String,String> map = new HashMap<>();
        map.put("token",token);
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/removeBankCards.action", map, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                showToast("解绑成功");
                finish();
            }
        });
    }
}
