/*
 * Lets the user change their nickname. The current name is shown as a hint, and tapping confirm
 * sends the trimmed new value with the stored token to the server. On success it returns the new
 * name as extra "nick_name" with result code 5 and closes. On failure it stays open.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import ljcx.hl.R;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

public class NicknameActivity extends BaseActivity {

    @BindView(R.id.old_nickname)
    EditText oldNickname;
    @BindView(R.id.nickname_sure)
    Button nicknameSure;

    private String nickname;
    private String token;
    private String newnickname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_nickname);
        setTitle("修改昵称");
        ButterKnife.bind(this);
        nickname = getIntent().getStringExtra("nickname");
        // Shown only as a hint, so the field starts empty and the user must type the full new
        // name.
        oldNickname.setHint(nickname);

    }

    @OnClick(R.id.nickname_sure)
    public void onClick() {
        newnickname = oldNickname.getText().toString().trim();
        // Trimming first means input made only of whitespace also counts as empty and is never
        // sent.
        if(TextUtils.isEmpty(newnickname)){
            showToast("请填写昵称");
            return;
        }

        // The token is read from preferences at click time rather than in onCreate.
        token = PreferencesUtils.getString(this, "token");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("nickname", newnickname);

        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/nickname.action", map, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Intent intent = new Intent(NicknameActivity.this, PersonalActivity.class);
                intent.putExtra("nick_name", newnickname);
                // The launching screen receives result code 5 with the new name under "nick_name".
                setResult(5, intent);
                finish();
            }

            @Override
            public void onFailure(int errorType, String message) {
                // Only the base handling runs. The screen stays open with the typed text, so the
                // user can tap confirm again.
                super.onFailure(errorType, message);
            }
        });
    }
}
