/*
 * Registers an account by phone number: the user first asks for an SMS code, then submits phone,
 * code and password. GetCode posts the phone number, starts the resend countdown on the code label
 * and stores the code returned by the server in receivedCode. The register branch of onClick
 * checks the typed code against that stored value before posting the registration. Success closes
 * the screen.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import ljcx.hl.R;
import ljcx.hl.common.util.CountdownUtils;
import ljcx.hl.data.model.GetCodeBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.register_phone)
    EditText registerPhone;
    @BindView(R.id.register_code)
    EditText registerCode;
    @BindView(R.id.register_get_code)
    TextView registerGetCode;
    @BindView(R.id.register_password)
    EditText registerPassword;
    @BindView(R.id.register_sure)
    Button registerSure;
    /**
     * Null until a code request succeeds, so until then any typed code fails the match check.
     */
    private String receivedCode;
    private String password;
    private String phone;
    private String code;
    private CountdownUtils countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_register);
        setTitle(R.string.quick_register);
        ButterKnife.bind(this);
        // The countdown drives the get-code label using a format with one %s slot and a count of
        // 60.
        countdown = new CountdownUtils(registerGetCode, "%s秒后重新获取", 60);
    }

    @OnClick({R.id.register_get_code, R.id.register_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_get_code:
                GetCode();
                break;
            case R.id.register_sure:
                phone = registerPhone.getText().toString().trim();
                code = registerCode.getText().toString().trim();
                password = registerPassword.getText().toString().trim();
                // The checks run in order (empty code, code mismatch, empty password) and stop at
                // the first failure, each with its own toast.
                if (TextUtils.isEmpty(code)) {
                    showToast("验证码不能为空");
                } else if (!code.equals(receivedCode)) {
                    showToast("验证码输入错误");
                } else if (TextUtils.isEmpty(password)) {
                    showToast("密码不能为空");
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("password", password);
                    map.put("phonenumber", phone);
                    map.put("firstuser", "3");
                    map.put("code", code);
                    HttpClient.post(RegisterActivity.this, "https://203.0.113.10:8080/hlAppService/Register/register.action", map, new CallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // Only success closes the screen; a failure leaves the entered fields
                            // for another try.
                            finish();
                        }

                        @Override
                        public void onFailure(int errorType, String message) {
                            super.onFailure(errorType, message);
                        }
                    });
                }
                break;
        }
    }

    private void GetCode() {
        phone = registerPhone.getText().toString().trim();
        code = registerCode.getText().toString().trim();
        password = registerPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
        } else {
            // The countdown starts before the request so the label shows the wait at once.
            // onFailure stops it so the user can ask again.
            countdown.start();
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("phone", phone);
            HttpClient.post(RegisterActivity.this, "https://203.0.113.10:8080/hlAppService/Register/phoneMessage.action", map1, new CallBack<GetCodeBean>() {
                @Override
                public void onSuccess(GetCodeBean result) {
                    // A later successful request overwrites receivedCode, so only the latest code
                    // is accepted.
                    receivedCode = result.getCode();
                    showToast(getString(R.string.get_sms));
                }

                @Override
                public void onFailure(int errorType, String message) {
                    super.onFailure(errorType, message);
                    countdown.stop();
                }
            });
        }
    }
}
