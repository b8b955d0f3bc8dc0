/*
 * Collects a phone number and password and validates that neither is empty, then posts them to the
 * login service while a progress dialog is shown. On success it stores the token, phone, share
 * URL, user id and a logged-in flag in preferences, registers the user id as the JPush alias
 * through mHandler, and closes the screen. JPush reports the result to a callback. On a 6002
 * timeout the callback schedules the same request through the handler again after 60 seconds, but
 * only while the network is connected. The register and forgot-password links open their own
 * screens.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;
import java.util.Set;

import ljcx.hl.R;
import ljcx.hl.common.util.Utils;
import ljcx.hl.data.model.LoginBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";

    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_forget)
    TextView loginForget;
    @BindView(R.id.login_sure)
    Button loginSure;
    @BindView(R.id.login_register)
    TextView loginRegister;
    private String phone, password;
    /**
     * Built once in onCreate and reused for every attempt; touching outside it does not dismiss
     * it.
     */
    private MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_login);
        setTitle(R.string.login);
        ButterKnife.bind(this);

        // progress(true, 0) makes the dialog an indeterminate spinner with no numeric maximum.
        dialog = new MaterialDialog.Builder(this).progress(true, 0).canceledOnTouchOutside(false).content("登录中，请稍候……").build();
    }

    @OnClick({R.id.login_register, R.id.login_forget, R.id.login_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_register:
                openNewActivity(RegisterActivity.class);
                break;
            case R.id.login_forget:
                openNewActivity(ForgetActivity.class);
                break;
            case R.id.login_sure:
                // Trimmed values are stored in fields because the success callback reads phone
                // after this method has returned.
                phone = loginPhone.getText().toString().trim();
                password = loginPassword.getText().toString().trim();
                // Only the first error is reported: an empty phone number is checked before the
                // password, so a form with both fields empty shows only the phone message.
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    showToast("密码不能为空");
                } else {
                    // The dialog is shown before the request and dismissed in both onSuccess and
                    // onFailure, so it closes on either outcome.
                    dialog.show();
                    HashMap<String, String> Params = new HashMap<>();
                    Params.put("password", password);
                    Params.put("phonenumber", phone);
                    HttpClient.post(LoginActivity.this, "https://203.0.113.10:8080/hlAppService/Register/login.action", Params, new CallBack<LoginBean>() {
                        @Override
                        public void onSuccess(LoginBean result) {
                            String token = result.getToken();
                            PreferencesUtils.putString(LoginActivity.this, "phone_num", phone);
                            // Other screens, such as FriendActivity and InformationDetailActivity,
                            // read the "token" key stored here for their own requests.
                            PreferencesUtils.putString(LoginActivity.this, "token", token);
                            PreferencesUtils.putString(LoginActivity.this, "shareURL", result.getShareURL());
                            PreferencesUtils.putString(LoginActivity.this, "userid", result.getUserid());
                            PreferencesUtils.putBoolean(LoginActivity.this, "isLoginT", true);

                            // Alias registration goes through the handler with the user id as the
                            // message object, the same path the timeout retry uses.
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, result.getUserid()));

                            dialog.dismiss();
                            // The dialog is dismissed before finish so that it is not left
                            // attached to a closing activity.
                            finish();
                        }

                        @Override
                        public void onFailure(int errorType, String message) {
                            super.onFailure(errorType, message);
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    //===============================================================极光推送==============================================================//
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * These message codes select the branch in mHandler; each retry re-sends the same code with
     * its original payload.
     */
    private static final int MSG_SET_TAGS = 1002;

    /**
     * Code 0 is only logged. Code 6002 re-sends the same alias after 1000 * 60 = 60000 ms if the
     * device is connected, and each new timeout schedules another retry. Every other code is
     * logged as an error with no retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (Utils.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };

    /**
     * Same handling as mAliasCallback, except that a timeout re-sends the tag set through
     * MSG_SET_TAGS instead of the alias.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (Utils.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };

    /**
     * A Handler built without a Looper attaches to the thread that creates the activity, so the
     * delayed retries and JPush calls run there too. The callbacks above refer to mHandler only
     * inside their methods, so it is assigned before any of them run.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // Passing null tags with the alias leaves the tags out of this call; the tags
                    // branch below mirrors this with a null alias.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;
                default:
                    // Codes other than the two constants are only logged.
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
}
