/*
 * Collects a six-character payment password in a grid input. On Next, it passes that password to
 * SetPayPwdActivity as old_pay_pwd and closes, or it shows a toast if the input is not complete.
 * onPwdChanged installs the listener that keeps pwdComplete and old_pay_pwd in step with the
 * input.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;

import ljcx.hl.R;
import ljcx.hl.ui.base.BaseActivity;

public class VerifyPayPwdActivity extends BaseActivity {

    @BindView(R.id.pswView)
    GridPasswordView pswView;
    @BindView(R.id.nextStep_btn)
    Button nextStepBtn;
    private boolean pwdComplete;
    private String old_pay_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_verify_pay_pwd);
        setTitle("验证支付密码");
        ButterKnife.bind(this);

        onPwdChanged();
    }

    public void onPwdChanged() {
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Only exactly six characters mark the input complete; shorter input clears the
                // flag but leaves the last complete value in old_pay_pwd, which onClick reads only
                // while the flag is set.
                if (psw.length() == 6) {
                    old_pay_pwd = psw;
                    pwdComplete = true;
                } else {
                    pwdComplete = false;
                }
            }

            @Override
            public void onInputFinish(String psw) {
            }
        });
    }

    @OnClick(R.id.nextStep_btn)
    public void onClick() {
        // The flag reflects the latest text change, so deleting one character after finishing
        // blocks the next step.
        if (pwdComplete) {
            Intent intent = new Intent(this, SetPayPwdActivity.class);
            intent.putExtra("old_pay_pwd", old_pay_pwd);
            startActivity(intent);
            finish();
        } else {
            showToast("请输入支付密码");
        }
    }
}
