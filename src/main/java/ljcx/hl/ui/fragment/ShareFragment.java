/*
 * Shows the signed-in user's invite statistics and QR code, and offers a share action. When the
 * activity is created and the user is logged in, one POST with the stored token returns a
 * ShareBean. Its fans count, rebate total and QR image URL go into fields and views. The click
 * handler later reads those same fields and passes the counts on to the friend and revenue
 * screens. The rule link works without login, and each other target first checks the login state.
 */
package ljcx.hl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.elbbbird.android.socialsdk.SocialSDK;
import com.elbbbird.android.socialsdk.model.SocialShareScene;

import java.util.HashMap;

import ljcx.hl.AppApplication;
import ljcx.hl.R;
import ljcx.hl.data.model.ShareBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.FriendActivity;
import ljcx.hl.ui.ShareRevenueActivity;
import ljcx.hl.ui.ShareWebActivity;
import ljcx.hl.ui.base.BaseFragment;

import me.xiaopan.android.preference.PreferencesUtils;

public class ShareFragment extends BaseFragment {


    /**
     * Read from preferences only inside the logged-in branch, so it stays null when the fragment
     * opens logged out; it is the only parameter of the share request.
     */
    private String token;
    /**
     * Stays null until the share request succeeds, so a tap on the friend image or share text
     * before the response arrives forwards a null extra.
     */
    private String FansCount;
    private String RebateCount;
    @BindView(R.id.share_rule)
    TextView shareRule;
    @BindView(R.id.share_text)
    TextView shareText;
    @BindView(R.id.share_qr_img)
    ImageView shareQrImg;
    @BindView(R.id.share_friend_img)
    ImageView shareFriendImg;
    @BindView(R.id.share_btn)
    Button shareBtn;
    /**
     * Set from the share response only; it is used straight away to load the QR image and is not
     * read elsewhere.
     */
    private String qr_url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated view fields to the layout from getLayoutResource; onActivityCreated
        // and onClick use them, so this must run first.
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When logged out no request is sent, so the QR image and share text keep their layout
        // defaults and the stored counts stay null.
        if (AppApplication.IsLogin()) {
            token = PreferencesUtils.getString(getContext(), "token");
            HashMap<String, String> map = new HashMap<>();
            map.put("token", token);
            HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Share/share.action", map, new CallBack<ShareBean>() {
                @Override
                public void onSuccess(ShareBean result) {
                    FansCount = result.getFansCount();
                    RebateCount = result.getRebateCount();
                    qr_url = result.getQRcode();
                    // The placeholder shows until the QR image URL from the response has loaded;
                    // dontAnimate drops the fade when it swaps in.
                    Glide.with(getActivity()).load(qr_url).placeholder(R.mipmap.placeholder_square).dontAnimate().into(shareQrImg);
                    // Builds one sentence from the two counts exactly as the server sent them,
                    // with no number formatting; a null field would print as "null".
                    shareText.setText("您已成功分享" + FansCount + "人,累计获得收益" + RebateCount + "元");
                }

                @Override
                public void onFailure(int errorType, String message) {
                    // Only the CallBack default handling runs, so the counts and QR stay unset
                    // until the fragment is created again.
                    super.onFailure(errorType, message);
                }
            });
        }
    }

    @OnClick({R.id.share_rule, R.id.share_friend_img, R.id.share_text, R.id.share_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the share rules page with no login check and no extras.
            case R.id.share_rule:
                startActivity(new Intent(getContext(), ShareWebActivity.class));
                break;
            case R.id.share_friend_img:
                // Shows a toast and leaves the switch instead of opening the friend list for a
                // logged-out user.
                if (!AppApplication.IsLogin()) {
                    showToast("请先登录");
                    break;
                }
                Bundle bundle1 = new Bundle();
                // Keys match those used for the revenue screen below, so both target activities
                // read the same two extras.
                bundle1.putSerializable("FansCount", FansCount);
                bundle1.putSerializable("RebateCount", RebateCount);
                startActivity(new Intent(getContext(), FriendActivity.class).putExtras(bundle1));
                break;
            case R.id.share_text:
                // The same login guard as the friend image, here in front of the revenue screen.
                if (!AppApplication.IsLogin()) {
                    showToast("请先登录");
                    break;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("FansCount", FansCount);
                bundle2.putSerializable("RebateCount", RebateCount);
                startActivity(new Intent(getContext(), ShareRevenueActivity.class).putExtras(bundle2));
                break;
            case R.id.share_btn:
                if (!AppApplication.IsLogin()) {
                    showToast("请先登录");
                    break;
                }
                // A new scene is built on every tap, so it picks up the latest "shareURL" stored
                // in preferences; title and description are fixed strings and the image is a fixed
                // logo URL.
                SocialShareScene scene = new SocialShareScene(0, "惠了", "惠了", "注册惠了，赚钱省钱都惠了", "http://203.0.113.10:81/hl/Files/Base/App/logo.png", PreferencesUtils.getString(getContext(), "shareURL"));
                SocialSDK.setDebugMode(true);
                // The SDK is set up again on every tap, right before shareTo, so no earlier setup
                // call is needed elsewhere.
                SocialSDK.init("YOUR_WECHAT_APP_ID", "YOUR_WEIBO_APP_KEY", "YOUR_QQ_APP_ID");
                SocialSDK.shareTo(getContext(), scene);
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        // Supplies the layout that BaseFragment's onCreateView inflates.
        return R.layout.fragment_share;
    }
}
