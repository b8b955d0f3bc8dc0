/*
 * Shows the details of one order. onCreate reads the saved token and the order id and name from
 * the launching Intent, then getResult posts the token and id and fills the bound views in the
 * success callback. The response's count decides the layout: an empty count gives the
 * discount-rate view with the cost price hidden, and any other count gives the price view with a
 * struck-through cost price and rows chosen by the state string. Rows that a case does not use are
 * set to GONE. The count and state fields are written only inside that callback.
 */
package ljcx.hl.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import ljcx.hl.R;
import ljcx.hl.data.model.OrderDetailsBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

public class OrderDetailsActivity extends BaseActivity {

    @BindView(R.id.order_details_img)
    ImageView orderDetailsImg;
    @BindView(R.id.order_details_name)
    TextView orderDetailsName;
    @BindView(R.id.order_details_discount)
    TextView orderDetailsDiscount;
    @BindView(R.id.order_costprice)
    TextView orderCostprice;
    @BindView(R.id.order_text1)
    TextView orderText1;
    @BindView(R.id.order_text2)
    TextView orderText2;
    @BindView(R.id.order_text3)
    TextView orderText3;
    @BindView(R.id.order_text4)
    TextView orderText4;
    @BindView(R.id.order_text5)
    TextView orderText5;
    @BindView(R.id.order_text6)
    TextView orderText6;
    @BindView(R.id.order_text7)
    TextView orderText7;
    @BindView(R.id.order_text8)
    TextView orderText8;
    @BindView(R.id.order_text9)
    TextView orderText9;
    @BindView(R.id.order_text10)
    TextView orderText10;
    @BindView(R.id.order_rqcode)
    ImageView orderRqcode;

    /**
     * Sent with the request as the login credential; read from preferences under the "token" key
     * in onCreate.
     */
    private String token;
    /**
     * The order id and display name both come from Intent extras, and only the id is sent to the
     * server.
     */
    private String sorderid;
    private String sordername;
    private String count;
    private String discount;
    private String state;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_order_details);
        setTitle("订单详情");
        ButterKnife.bind(this);

        // The token and both extras must be read before getResult, because its request map is
        // built from these fields.
        token = PreferencesUtils.getString(this, "token");
        sorderid = getIntent().getStringExtra("sorderid");
        sordername = getIntent().getStringExtra("sordername");
        // Runs after ButterKnife.bind, since the success callback writes into the bound views.
        getResult();
    }

    /**
     * Builds a form map of token and sorderid and posts it; the CallBack delivers the parsed
     * OrderDetailsBean to onSuccess on success, or passes errors to onFailure.
     */
    public void getResult() {
        HashMap<String, String> reg = new HashMap<>();
        reg.put("token", token);
        reg.put("sorderid", sorderid);
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/sorderText.action", reg,new CallBack<OrderDetailsBean>() {
            @Override
            public void onSuccess(OrderDetailsBean result) {
                // The placeholder image shows until the picture URL loads, and crossFade animates
                // the swap.
                Glide.with(OrderDetailsActivity.this)
                        .load(result.getPicture())
                        .crossFade()
                        .placeholder(R.mipmap.placeholder_square)
                        .into(orderDetailsImg);
                // The title comes from the Intent extra, not from the response.
                orderDetailsName.setText(sordername);
                count = result.getCount();
                state = result.getState();
                // An empty count selects the discount-rate layout: a storeagio of "8" shows as
                // "8折" with no cost price. Rows 1–7 hold the order number, state, pay time,
                // amounts and pay type, and rows 8–10 are hidden.
                if (count.equals("")) {
                    orderDetailsDiscount.setText(result.getStoreagio() + "折");
                    orderCostprice.setVisibility(View.GONE);
                    orderText1.setText("订单编号：" + result.getNumber());
                    orderText2.setText("订单状态：" + result.getState());
                    orderText3.setText("购买时间：" + result.getPaytime());
                    orderText4.setText("消费金额：￥" + result.getDealamount());
                    orderText5.setText("实付金额：￥" + result.getFactdealmoney());
                    orderText6.setText("不予折扣金额：￥" + result.getDiscountamount());
                    orderText7.setText("支付类型：" + result.getKing());
                    orderText8.setVisibility(View.GONE);
                    orderText9.setVisibility(View.GONE);
                    orderText10.setVisibility(View.GONE);
                } else {
                    // Any non-empty count selects the price layout, with the current price on top
                    // and the cost price beneath it.
                    orderDetailsDiscount.setText("￥" + result.getPrice());
                    orderCostprice.setText("￥" + result.getCostprice());
                    // setPaintFlags replaces every paint flag on this view with strike-through
                    // only.
                    orderCostprice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // For the unpaid state, rows 1–7 show the purchase figures and rows 8–10 are
                    // hidden, with no QR image.
                    if (state.equals("未支付")) {
                        orderText1.setText("订单编号：" + result.getNumber());
                        orderText2.setText("订单状态：" + result.getState());
                        orderText3.setText("购买时间：" + result.getBuytime());
                        orderText4.setText("商品原价：￥" + result.getCostprice());
                        orderText5.setText("折后价格：￥" + result.getPrice());
                        orderText6.setText("购买数量：" + result.getCount());
                        orderText7.setText("购买总价：￥" + result.getTotal());
                        orderText8.setVisibility(View.GONE);
                        orderText9.setVisibility(View.GONE);
                        orderText10.setVisibility(View.GONE);
                    } else if (state.equals("已支付")) {
                        // For the paid state, the QR image view is made visible and loaded from
                        // getRqimg, and rows 8 and 9 add pay time and pay type.
                        orderRqcode.setVisibility(View.VISIBLE);
                        Glide.with(OrderDetailsActivity.this).load(result.getRqimg()).into(orderRqcode);
                        orderText1.setText("订单编号：" + result.getNumber());
                        orderText2.setText("订单状态：" + result.getState());
                        orderText3.setText("购买时间：" + result.getBuytime());
                        orderText4.setText("商品原价：￥" + result.getCostprice());
                        orderText5.setText("折后价格：￥" + result.getPrice());
                        orderText6.setText("购买数量：" + result.getCount());
                        orderText7.setText("购买总价：￥" + result.getTotal());
                        orderText8.setText("支付时间：" + result.getPaytime());
                        orderText9.setText("支付类型：" + result.getKing());
                        orderText10.setVisibility(View.GONE);
                    } else if (state.equals("已支付") | state.equals("已退款")) {
                        orderText1.setText("订单编号：" + result.getNumber());
                        orderText2.setText("订单状态：" + result.getState());
                        orderText3.setText("购买时间：" + result.getBuytime());
                        orderText4.setText("商品原价：￥" + result.getCostprice());
                        orderText5.setText("折后价格：￥" + result.getPrice());
                        orderText6.setText("购买数量：" + result.getCount());
                        orderText7.setText("购买总价：￥" + result.getTotal());
                        orderText8.setText("支付时间：" + result.getPaytime());
                        orderText9.setText("支付类型：" + result.getKing());
                        orderText10.setVisibility(View.GONE);
                    } else if (state.equals("待评价") | state.equals("已评价")) {
                        orderText1.setText("订单编号：" + result.getNumber());
                        orderText2.setText("订单状态：" + result.getState());
                        orderText3.setText("购买时间：" + result.getBuytime());
                        orderText4.setText("商品原价：￥" + result.getCostprice());
                        orderText5.setText("折后价格：￥" + result.getPrice());
                        orderText6.setText("购买数量：" + result.getCount());
                        orderText7.setText("购买总价：￥" + result.getTotal());
                        orderText8.setText("支付时间：" + result.getPaytime());
                        orderText9.setText("支付类型：" + result.getKing());
                        orderText10.setText("使用时间：" + result.getUsetime());
                    }
                }
            }

            // Failures are left to the default CallBack handling.
            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
            }
        });
    }

}
