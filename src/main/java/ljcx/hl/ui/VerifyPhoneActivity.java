/*
 * Verifies a phone number with an SMS code for one of three flows, chosen by which extra is
 * non-empty: bound_phone leads to BindPhoneActivity, bankphone adds a bank card, and pay_phone
 * leads to SetPayPwdActivity. getMyIntent picks the number to verify, checking bound_phone first.
 * Requesting a code starts a 60-second countdown and stores the code the server returns. Verifying
 * compares the typed code with that stored code on the device before moving on. StartNextActivity
 * checks the extras in a different order, with pay_phone first.
 */
package ljcx.hl.ui;

import android.content.Intent;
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
import ljcx.hl.common.util.Utils;
import ljcx.hl.data.model.GetCodeBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

public class VerifyPhoneActivity extends BaseActivity {

    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.text_getCode)
    TextView textGetCode;
    @BindView(R.id.input_code)
    EditText inputCode;
    @BindView(R.id.btn_verify)
    Button btnVerify;
    private String bound_phone;
    private String bank_phone;
    private String bankCode;
    private String pay_phone;
    private String cardnumber;
    private String idnumber;
    private String name;
    private CountdownUtils countdown;
    private String phone;
    private String code;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.verify_phone);
        ButterKnife.bind(this);
        token = PreferencesUtils.getString(this, "token");
        getMyIntent();
        // The countdown rewrites the get-code text view using this format over 60 seconds.
        countdown = new CountdownUtils(textGetCode, "%s秒后重新获取", 60);
    }

    @OnClick({R.id.text_getCode, R.id.btn_verify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_getCode:
                // The countdown starts before the request is sent, whether or not the request
                // succeeds.
                countdown.start();
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", phone);
                HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Register/phoneMessage.action", map, new CallBack<GetCodeBean>() {
                    @Override
                    public void onSuccess(GetCodeBean result) {
                        // code is set only when the request succeeds; until then it is null, so
                        // any typed code fails the comparison below.
                        code = result.getCode();
                    }
                });
                break;
            case R.id.btn_verify:
                VerifyEvent();
                break;
        }
    }

    private void VerifyEvent() {
        String input_code = inputCode.getText().toString().trim();
        if (TextUtils.isEmpty(input_code)) {
            showToast("验证码不能为空！");
        } else if (input_code.equals(code)) {
            StartNextActivity();
            if (TextUtils.isEmpty(bank_phone)) {
                finish(); // the bank card screen closes when its request answers, so its message shows
            }
        } else {
            showToast("验证码错误，请重新输入！");
            inputCode.setText("");
        }
    }

    private void StartNextActivity() {
        // The first non-empty extra wins, in the order pay_phone, bound_phone, bank_phone; if none
        // is set, nothing is started.
        if (!TextUtils.isEmpty(pay_phone)) {
            startActivity(new Intent(this, SetPayPwdActivity.class));
        } else if (!TextUtils.isEmpty(bound_phone)) {
            openNewActivity(BindPhoneActivity.class);
        } else if (!TextUtils.isEmpty(bank_phone)) {
            try {
                HashMap<String, String> map = new HashMap<>();
                // The card details saved by getMyIntent are sent together with the same code the
                // server issued.
                map.put("bankCode", bankCode);
                map.put("bankphone", bank_phone);
                map.put("cardnumber", cardnumber);
                map.put("idnumber", idnumber);
                map.put("name", name);
                map.put("token", token);
                map.put("code", code);
                HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/addBankCards.action", map, new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        showToast("添加银行成功");
                        finish();
                    }

                    @Override
                    public void onFailure(int errorType, String message) {
                        // The failure path shows its toast, runs the base handling and then
                        // closes, so both outcomes leave this screen.
                        showToast("添加银行失败");
                        super.onFailure(errorType, message);
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void getMyIntent() {
        // getExtras() returns null when the intent has no extras, so every caller must supply
        // some; the bank flow uses the key "bankphone".
        bound_phone = getIntent().getExtras().getString("bound_phone");
        bank_phone = getIntent().getExtras().getString("bankphone");
        pay_phone = getIntent().getExtras().getString("pay_phone");
        // Only the bank flow reads the card extras; the other two flows verify the phone_num
        // stored in preferences.
        if (!TextUtils.isEmpty(bound_phone)) {
            setTitle(R.string.unbind);
            phone = PreferencesUtils.getString(this, "phone_num");

        } else if (!TextUtils.isEmpty(bank_phone)) {
            phone = bank_phone;
            bankCode = getIntent().getExtras().getString("bankCode");
            cardnumber = getIntent().getExtras().getString("cardnumber");
            idnumber = getIntent().getExtras().getString("idnumber");
            name = getIntent().getExtras().getString("name");
        } else if (!TextUtils.isEmpty(pay_phone)) {
            phone = PreferencesUtils.getString(this, "phone_num");
            setTitle(R.string.verify_phone);
        }
        try {
            // phone stays null if none of the three extras is set; any exception from masking the
            // number is caught, leaving the text view unchanged.
            txtPhone.setText(Utils.hidePhone(phone));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
