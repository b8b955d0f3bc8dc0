/*
 * Shows a QR code image and the first- and second-level fan counts passed in through Intent
 * extras. A button shares an invite link through SocialSDK. All data arrives as String extras and
 * is only displayed or forwarded; no request is made here.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.elbbbird.android.socialsdk.SocialSDK;
import com.elbbbird.android.socialsdk.model.SocialShareScene;

import ljcx.hl.R;
import ljcx.hl.ui.base.BaseActivity;

public class FansActivity extends BaseActivity {

    @BindView(R.id.people_img)
    ImageView peopleImg;
    @BindView(R.id.frist_people)
    TextView fristPeople;
    @BindView(R.id.scend_people)
    TextView scendPeople;
    @BindView(R.id.share_friend)
    Button shareFriend;
    private String qr_code;
    private String photo;
    private String nickname;
    private String firstfansnumber;
    private String secondfansnumber;
    private String shareURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_fans);
        setTitle("好友详情");
        ButterKnife.bind(this);

        // getExtras() is called for every value, so the launching Intent must carry extras; if it
        // has none, getExtras() returns null and these calls throw.
        qr_code = getIntent().getExtras().getString("qr_code");
        photo = getIntent().getExtras().getString("photo");
        nickname = getIntent().getExtras().getString("nickname");
        firstfansnumber = getIntent().getExtras().getString("firstfansnumber");
        secondfansnumber = getIntent().getExtras().getString("secondfansnumber");
        shareURL = getIntent().getExtras().getString("shareURL");


        Glide.with(this).load(qr_code)
                .dontAnimate()
                .into(peopleImg);

        // Counts are shown as received, followed by the unit character.
        fristPeople.setText(firstfansnumber+"人");
        scendPeople.setText(secondfansnumber+"人");

    }

    @OnClick(R.id.share_friend)
    public void onClick() {

        // The scene packs the share title, description, thumbnail image URL and the shareURL
        // target received from the Intent.
        SocialShareScene shareScene = new SocialShareScene(0, "惠了", "惠了", "注册惠了，赚钱省钱都惠了", "http://203.0.113.10:81/hl/Files/Base/App/logo.png",shareURL);

        // The SDK is set up on every click, right before sharing, with debug mode on.
        SocialSDK.setDebugMode(true);
        SocialSDK.init("YOUR_WECHAT_APP_ID", "YOUR_WEIBO_APP_KEY", "YOUR_QQ_APP_ID");
        SocialSDK.shareTo(this, shareScene);

    }
}
