/*
 * Shows the wallet balance from the balances endpoint and sends the title icon, the withdrawal
 * entry and the bank entry to other screens. getResult runs in onCreate and again in onResume, so
 * the first launch sends two requests and the balance is refreshed on return from any other
 * screen. Each response stores the balance and the bank-card flag, which onClick reads later.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import ljcx.hl.R;
import ljcx.hl.data.model.WalletBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

public class WalletActivity extends BaseActivity {


    @BindView(R.id.wallet_balance)
    TextView walletBalance;
    @BindView(R.id.wallet_withdrawal)
    TextView walletWithdrawal;
    @BindView(R.id.wallet_bind_bank)
    TextView walletBindBank;
    @BindView(R.id.title_right_img)
    ImageView rightImg;
    private String token;
    private String isBindBank;
    private String balance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_wallet);
        setTitle("我的钱包");
        ButterKnife.bind(this);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.drawable.touch_balance);
        token = PreferencesUtils.getString(this, "token");
        // onResume also runs right after this, so the balance is fetched a second time on launch.
        getResult();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from withdrawal or card screens reloads the balance and the bank-card flag.
        getResult();
    }

    private void getResult() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        HttpClient.post(WalletActivity.this, "https://203.0.113.10:8080/hlAppService/My/balances.action", map, new CallBack<WalletBean>() {
            @Override
            public void onSuccess(WalletBean result) {
                balance = result.getBalance();
                walletBalance.setText("￥" + balance);
                // isBindBank keeps the server's raw string, which onClick compares with "0" and
                // "1".
                isBindBank = result.getBankCard();
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
            }
        });
    }

    @OnClick({R.id.wallet_withdrawal, R.id.wallet_bind_bank, R.id.title_right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_img:
                startActivity(new Intent(this, TouchBalanceActivity.class));
                break;
            case R.id.wallet_withdrawal:
                Bundle bundle = new Bundle();
                // balance is passed as it stands, which is null if no balance response has arrived
                // yet.
                bundle.putSerializable("balance", balance);
                startActivity(new Intent(WalletActivity.this, WithdrawalActivity.class).putExtras(bundle));
                break;
            case R.id.wallet_bind_bank:
                // isBindBank stays null until the balance request has succeeded
                if ("0".equals(isBindBank)) {
                    // "0" opens AddBankActivity and "1" opens BankDetailsActivity; any other value
                    // does nothing.
                    startActivity(new Intent(this, AddBankActivity.class));
                } else if ("1".equals(isBindBank)) {
                    startActivity(new Intent(this, BankDetailsActivity.class));
                }
                break;

        }
    }
}
