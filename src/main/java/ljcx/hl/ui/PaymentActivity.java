/*
 * Lets the user pay for an order or top up the wallet through Alipay, WeChat Pay or the app wallet
 * with a payment password. onCreate reads the order extras, and getMyIntent decides between
 * payment and top-up and shows the amount. The click handler records the chosen method in
 * payment_tag until the pay button calls payMent. Alipay runs on a worker thread and hands its
 * result to mHandler on the main thread, WeChat builds a PayReq from the server's signed reply,
 * and the wallet path posts the password to the server. A paid order opens PayResultActivity and
 * closes this screen, and a PaySuccessEvent posted on EventBus also closes it.
 */
package ljcx.hl.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.jungly.gridpasswordview.GridPasswordView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import ljcx.hl.R;
import ljcx.hl.common.event.PaySuccessEvent;
import ljcx.hl.data.model.PayResult;
import ljcx.hl.data.model.WxPayBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 支付方式
 */
public class PaymentActivity extends BaseActivity {

    @BindView(R.id.text_weixin)
    TextView textWeixin;
    @BindView(R.id.text_wallet)
    TextView textWallet;
    @BindView(R.id.text_more_payment)
    TextView textMorePayment;
    @BindView(R.id.qian)
    RelativeLayout qian;
    @BindView(R.id.text_zhifubao)
    TextView textZhifubao;
    @BindView(R.id.img_zfb)
    ImageView imgZfb;
    @BindView(R.id.img_wx)
    ImageView imgWx;
    @BindView(R.id.img_wallet)
    ImageView imgWallet;
    @BindView(R.id.text_pay_amount_two)
    TextView textMoney;
    @BindView(R.id.btn_pay_two)
    Button btnPayTwo;

    /**
     * The selected method: 1 is Alipay, 2 is WeChat and 3 is the wallet. Starting at 1 makes
     * Alipay the choice when the user taps pay without picking a row.
     */
    public int payment_tag = 1;
    private MaterialDialog materialDialog;
    /**
     * pp_type comes from the "type" extra, and only "0" or "1" leads to the receipt screen after a
     * payment.
     */
    private String money_pay, money_recharge, store_name, pp_type, outTradeNo, pay_phone;
    /**
     * 0 means an order payment and 1 a wallet top-up; getMyIntent sets it and the Alipay result
     * handler reads it.
     */
    private int pay_tag = 0;
    /**
     * Written in the Alipay server callback just before the worker thread starts, so the thread
     * reads the value already set.
     */
    private String payInfo;  // 支付宝支付信息
    private IWXAPI api;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the Map returned by PayTask.payV2, which the Alipay runnable puts
                    // there; the cast depends on that.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    Log.e("resultInfo===", resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (pay_tag == 1) {
                            // For a top-up the wallet screen opens but this activity stays on the
                            // back stack, since only the order branch calls finish.
                            startActivity(new Intent(PaymentActivity.this, WalletActivity.class));
                            showToast("充值成功");
                        } else if (pay_tag == 0) {
                            // Both type values build the same bundle. Its keys match what
                            // PayResultActivity reads, and money_pay here holds the "total_amount"
                            // extra.
                            if (pp_type.equals("0")) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("money_pay", money_pay);
                                bundle.putSerializable("store_name", store_name);
                                startActivity(new Intent(PaymentActivity.this, PayResultActivity.class).putExtras(bundle));

                            } else if (pp_type.equals("1")) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("money_pay", money_pay);
                                bundle.putSerializable("store_name", store_name);
                                startActivity(new Intent(PaymentActivity.this, PayResultActivity.class).putExtras(bundle));
                            }
                            // Runs for every successful order payment, whether or not pp_type
                            // matched a receipt branch.
                            finish();
                        }

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PaymentActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(PaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The amount used for WeChat. getMyIntent copies it from whichever of money_pay or
     * money_recharge was supplied.
     */
    private String pice;
    /**
     * The what-code that marks Alipay results for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String ExtraDataA;
    private String Mobile;
    private String BankAccountType;
    private String AccountNo;
    private String AccountName;
    private String bank_name;
    private String bank_type;
    private int selectPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_payment_method);

        EventBus.getDefault().register(this);
        setTitle("支付方式");
        ButterKnife.bind(this);

        // "total_amount" fills money_pay and "subject" fills the store name used as the title;
        // money_recharge matters only when total_amount is absent.
        Bundle bundle = getIntent().getExtras();
        money_pay = bundle.getString("total_amount");
        money_recharge = bundle.getString("money_recharge");
        outTradeNo = bundle.getString("out_trade_no");
        store_name = bundle.getString("subject");
        pp_type = bundle.getString("type");

        if (store_name != null) {
            setTitle(store_name);
        } else {
            setTitle("选择支付方式");
        }

        // The same registered instance serves the install checks and the later sendReq in the
        // WeChat branch.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        // Must come after ButterKnife.bind, because getMyIntent writes to textMoney and qian.
        getMyIntent();
        // One indeterminate progress dialog is shared by the WeChat and wallet requests, and a tap
        // outside does not close it.
        materialDialog = new MaterialDialog.Builder(this).progress(true, 0).canceledOnTouchOutside(false)
                .content("请求中，请稍候……").build();

    }

    @Subscribe
    public void onEvent(PaySuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops EventBus from holding the destroyed activity and calling into it.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.text_zhifubao, R.id.text_weixin, R.id.text_wallet, R.id.text_more_payment, R.id.btn_pay_two})
    public void onClick(View view) {
        // Each of the three method rows swaps the pitch_on and pitch_off backgrounds so that one
        // check mark shows, and stores its choice in payment_tag. Nothing is paid until
        // btn_pay_two is tapped.
        switch (view.getId()) {
            case R.id.text_zhifubao:
                imgZfb.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.pitch_on));
                imgWx.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.pitch_off));
                imgWallet.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.pitch_off));
                payment_tag = 1;
                selectPosition = -1;
                break;

            case R.id.text_weixin:
                imgWx.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.pitch_on));
                imgZfb.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.pitch_off));
                imgWallet.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.pitch_off));
                payment_tag = 2;
                selectPosition = -1;
                break;

            case R.id.text_wallet:
                payment_tag = 3;
                imgWx.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.pitch_off));
                imgZfb.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.pitch_off));
                imgWallet.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.pitch_on));
                selectPosition = -1;
                break;

            case R.id.text_more_payment:
                // Shows a notice and leaves the current selection unchanged.
                showToast("尚在开发中，敬请期待。。。");
                break;

            case R.id.btn_pay_two:
                payMent();
                break;
        }
    }

    public void payMent() {
        switch (payment_tag) {
            case 1:
                // These order fields go to the server, whose reply string becomes the order info
                // passed unchanged to the Alipay SDK.
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("body", store_name);
                map1.put("out_trade_no", outTradeNo);
                map1.put("subject", "惠了");
                map1.put("total_amount", money_pay);
                map1.put("partner", "YOUR_ALIPAY_PARTNER_ID");
                map1.put("service", "mobile.securitypay.pay");

                HttpClient.post(PaymentActivity.this, "https://203.0.113.10:8080/hlAppService/Alipay/alipay.action", map1, new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The runnable declares its own local named result, which hides this
                        // parameter, so it reads the reply through payInfo.
                        payInfo = result;
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(PaymentActivity.this);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(payInfo, true);
                                Log.i("msp", result.toString());
                                // Packs the SDK result map for mHandler, where handleMessage
                                // decides what to show.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        // payV2 blocks until the user leaves the Alipay screens, so it runs here
                        // off the main thread, and mHandler carries the result back.
                        payThread.start();
                        StartNextActivity();
                    }

                    @Override
                    public void onFailure(int errorType, String message) {
                        super.onFailure(errorType, message);
                    }
                });
                break;

            case 2:
                // Shown before the install check, so each branch below is responsible for
                // dismissing it.
                materialDialog.show();
                if (isWXAppInstalledAndSupported()) {
                    //过滤掉金额前面为0
                    String price = pice.replace(".", "");
                    // Worked example: pice "12.50" becomes "1250" once the dot is removed, and
                    // "0.05" becomes "005" and then "5". The result equals the amount in
                    // hundredths only when pice has exactly two decimals; "12.5" gives "125".
                    String price_ = price.replaceAll("^(0+)", "");

                    HashMap<String, String> map = new HashMap<>();
                    map.put("body", "惠了");
                    map.put("total_fee", price_);
                    map.put("out_trade_no", outTradeNo);

                    HttpClient.post(PaymentActivity.this, "https://203.0.113.10:8080/hlAppService/Weixin/createSign.action", map, new CallBack<WxPayBean>() {
                        @Override
                        public void onSuccess(WxPayBean result) {
                            try {
                                // The fields are copied from the server's signed reply, and
                                // packageValue is the fixed string WeChat Pay expects for app
                                // payments.
                                PayReq request = new PayReq();
                                request.appId = result.getAppid();
                                request.partnerId = result.getPartnerid();
                                request.prepayId = result.getPrepayid();
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = result.getNoncestr();
                                request.timeStamp = result.getTimestamp();
                                request.sign = result.getSign();
                                // sendReq hands the request to the WeChat app; the payment outcome
                                // does not come back through this callback.
                                api.sendReq(request);
                                materialDialog.dismiss();
                            } catch (Exception e) {
                                Log.e("PAY_GET", "异常：" + e.getMessage());
                                Toast.makeText(PaymentActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(int errorType, String message) {
                            super.onFailure(errorType, message);
                            showToast("微信订单请求失败");
                            materialDialog.dismiss();
                        }

                    });

                } else {
                    materialDialog.dismiss();
                    showToast("请安装微信");
                }

                break;

            case 3:
                // The wallet path needs no SDK; getPayDialog collects the password and posts it
                // itself.
                getPayDialog();
                break;

            case 4:
                showToast("尚在开发中，敬请期待。。。");
                break;
        }
    }

    /**
     * Both checks must pass, and the support check is skipped when WeChat is not installed.
     */
    private boolean isWXAppInstalledAndSupported() {

        return api.isWXAppInstalled() && api.isWXAppSupportAPI();

    }

    /**
     * Builds a custom MaterialDialog that shows the amount and a password grid. Confirming checks
     * the input locally first, then posts the password with the saved token to the balance-payment
     * endpoint.
     */
    private void getPayDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_pay_dialog, null);
        TextView txPrice = ButterKnife.findById(view, R.id.price);
        TextView findPayPassword = ButterKnife.findById(view, R.id.findPayPassword);
        final GridPasswordView mPswView = ButterKnife.findById(view, R.id.pswView);

        txPrice.setText(String.format("￥%s", money_pay));

        findPayPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number saved under "phone_num" is passed to VerifyPhoneActivity as the
                // "pay_phone" extra.
                pay_phone = PreferencesUtils.getString(PaymentActivity.this, "phone_num");

                Intent intent = new Intent(PaymentActivity.this, VerifyPhoneActivity.class);
                intent.putExtra("pay_phone", pay_phone);
                startActivity(intent);
            }
        });
        new MaterialDialog.Builder(this)
                .customView(view, false)
                .negativeText("取消")
                .positiveText("确认支付")
                .buttonsGravity(GravityEnum.CENTER)
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String payPassword = mPswView.getPassWord();
                        String payCode = PreferencesUtils.getString(PaymentActivity.this, "payCode");
                        // The checks run in order: fewer than six characters first, then a stored
                        // payCode of "1", which the toast reports as no password set. Only after
                        // both pass is the request sent.
                        if (payPassword.length() < 6) {
                            showToast("请输入完整支付密码");
                        } else if (payCode.equals("1")) {
                            showToast("支付密码未设置");
                        } else {
                            // The shared progress dialog covers the request, and both callbacks
                            // dismiss it.
                            materialDialog.show();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("token", PreferencesUtils.getString(PaymentActivity.this, "token"));
                            map.put("total", money_pay);
                            map.put("number", outTradeNo);
                            map.put("paymentcode", payPassword);
                            // The first argument here is this button callback object rather than
                            // the activity the other posts pass.
                            HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Alipay/updatebalancePays.action", map, new CallBack<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    materialDialog.dismiss();
                                    // Same routing as the Alipay handler: type "0" or "1" opens
                                    // the receipt and finishes, while any other type leaves this
                                    // screen open.
                                    if (pp_type.equals("0")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("money_pay", money_pay);
                                        bundle.putSerializable("store_name", store_name);
                                        startActivity(new Intent(PaymentActivity.this, PayResultActivity.class).putExtras(bundle));
                                        finish();
                                    } else if (pp_type.equals("1")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("money_pay", money_pay);
                                        bundle.putSerializable("store_name", store_name);
                                        startActivity(new Intent(PaymentActivity.this, PayResultActivity.class).putExtras(bundle));
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailure(int errorType, String message) {
                                    super.onFailure(errorType, message);
                                    materialDialog.dismiss();
                                }
                            });
                        }

                    }

                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super has started finishing, and passes this activity to cancelRequest, the
        // same object the Alipay and WeChat posts use as their first argument.
        HttpClient.cancelRequest(this);
    }



    private void StartNextActivity() {
        switch (pay_tag) {
            case 0:

                break;

            case 1:

                break;
        }
    }


    /**
     * Prefers payment over top-up when total_amount was supplied, copies the amount into pice for
     * WeChat, and hides qian for top-ups. When neither extra is present nothing changes and
     * pay_tag stays 0.
     */
    public void getMyIntent() {
        if ((money_pay != null)) {
            pay_tag = 0;
            textMoney.setText("￥" + money_pay);
            pice = money_pay;
        } else if (money_recharge != null) {
            pay_tag = 1;
            textMoney.setText("￥" + money_recharge);
            pice = money_recharge;
            qian.setVisibility(View.GONE);
        }
    }
}
