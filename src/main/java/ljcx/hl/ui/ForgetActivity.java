/*
 * A two-step password reset on a single screen. Step one sends the phone number to request an SMS
 * code and keeps the code that the server returns. The typed code is then compared against it, and
 * on a match the first panel is hidden and the second is shown. Step two posts the new password
 * together with the phone number and code saved in the earlier steps. The fields phoneNumber,
 * verCode and forget_Code carry state between clicks, so the steps only work in that order.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;

import ljcx.hl.R;
import ljcx.hl.common.util.CountdownUtils;
import ljcx.hl.data.model.GetCodeBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

public class ForgetActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.forget_num)
    EditText forgetNum;
    @BindView(R.id.forget_code)
    EditText forgetCode;
    @BindView(R.id.forget_ob_code)
    TextView forgetObCode;
    @BindView(R.id.forget_next)
    Button forgetNext;
    @BindView(R.id.forget_linear1)
    LinearLayout forgetLinear1;
    @BindView(R.id.cag_new_pwd)
    EditText cagNewPwd;
    @BindView(R.id.cag_again_pwd)
    EditText cagAgainPwd;
    @BindView(R.id.cag_pwd_htn)
    Button cagPwdHtn;
    @BindView(R.id.forget_linear2)
    LinearLayout forgetLinear2;

    /**
     * Drives the resend label: the label text follows the format string for 60 seconds.
     */
    private CountdownUtils countdown;
    private String verCode;
    private String phoneNumber;
    private String forget_Code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.layout_forget_pwd);
        setTitle(R.string.forget_pwd);
        ButterKnife.bind(this);

        countdown = new CountdownUtils(forgetObCode, "%s秒后重新获取", 60);

        new MaterialDialog.Builder(this)
                .progress(true, 0)
                .content("正在验证，请稍候……")
                .build();

    }

    @OnClick({R.id.forget_ob_code, R.id.forget_next, R.id.cag_pwd_htn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_ob_code:
                phoneNumber = forgetNum.getText().toString().trim();
                if ("".equals(phoneNumber)) {
                    showToast("手机号码不能为空");
                } else {
                    // The countdown starts before the request so the label locks at once.
                    // onFailure stops it so the user can ask for a new code.
                    countdown.start();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("phone", phoneNumber);
                    HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Register/phoneMessage.action", map, new CallBack<GetCodeBean>() {
                        @Override
                        public void onSuccess(GetCodeBean result) {
                            // The code is kept in memory only, and the next step checks against it
                            // on the device.
                            verCode = result.getCode();
                            showToast(getString(R.string.get_sms));
                        }

                        @Override
                        public void onFailure(int errorType, String message) {
                            super.onFailure(errorType, message);
                            countdown.stop();
                        }
                    });
                }
            break;
        case R.id.forget_next:

            forget_Code = forgetCode.getText().toString().trim();
            if("".equals(forget_Code)){
                showToast("验证码不能为空");
            }else{
                // If no code has been received yet, verCode is null and equals returns false, so
                // any input gets the error message.
                if (forget_Code.equals(verCode)) {

                    forgetLinear1.setVisibility(View.GONE);
                    forgetLinear2.setVisibility(View.VISIBLE);

                }else {
                    showToast("验证码输入错误");
                }
            }

            break;
        case R.id.cag_pwd_htn:
            // Both values are trimmed, so "abc " and "abc" count as the same password.
            String passWord = cagNewPwd.getText().toString().trim();
            String surePassWord = cagAgainPwd.getText().toString().trim();

            if ("".equals(passWord)) {
                showToast("新密码不能为空");
            } else if ("".equals(surePassWord)) {
                showToast("确认密码不能为空");
            } else if (!passWord.equals(surePassWord)) {
                showToast("两次输入密码不一致");
            } else {
                HashMap<String, String> map = new HashMap<>();
                // phoneNumber is the number captured at the last code request, not what the field
                // holds now.
                map.put("phonenumber", phoneNumber);
                map.put("password", surePassWord);
                map.put("code", forget_Code);
                HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Register/updatePassword.action", map, new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        showToast("修改密码成功");
                        finish();
                    }
                });
            }
            break;
    }
    }
}
