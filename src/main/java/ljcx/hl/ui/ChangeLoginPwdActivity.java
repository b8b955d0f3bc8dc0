/*
 * Lets the user change the login password. Pressing the confirm button reads three text fields and
 * checks them locally, then sends the old and new password with the stored token in a POST while a
 * modal progress dialog covers the request. onCreate has to run before any click, because it binds
 * the views, loads the token and builds the dialog that checkPwd shows and dismisses.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;

import ljcx.hl.R;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

/**
 * 修改密码
 */

public class ChangeLoginPwdActivity extends BaseActivity {
    @BindView(R.id.input_old_pwd)
    EditText inputOldPwd;
    @BindView(R.id.input_new_pwd1)
    EditText inputNewPwd1;
    @BindView(R.id.input_new_pwd2)
    EditText inputNewPwd2;
    @BindView(R.id.changeLoginPwdSure_btn)
    Button changeLoginPwdSureBtn;
    private MaterialDialog dialog;
    /**
     * Read once from preferences in onCreate and sent unchanged with every change request.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_change_login_pwd);
        ButterKnife.bind(this);
        setTitle(R.string.chg_login_pwd);
        token = PreferencesUtils.getString(this,"token");
        // progress(true, 0) gives an indeterminate spinner, and canceledOnTouchOutside(false)
        // keeps it on screen until one of the request callbacks dismisses it.
        dialog = new MaterialDialog.Builder(this).progress(true, 0).canceledOnTouchOutside(false)
                .content("请求中，请稍候……").build();
    }


    @OnClick(R.id.changeLoginPwdSure_btn)
    public void onClick() {
        checkPwd();
    }

    private void checkPwd() {
        String txt_oldPwd = inputOldPwd.getText().toString();
        String txt_newPwd1 = inputNewPwd1.getText().toString();
        String txt_newPwd2 = inputNewPwd2.getText().toString();
        // All three fields must be non-empty. No trim is applied here, so a field of only spaces
        // passes this check and is sent as typed.
        if (!TextUtils.isEmpty(txt_oldPwd) && !TextUtils.isEmpty(txt_newPwd1) && !TextUtils.isEmpty(txt_newPwd2)) {
            // Only the two new-password entries are compared; whether the old password is correct
            // is left to the server response.
            if (txt_newPwd1.equals(txt_newPwd2)) {
                dialog.show();
                HashMap<String,String> map = new HashMap<>();
                map.put("password",txt_oldPwd);
                // Taken from the second field, which equals the first once this branch is reached.
                map.put("newPassword",txt_newPwd2);
                map.put("token",token);
                HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/changePassword.action", map, new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        dialog.dismiss();
                        showToast("修改成功！");
                        // The screen closes only on success, so the user returns to the previous
                        // screen.
                        finish();
                    }
                    @Override
                    public void onFailure(int errorType, String message) {
                        super.onFailure(errorType, message);
                        showToast("修改失败！");
                        // On failure the fields keep their text so the user can retry without
                        // typing again.
                        dialog.dismiss();
                    }
                });
            } else {
                showToast("新密码输入不一致！请重试");
                // A mismatch clears all three fields, including the old password.
                cleanText();
            }
        } else {
            showToast("密码不能为空！");
        }
    }

    private void cleanText() {
        inputOldPwd.setText("");
        inputNewPwd1.setText("");
        inputNewPwd2.setText("");
    }
}
