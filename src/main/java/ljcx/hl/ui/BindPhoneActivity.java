/*
 * Changes the user's bound phone number in two steps using an SMS code. getCode checks that the
 * number has 11 characters, starts a 60-second countdown on the get-code view, requests a code and
 * stores the code the server returns. bindphone compares the typed code with that stored value
 * and, only if they match, posts the new number, the token and the code to the change endpoint. A
 * successful change saves the number under phone_num in preferences and closes the screen.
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

import me.xiaopan.android.preference.PreferencesUtils;

public class BindPhoneActivity extends BaseActivity {

    public int tag=1;
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    /**
     * phone_number is captured when a code is requested, not when confirming, so bindphone sends
     * the number the code was requested for even if the field was edited later.
     */
    private String phone_number, txt_code, verify_code,token;
    private CountdownUtils countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.bind_phone_number);
        ButterKnife.bind(this);
        setTitle(R.string.phone_bind);
        token = PreferencesUtils.getString(this, "token");

        // Counts down from 60 on the get_code view, putting the remaining seconds into the format
        // string.
        countdown = new CountdownUtils(getCode, "%s秒后重新获取", 60);
    }
    @OnClick({R.id.get_code, R.id.sure_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                getCode();
                break;
            case R.id.sure_btn:
                bindphone();
                break;
        }
    }
    private void getCode() {
        phone_number = phoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone_number)) {
            showToast("手机号码不能为空");
        } else if (phone_number.length() != 11) {
            showToast("手机号输入不正确");
        } else {
            // The countdown starts before the request is sent, so it runs even if sending the code
            // fails.
            countdown.start();
            HashMap<String, String> map = new HashMap<>();
            map.put("phone", phone_number);
            HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Register/phoneMessage.action", map, new CallBack<GetCodeBean>() {
                @Override
                public void onSuccess(GetCodeBean result) {
                    verify_code = result.getCode();
                }
            });
        }
    }
    private void bindphone() {
        txt_code = code.getText().toString().trim();
        // Until a code has arrived verify_code is null and equals returns false, so confirming
        // early shows the wrong-code toast; for example, an empty input checked against no code is
        // rejected.
        if (!txt_code.equals(verify_code)) {
            showToast("验证码输入错误");
            return;
        }
        HashMap<String, String> map_phone = new HashMap<>();
        map_phone.put("newPhoneNo", phone_number);
        map_phone.put("token",token);
        map_phone.put("code", txt_code);

        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/changePhoneNo.action", map_phone, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // Saves the new number under phone_num only after the server accepts the change.
                PreferencesUtils.putString(BindPhoneActivity.this,"phone_num",phone_number);
                showToast("修改成功");
                finish();
            }
            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
                showToast("修改失败");
            }
        });
    }
}
