/*
 * Collects a 6-digit pay password twice in a GridPasswordView and, once the confirm button is
 * pressed, sends it to the server. The change listener moves through two steps tracked by isFirst:
 * the first full entry is saved in firstPwd and cleared, and the second must match it before
 * password is set. On a mismatch everything returns to the first step. The confirm handler then
 * looks for an "old_pay_pwd" intent extra and chooses the first-time set request when it is empty
 * or the change request when it is present; both outcomes close the screen.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;

import java.util.HashMap;

import ljcx.hl.R;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

public class SetPayPwdActivity extends BaseActivity {

    /**
     * Holds a value only after the second entry matches the first, and is reset to null on a
     * mismatch. The confirm handler sends nothing while it is empty.
     */
    private String password;
    private String firstPwd;
    /**
     * True while waiting for the first entry and false while waiting for the confirming entry.
     */
    private boolean isFirst = true;

    @BindView(R.id.txt_hint_pay_pwd)
    TextView txtHintPayPwd;
    @BindView(R.id.pswView_set)
    GridPasswordView pswViewSet;
    @BindView(R.id.btn_pay_pwd_sure)
    Button btnPayPwdSure;

    private String token;
    private String old_pay_pwd; //获取原来的支付密码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_set_pay_pwd);
        ButterKnife.bind(this);
        setTitle("设置支付密码");

        token = PreferencesUtils.getString(this, "token");
        onPwdChanged();
    }

    private void onPwdChanged() {
        pswViewSet.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onTextChanged(String psw) {
                // Worked example: typing 123456 while isFirst is true saves it, clears the grid,
                // shows the "enter again" prompt and reveals the confirm button. Typing 123456
                // again sets password. Typing 654321 instead shows the mismatch toast and starts
                // over. Entries shorter than 6 digits change nothing.
                if (psw.length() == 6 && isFirst) {
                    pswViewSet.clearPassword();
                    isFirst = false;
                    firstPwd = psw;
                    txtHintPayPwd.setText(
                            getResources().getString(R.string.input_pay_pwd_again));
                    btnPayPwdSure.setVisibility(View.VISIBLE);
                } else if (psw.length() == 6 && !isFirst) {
                    if (psw.equals(firstPwd)) {
                        password = firstPwd;

                    } else {
                        txtHintPayPwd.setText(getResources().getString(R.string.input_pay_pwd));
                        showToast("两次输入不一致，请重新输入！");
                        pswViewSet.clearPassword();
                        isFirst = true;
                        password = null;
                    }
                }
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
    }

    @OnClick(R.id.btn_pay_pwd_sure)
    public void onClick() {
        try {
            // With no extras, getExtras returns null and the exception is caught, which leaves
            // old_pay_pwd null and sends the first-time set path.
            old_pay_pwd = getIntent().getExtras().getString("old_pay_pwd"); //获取原来的支付密码
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(password)) {
            // An empty old password means none exists yet, so setPaymentcode is called. Otherwise
            // changePaymentcode receives the new code. The old password itself is not sent in
            // either request.
            if (TextUtils.isEmpty(old_pay_pwd)) {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("paymentcode", password);
                    map.put("token", token);
                    HttpClient.post(this, "https://203.0.113.1:8080/hlAppService/My/setPaymentcode.action", map, new CallBack<String>() {

                        @Override
                        public void onSuccess(String result) {
                            showToast("设置成功");
                            // Writing "0" makes SetActivity's onStart show the pay password as set
                            // and route later taps to the verify-old-password flow.
                            PreferencesUtils.putString(SetPayPwdActivity.this, "payCode", "0");//判断支付密码，修改后就不会再有设置支付密码的选项
                            finish();
                        }

                        @Override
                        public void onFailure(int errorType, String message) {
                            super.onFailure(errorType, message);
                            // A failure also closes the screen, so the user has to reopen it and
                            // enter both digits again.
                            showToast("设置失败");
                            finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("newPaymentcode", password);
                map.put("token", token);
                HttpClient.post(this, "https://203.0.113.1:8080/hlAppService/My/changePaymentcode.action", map, new CallBack<String>() {

                    @Override
                    public void onSuccess(String result) {
                        showToast("修改成功");
                        finish();
                    }

                    @Override
                    public void onFailure(int errorType, String message) {
                        showToast("修改失败！");
                        super.onFailure(errorType, message);
                        finish();
                    }
                });
            }
        } else {
            // Reached when the confirm button is tapped before a matching second entry.
            showToast("请输入支付密码！");
        }

    }

}
