/*
 * Shows the user's sharing summary. On creation it reads the stored token and two counts passed in
 * the intent, then posts the token to a fans-number service and fills in the inviter name and the
 * first- and second-level counts from the FriendBean reply. Tapping either count row opens
 * PeopleListActivity with the token and a fansKind of "1" or "2". Tapping the title-bar image
 * opens ShareRevenueActivity with the two counts received from the intent. The token and counts
 * are kept in fields so the click handler can forward them after onCreate has returned.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import ljcx.hl.R;
import ljcx.hl.data.model.FriendBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

public class FriendActivity extends BaseActivity {

    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.share_inviter)
    TextView shareInviter;
    @BindView(R.id.one_friend_num)
    TextView oneFriendNum;
    @BindView(R.id.share_one_friend)
    RelativeLayout shareOneFriend;
    @BindView(R.id.two_friend_num)
    TextView twoFriendNum;
    @BindView(R.id.share_two_friend)
    RelativeLayout shareTwoFriend;
    /**
     * FansCount and RebateCount are never displayed here; they are only passed on to
     * ShareRevenueActivity, and they are null if the launching intent lacks those extras.
     */
    private String token, FansCount, RebateCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_friend);
        setTitle("分享好友");
        // bind must follow setContentLayout, because the bound views are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);

        // The right-hand title image is hidden by default and is made visible here as the entry
        // point to the revenue screen.
        titleRightImg.setImageResource(R.mipmap.income);
        titleRightImg.setVisibility(View.VISIBLE);

        token = PreferencesUtils.getString(this, "token");
        FansCount = getIntent().getStringExtra("FansCount");
        RebateCount = getIntent().getStringExtra("RebateCount");

        HashMap<String, String> Params = new HashMap<>();
        Params.put("token", token);
        HttpClient.post(FriendActivity.this, "https://203.0.113.10:8080/hlAppService/Share/findFansNumber.action", Params, new CallBack<FriendBean>() {
            @Override
            public void onSuccess(FriendBean result) {
                shareInviter.setText(result.getNickname());
                // Each count gets the suffix "人", so a reply of 3 shows as "3人", whatever type the
                // getter returns.
                oneFriendNum.setText(result.getFirstfansnumber() + "人");
                twoFriendNum.setText(result.getSecondfansnumber() + "人");
            }

            @Override
            public void onFailure(int errorType, String message) {
                // Failure handling is left entirely to the CallBack base, so the three labels keep
                // their layout text when the request fails.
                super.onFailure(errorType, message);
            }
        });
    }

    @OnClick({R.id.share_one_friend, R.id.share_two_friend, R.id.title_right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_one_friend:
                Bundle oneFriendBundle = new Bundle();
                oneFriendBundle.putSerializable("token", token);
                // fansKind "1" asks PeopleListActivity for the first-level list and "2" for the
                // second-level list; apart from that the two bundles are identical.
                oneFriendBundle.putSerializable("fansKind", "1");
                startActivity(new Intent(FriendActivity.this, PeopleListActivity.class).putExtras(oneFriendBundle));
                break;
            case R.id.share_two_friend:
                Bundle twoFriendBundle = new Bundle();
                twoFriendBundle.putSerializable("token", token);
                twoFriendBundle.putSerializable("fansKind", "2");
                startActivity(new Intent(FriendActivity.this, PeopleListActivity.class).putExtras(twoFriendBundle));
                break;
            case R.id.title_right_img:
                Bundle bundle = new Bundle();
                // The counts are forwarded exactly as they arrived in this activity's intent, not
                // as values taken from the network reply.
                bundle.putSerializable("FansCount", FansCount);
                bundle.putSerializable("RebateCount", RebateCount);
                startActivity(new Intent(FriendActivity.this, ShareRevenueActivity.class).putExtras(bundle));
                break;
        }
    }
}
