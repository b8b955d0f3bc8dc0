/*
 * Shows the account screen: the user's name, round avatar and four order-count badges, plus links
 * to account, order and app screens. Each onStart calls getLoad, which checks the login state;
 * when logged in it posts the stored token to the server and fills the views from the reply, and
 * on a failed reply it resets the stored login preferences. When logged out it shows a default
 * avatar and a login link and hides the badges. The nickname, avatar URL and QRcode kept from the
 * last successful load are handed to PersonalActivity when the name is tapped. The cache-size
 * label is filled once when the activity is created and can be cleared through a confirmation
 * dialog.
 */
package ljcx.hl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import java.util.HashMap;

import ljcx.hl.AppApplication;
import ljcx.hl.R;
import ljcx.hl.common.util.CacheUtils;
import ljcx.hl.common.util.DataClearManager;
import ljcx.hl.data.model.PersonBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.AboutActivity;
import ljcx.hl.ui.AllOrdersActivity;
import ljcx.hl.ui.CollectActivity;
import ljcx.hl.ui.CooperationActivity;
import ljcx.hl.ui.FeedbackActivity;
import ljcx.hl.ui.LoginActivity;
import ljcx.hl.ui.OrdersActivity;
import ljcx.hl.ui.PersonalActivity;
import ljcx.hl.ui.SetActivity;
import ljcx.hl.ui.WalletActivity;
import ljcx.hl.ui.base.BaseFragment;
import ljcx.hl.ui.view.GlideCircleTransform;

import me.xiaopan.android.preference.PreferencesUtils;

public class PersonalFragment extends BaseFragment {

    @BindView(R.id.person_head)
    ImageView personHead;
    @BindView(R.id.person_name)
    TextView personName;
    @BindView(R.id.person_login)
    TextView personLogin;
    @BindView(R.id.person_all)
    RelativeLayout personAll;
    @BindView(R.id.person_wallet)
    TextView personWallet;
    @BindView(R.id.person_cooperation)
    TextView personCooperation;
    @BindView(R.id.person_collect)
    TextView personCollect;
    @BindView(R.id.person_set)
    TextView personSet;
    @BindView(R.id.person_feedback)
    TextView personFeedback;
    @BindView(R.id.person_about)
    TextView personAbout;
    @BindView(R.id.person_cache)
    RelativeLayout personCache;
    @BindView(R.id.wait_pay)
    RelativeLayout waitPay;
    @BindView(R.id.wait_use)
    RelativeLayout waitUse;
    @BindView(R.id.wait_evaluate)
    RelativeLayout waitEvaluate;
    @BindView(R.id.after_sale)
    RelativeLayout afterSale;
    @BindView(R.id.wait_pay_num)
    TextView waitPayNum;
    @BindView(R.id.wait_use_num)
    TextView waitUseNum;
    @BindView(R.id.wait_evaluate_num)
    TextView waitEvaluateNum;
    @BindView(R.id.after_sale_num)
    TextView afterSaleNum;
    @BindView(R.id.cacheSize)
    TextView cacheSize;
    /**
     * headImg, nickname and QRcode stay null until the first successful load, so tapping the name
     * before the reply arrives passes null extras.
     */
    private String headImg;
    private String nickname;
    private String token;
    private String QRcode;
    /**
     * Order counts from the last load, in badge order: fk for waiting to pay, sy for waiting to
     * use, pj for waiting to evaluate and tk for after-sale.
     */
    private String fk, sy, pj, tk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_personal;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("Tag=========", "onStonActivityCreatedart");
        try {
            // getTotalCacheSize can throw; the exception is only printed, and the label keeps its
            // layout text.
            cacheSize.setText(DataClearManager.getTotalCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getLoad() {
        // Logged in: the name is shown in place of the login link before the reply arrives.
        if (AppApplication.IsLogin()) {
            personName.setVisibility(View.VISIBLE);
            personLogin.setVisibility(View.GONE);
            // The token is read again on every load, so a login made in LoginActivity is used as
            // soon as this fragment starts again.
            token = PreferencesUtils.getString(getContext(), "token");
            HashMap<String, String> map = new HashMap<>();
            map.put("token", token);
            HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/myload.action", map, new CallBack<PersonBean>() {
                @Override
                public void onSuccess(PersonBean result) {
                    // The pay code is stored in preferences rather than in a field; onFailure
                    // below resets the same key.
                    PreferencesUtils.putString(getContext(), "payCode", result.getPayCode());
                    QRcode = result.getQRcode();
                    headImg = result.getHeadImg();
                    nickname = result.getNickname();
                    personName.setText(nickname);
                    // The avatar is cropped to a circle, with the square placeholder shown until
                    // the image loads.
                    Glide.with(getContext()).load(headImg)
                            .crossFade()
                            .placeholder(R.mipmap.placeholder_square)
                            .dontAnimate()
                            .transform(new GlideCircleTransform(getContext()))
                            .into(personHead);
                    // The counts are strings and are compared with "0" as text, so "3" shows a
                    // badge reading 3.
                    fk = result.getFk();
                    sy = result.getSy();
                    pj = result.getPj();
                    tk = result.getTk();
                    // A count of "0" hides the badge
                    if (!fk.equals("0")) {
                        waitPayNum.setVisibility(View.VISIBLE);
                        waitPayNum.setText(fk);
                    } else {
                        waitPayNum.setVisibility(View.GONE);
                    }
                    if (!sy.equals("0")) {
                        waitUseNum.setVisibility(View.VISIBLE);
                        waitUseNum.setText(sy);
                    } else {
                        waitUseNum.setVisibility(View.GONE);
                    }
                    if (!pj.equals("0")) {
                        waitEvaluateNum.setVisibility(View.VISIBLE);
                        waitEvaluateNum.setText(pj);
                    } else {
                        waitEvaluateNum.setVisibility(View.GONE);
                    }
                    if (!tk.equals("0")) {
                        afterSaleNum.setVisibility(View.VISIBLE);
                        afterSaleNum.setText(tk);
                    } else {
                        afterSaleNum.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(int errorType, String message) {
                    super.onFailure(errorType, message);
                    // A failed request clears the login flag, the token and the phone number, and
                    // sets the pay code to "1", so the old token is no longer stored; the views
                    // already switched to the logged-in state are left as they are.
                    PreferencesUtils.putBoolean(getContext(), "isLoginT", false);
                    PreferencesUtils.putString(AppApplication.getContext(), "token", "");
                    PreferencesUtils.putString(AppApplication.getContext(), "phone_num", "");
                    PreferencesUtils.putString(AppApplication.getContext(), "payCode", "1");
                }
            });
        } else {
            // Logged out: all four badges are hidden as well, because an earlier logged-in load
            // may have shown them.
            Glide.with(this).load(R.mipmap.head_portrait).dontAnimate().into(personHead);
            personName.setVisibility(View.GONE);
            personLogin.setVisibility(View.VISIBLE);
            waitPayNum.setVisibility(View.GONE);
            waitUseNum.setVisibility(View.GONE);
            waitEvaluateNum.setVisibility(View.GONE);
            afterSaleNum.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves every tappable row. Most rows first check the login state and show a
     * log-in prompt toast instead of opening their screen.
     */
    @OnClick({R.id.person_login, R.id.person_name, R.id.person_all, R.id.wait_pay, R.id.wait_use, R.id.wait_evaluate, R.id.after_sale, R.id.person_wallet, R.id.person_cooperation, R.id.person_collect, R.id.person_set, R.id.person_feedback, R.id.person_about, R.id.person_cache})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_login:
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            // Tapping the name opens PersonalActivity with the values from the last successful
            // load.
            case R.id.person_name:
                if (!AppApplication.IsLogin()) {
                    showToast("请先登录");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("nickname", nickname);
                    bundle.putSerializable("headImg", headImg);
                    bundle.putSerializable("QRcode", QRcode);
                    startActivity(new Intent(getContext(), PersonalActivity.class).putExtras(bundle));
                }
                break;
            case R.id.person_all:
                if (!AppApplication.IsLogin()) {
                    showToast("请先登录");
                } else {
                    startActivity(new Intent(getContext(), AllOrdersActivity.class));
                }
                break;
            // The four order badges open OrdersActivity with "item" set from 0 to 3, in badge
            // order: pay, use, evaluate, after-sale.
            case R.id.wait_pay:
                if (!AppApplication.IsLogin()) {
                    showToast("请先登录");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", 0);
                    startActivity(new Intent(getContext(), OrdersActivity.class).putExtras(bundle));
                }
                break;
            case R.id.wait_use:
                if (!AppApplication.IsLogin()) {
                    showToast("请先登录");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", 1);
                    startActivity(new Intent(getContext(), OrdersActivity.class).putExtras(bundle));
                }
                break;
            case R.id.wait_evaluate:
                if (!AppApplication.IsLogin()) {
                    showToast("请先登录");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", 2);
                    startActivity(new Intent(getContext(), OrdersActivity.class).putExtras(bundle));
                }
                break;
            case R.id.after_sale:
                if (!AppApplication.IsLogin()) {
                    showToast("请先登录");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", 3);
                    startActivity(new Intent(getContext(), OrdersActivity.class).putExtras(bundle));
                }
                break;
            case R.id.person_wallet:
                if (!AppApplication.IsLogin()) {
                    showToast("请先登录");
                } else {
                    startActivity(new Intent(getContext(), WalletActivity.class));
                }
                break;
            case R.id.person_cooperation:
                if (!AppApplication.IsLogin()) {
                    showToast("请先登录");
                } else {
                    startActivity(new Intent(getContext(), CooperationActivity.class));
                }
                break;
            case R.id.person_collect:
                if (!AppApplication.IsLogin()) {
                    showToast("请先登录");
                } else {
                    startActivity(new Intent(getContext(), CollectActivity.class));
                }
                break;
            // Settings and About open without a login check.
            case R.id.person_set:
                startActivity(new Intent(getContext(), SetActivity.class));
                break;
            case R.id.person_feedback:
                if (!AppApplication.IsLogin()) {
                    showToast("请先登录");
                } else {
                    startActivity(new Intent(getContext(), FeedbackActivity.class));
                }
                break;
            case R.id.person_about:
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            // On confirmation, both cache stores are cleared and the label is set to "0.00B"
            // directly rather than measured again.
            case R.id.person_cache:
                new MaterialDialog.Builder(getActivity())
                        .content("确定要清空缓存吗？")
                        .positiveText("清空")
                        .negativeText("不清空")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                DataClearManager.clearAllCache(getActivity());
                                CacheUtils.deleteAllCacheFiles(getActivity());
                                cacheSize.setText("0.00B");
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("Tag=========", "onStart");
        // The load runs on every onStart, so returning from login or from any opened screen
        // refreshes the profile and badges.
        getLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("Tag=========", "onResume");
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.e("Tag=========", "onPause");
    }
    @Override
    public void onStop() {
        super.onStop();
        Log.e("Tag=========", "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Tag=========", "onDestroy");
    }

}
