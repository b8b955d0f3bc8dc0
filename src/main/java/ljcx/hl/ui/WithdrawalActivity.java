/*
 * Lets the user withdraw money from the wallet balance to a bank card. onCreate reads the stored
 * token and the balance passed in the Intent, then requests the user's bank card and fills
 * bankCode, bankCard and cardName from the reply. A confirm tap checks the typed amount against
 * one yuan and the balance, stores it in money and opens a payment-password dialog. Confirming
 * that dialog posts token, amount, card and password, and closes the screen on success. The card
 * fields are shared by the withdrawal request and the add-card tap, and stay null if the card
 * request never succeeds.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.jungly.gridpasswordview.GridPasswordView;

import java.util.HashMap;

import ljcx.hl.R;
import ljcx.hl.data.model.BankCardBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

public class WithdrawalActivity extends BaseActivity {
    @BindView(R.id.withdraw_money)
    EditText withdrawMoney;
    @BindView(R.id.withdraw_sure)
    Button withdrawSure;
    @BindView(R.id.withdraw_img)
    ImageView withdrawImg;
    @BindView(R.id.withdraw_name)
    TextView withdrawName;
    @BindView(R.id.withdraw_add)
    LinearLayout withdrawAdd;
    @BindView(R.id.withdraw_balance)
    TextView withdrawBalance;


    /**
     * Balance as the string passed in the Intent extra "balance"; it is parsed as a float only
     * when an amount is checked, and may be null.
     */
    private String balance;
    /**
     * Progress dialog shown while the withdrawal request runs; built once in onCreate and reused,
     * and a touch outside it does not close it.
     */
    private MaterialDialog materialDialog;
    private String token;
    /**
     * Trimmed amount text, set on each confirm tap before the password dialog is built, so the
     * dialog's price and the request both use the last checked value.
     */
    private String money;
    /**
     * bankCode, bankCard and cardName are filled from the bank card reply; a cardName equal to ""
     * marks a user with no card.
     */
    private String bankCode;
    private String bankCard;
    private String pay_phone;
    private String cardName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentLayout(R.layout.activity_withdrawal);
        setTitle("提现");
        ButterKnife.bind(this);
        token = PreferencesUtils.getString(this, "token");
        balance = getIntent().getStringExtra("balance");
        withdrawBalance.setText("可提现" + balance + "元，一次性提现限额");
        materialDialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .content("请求中，请稍候……")
                .build();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/bankCards.action", map, new CallBack<BankCardBean>() {
            @Override
            public void onSuccess(BankCardBean result) {
                bankCode = result.getBankCode();
                bankCard = result.getCardnumber();
                cardName = result.getBankName();
                // An empty bank name means no card is bound, so the row becomes an add-card prompt
                // with the add icon, and the early return skips the card label.
                if (cardName.equals("")) {
                    withdrawName.setText("添加银行卡");
                    Glide.with(WithdrawalActivity.this).load(R.mipmap.add).into(withdrawImg);
                    return;
                }
                // Shows the bank name with the card's last four digits: for card number
                // 6222001234567890 the label ends with 7890.
                withdrawName.setText(cardName + "（尾号：" + bankCard.substring(bankCard.length() - 4) + ")");
                Glide.with(WithdrawalActivity.this).load(result.getPictureAddress()).crossFade().placeholder(R.mipmap.add).into(withdrawImg);
            }

            @Override
            public void onFailure(int errorType, String message) {
                // Only the shared CallBack failure handling runs, and the card fields keep their
                // null values.
                super.onFailure(errorType, message);
            }
        });
    }

    /**
     * Builds and shows the payment-password dialog for the current money value; each call inflates
     * a fresh view, so the password grid starts empty.
     */
    private void getPayDialog() {
      final  View view = getLayoutInflater().inflate(R.layout.layout_pay_dialog, null);
        TextView txPrice = ButterKnife.findById(view, R.id.price);
        TextView findPayPassword = ButterKnife.findById(view, R.id.findPayPassword);
      final   GridPasswordView mPswView = ButterKnife.findById(view, R.id.pswView);
        txPrice.setText(String.format("￥%s", money));
        // Forgot-password link: passes the stored phone number to VerifyPhoneActivity while the
        // dialog stays open underneath.
        findPayPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_phone = PreferencesUtils.getString(WithdrawalActivity.this,"phone_num");
                Intent intent = new Intent(WithdrawalActivity.this, VerifyPhoneActivity.class);
                intent.putExtra("pay_phone", pay_phone);
                startActivity(intent);
            }
        });
        // With autoDismiss(false) a button press does not close the dialog, so a rejected password
        // leaves it up for another try; it closes only on cancel or on a successful request.
        new MaterialDialog.Builder(this)
                .customView(view, false)
                .negativeText("取消")
                .positiveText("确认支付")
                .buttonsGravity(GravityEnum.CENTER)
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                        final String payPassword = mPswView.getPassWord();
                        String payCode = PreferencesUtils.getString(WithdrawalActivity.this,"payCode");
                        // At least six digits are required, and a stored payCode of "1" is treated
                        // as no payment password set; in either case nothing is sent.
                        if (payPassword.length() < 6) {
                            showToast("请输入完整支付密码");
                        } else if (payCode.equals("1")) {
                            showToast("支付密码未设置");
                        } else {
                            // The progress dialog covers the password dialog while the request
                            // runs and is dismissed on both outcomes.
                            materialDialog.show();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("token", token);
                            map.put("money", money);
                            map.put("bankCode", bankCode);
                            map.put("paymentcode", payPassword);
                            map.put("cardNumber", bankCard);
                            HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/drawMoneys.action", map, new CallBack<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // Both dialogs close before finish() returns the user to the
                                    // previous screen.
                                    materialDialog.dismiss();
                                    dialog.dismiss();
                                    showToast("提现已申请成功");
                                    finish();
                                }

                                @Override
                                public void onFailure(int errorType, String message) {
                                    super.onFailure(errorType, message);
                                    // Only the progress dialog closes here, leaving the password
                                    // dialog up for another attempt.
                                    materialDialog.dismiss();
                                }
                            });
                        }
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).show();
    }

    @OnClick({R.id.withdraw_sure, R.id.withdraw_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw_sure:
                money = withdrawMoney.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    showToast("请输入提现金额");
                    break;
                } else if (Float.parseFloat("0" + money) <= 1) { // a lone "." reads as 0
                    showToast("总金额必须大于一元");
                    break;
                } else if (balance == null || Float.parseFloat(balance) < Float.parseFloat(money)) { // null: opened before the wallet had its balance
                    showToast("提现金额不足");
                    break;
                } else {
                    getPayDialog();
                }
                break;
            case R.id.withdraw_add:
                // The add-card screen opens only when the card reply reported no card; with a
                // bound card this tap does nothing.
                if ("".equals(cardName)) { // null until the bank card request has succeeded
                    startActivity(new Intent(this, AddBankActivity.class));
                }
                break;
        }
    }
}
