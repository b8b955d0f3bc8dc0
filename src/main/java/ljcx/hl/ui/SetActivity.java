/*
 * Settings screen with a push-notification switch, the bound phone, entries for changing the
 * phone, the login password and the pay password, and a logout button. Its state lives in
 * preferences: "ischeck" holds the push switch, "phone_num" holds the bound phone, and "payCode"
 * tells whether a pay password exists ("0" means it does, which SetPayPwdActivity writes after a
 * successful set). onCreate and onStart both read these values; the read in onStart refreshes the
 * labels after a change screen returns. Every click action requires AppApplication.IsLogin() and
 * otherwise shows a "please log in first" toast; the switch works without login.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import ljcx.hl.AppApplication;
import ljcx.hl.R;
import ljcx.hl.common.util.Utils;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

public class SetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.set_switch)
    Switch setSwitch;
    @BindView(R.id.set_phone)
    TextView setPhone;
    @BindView(R.id.set_change_phone)
    RelativeLayout setChangePhone;
    @BindView(R.id.set_change_login_password)
    TextView setChangeLoginPassword;
    @BindView(R.id.set_pay_password)
    TextView setPayPassword;
    @BindView(R.id.set_change_pay_password)
    RelativeLayout setChangePayPassword;
    @BindView(R.id.person_exit)
    Button personExit;
    private String bound_phone;
    private String payCode;
    /**
     * Mirrors the "ischeck" preference and is overwritten in onCreate before the switch is shown.
     */
    private boolean isCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_set);
        ButterKnife.bind(this);
        setTitle("设置");
        isCheck = PreferencesUtils.getBoolean(this, "ischeck");
        setSwitch.setChecked(isCheck);
        // This replaces the listener that ButterKnife.bind installed. Both paths end in
        // onCheckedChanged, so every toggle is written back to "ischeck".
        setSwitch.setOnCheckedChangeListener(this);
        if (AppApplication.IsLogin()) {
            payCode = PreferencesUtils.getString(this, "payCode");
            bound_phone = PreferencesUtils.getString(this, "phone_num");
            // "0" labels the pay-password row "修改" (change). Any other value labels it "未设置" (not
            // set).
            if (payCode.equals("0")) {
                setPayPassword.setText("修改");
            } else {
                setPayPassword.setText("未设置");
            }
            setPhone.setText(Utils.hidePhone(bound_phone));
        }
        setPayPassword.setText("未设置");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (AppApplication.IsLogin()) {
            payCode = PreferencesUtils.getString(this, "payCode");
            if (payCode.equals("0")) {
                setPayPassword.setText("修改");
            } else {
                setPayPassword.setText("未设置");
            }
            bound_phone = PreferencesUtils.getString(this, "phone_num");
            setPhone.setText(Utils.hidePhone(bound_phone));
        }
    }

    @OnClick({R.id.set_change_phone, R.id.set_change_login_password, R.id.set_change_pay_password,
            R.id.person_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_change_phone:
                if (AppApplication.IsLogin()) {
                    Intent intent = new Intent(this, VerifyPhoneActivity.class);
                    // The current bound phone travels under "bound_phone". The pay-password branch
                    // below sends the same value under "pay_phone" instead, so the verify screen
                    // can tell the two flows apart.
                    intent.putExtra("bound_phone", bound_phone);
                    startActivity(intent);
                } else {
                    showToast("请先登录");
                }
                break;
            case R.id.set_change_login_password:
                if (AppApplication.IsLogin()) {
                    openNewActivity(ChangeLoginPwdActivity.class);
                }
                else {
                    showToast("请先登录");
                }
                break;
            case R.id.set_change_pay_password:
                if (AppApplication.IsLogin()) {
                    // When a pay password already exists ("0"), the old one is verified first.
                    // Otherwise the phone is verified before a new one is set. payCode is filled
                    // by onStart, which runs before any click.
                    if (payCode.equals("0")) {
                        Intent intent = new Intent(this, VerifyPayPwdActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, VerifyPhoneActivity.class);
                        intent.putExtra("pay_phone", bound_phone);
                        startActivity(intent);
                    }
                } else {
                    showToast("请先登录");
                }
                break;
            case R.id.person_exit:
                if (AppApplication.IsLogin()) {
                    // Logout clears the login flag, the token and the phone, and resets payCode to
                    // "1" so the next visit shows the pay password as not set. finish then leaves
                    // the screen.
                    PreferencesUtils.putBoolean(this, "isLoginT", false);
                    PreferencesUtils.putString(AppApplication.getContext(), "token", "");
                    PreferencesUtils.putString(AppApplication.getContext(), "phone_num", "");
                    PreferencesUtils.putString(AppApplication.getContext(), "payCode", "1");
                    finish();
                } else {
                    showToast("请先登录");
                }
                break;
            default:
                break;

        }
    }

    @Override
    @OnCheckedChanged(R.id.set_switch)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch state is saved first, then JPush is resumed or stopped on the application
        // context.
        if (isChecked) {
            PreferencesUtils.putBoolean(this, "ischeck", true);
            JPushInterface.resumePush(getApplicationContext());
        } else {
            PreferencesUtils.putBoolean(this, "ischeck", false);
            JPushInterface.stopPush(getApplicationContext());
        }
    }
}
