/*
 * Loads one message's title, content and time by posting the stored token and the messageId extra,
 * then fills three bound text views when the response arrives.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import ljcx.hl.R;
import ljcx.hl.data.model.MessageDetailBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.message_detail_title)
    TextView messageDetailTitle;
    @BindView(R.id.message_detail_content)
    TextView messageDetailContent;
    @BindView(R.id.message_detail_time)
    TextView messageDetailTime;
    private String token, messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        setTitle("消息详情");
        token = PreferencesUtils.getString(this, "token");
        // MessageActivity sends this value as a String inside a Bundle under "messageId".
        messageId = getIntent().getStringExtra("messageId");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("messageId", messageId);
        // The request is sent once in onCreate. Nothing reloads the details when the screen
        // resumes.
        HttpClient.post(this, "https://203.0.113.1:8080/hlAppService/HomePage/messageMatters.action", map,
                new CallBack<MessageDetailBean>() {
                    @Override
                    public void onSuccess(MessageDetailBean result) {
                        messageDetailTitle.setText(result.getMessagetitle());
                        messageDetailContent.setText(result.getMessagematter());
                        messageDetailTime.setText(result.getTime());
                    }

                    @Override
                    public void onFailure(int errorType, String message) {
                        // On failure only the base callback handling runs, and the three views
                        // keep the text from the layout.
                        super.onFailure(errorType, message);
                    }
                });
    }
}
