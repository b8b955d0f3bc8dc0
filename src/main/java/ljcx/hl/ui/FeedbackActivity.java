/*
 * Sends the user's trimmed feedback text together with the stored session token in one POST. Empty
 * input is rejected before any request is made.
 */
package ljcx.hl.ui;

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

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.feedback_edit)
    EditText feedbackEdit;
    @BindView(R.id.feedback_sure)
    Button feedbackSure;



    private String token;
    /**
     * Overwritten on each click with the current trimmed text.
     */
    private   String feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_feedback);
        setTitle("意见反馈");
        ButterKnife.bind(this);

        token = PreferencesUtils.getString(this, "token");
    }

    @OnClick(R.id.feedback_sure)
    public void onClick() {

        feedback = feedbackEdit.getText().toString().trim();
        // Trimming first means input made only of spaces is treated as empty.
        if(TextUtils.isEmpty(feedback)){
            showToast("请填写反馈内容");
        }else{
            HashMap<String, String> map = new HashMap<>();
            map.put("content", feedback);
            map.put("token", token);
            HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/cancelindent.action", map, new CallBack<String>() {
                // Only success is handled here. The screen stays open with the text still in
                // place.
                @Override
                public void onSuccess(String result) {
                    showToast("已提交反馈！");
                }
            });
        }
    }
}
