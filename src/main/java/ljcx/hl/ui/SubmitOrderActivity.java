/*
 * Shows one goods item passed in through the intent extras, lets the user pick a quantity, keeps a
 * running total of unit price times quantity and submits an order to the goods-order endpoint. The
 * fields number and total are shared state: onCreate sets them to "1" and one unit price, the
 * quantity listener updates them, and onClick reads them to build the request. When the server
 * answers, the returned string becomes the trade number for PaymentActivity and this screen
 * closes.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.DecimalFormat;
import java.util.HashMap;

import ljcx.hl.R;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;
import ljcx.hl.ui.view.AmountView;

import me.xiaopan.android.preference.PreferencesUtils;

public class SubmitOrderActivity extends BaseActivity {

    @BindView(R.id.amountView)
    AmountView amountView;
    @BindView(R.id.good_name)
    TextView goodName;
    @BindView(R.id.good_price)
    TextView goodPrice;
    @BindView(R.id.good_total_prices)
    TextView goodTotalPrices;
    @BindView(R.id.good_btn)
    Button button;
    private String token;
    private String goods_name;
    private String price;
    private String store_name;
    private String number;
    private float total;
    private String storeid;
    private String costprice;
    private String commodityid;
    DecimalFormat decimalFormat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_submit_order);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // Each extra is cast straight to String, so an extra stored under another type throws
        // ClassCastException here.
        storeid = (String) bundle.getSerializable("storeid");
        commodityid = (String) bundle.getSerializable("commodityid");
        goods_name = (String) bundle.getSerializable("goods_name");
        price = (String) bundle.getSerializable("price");
        costprice = (String) bundle.getSerializable("costprice");
        store_name = (String) bundle.getSerializable("store_name");
        // The total starts as one unit; Float.parseFloat throws NumberFormatException if price is
        // not numeric.
        total = Float.parseFloat(price);
        number = "1";
        setTitle(store_name + "(" + goods_name + ")");
        token = PreferencesUtils.getString(this, "token");
        goodName.setText(store_name + "(" + goods_name + ")");
        goodPrice.setText("￥" + price);
        // This first total is printed from the raw float rather than through decimalFormat, so a
        // price of "12.5" shows as ￥12.5 until the quantity changes.
        goodTotalPrices.setText("￥" + total);
        decimalFormat = new DecimalFormat("0.00");
        amountView.setGoods_storage(10);
        amountView.setListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(int amount) {
                number = String.valueOf(amount);
                // The product is rounded to two decimals by formatting and parsing it back, e.g.
                // price "12.50" with amount 3 gives 37.5, then "37.50", then 37.5f, shown as
                // ￥37.50.
                total = Float.parseFloat(String.format("%.2f", Float.parseFloat(price) * amount));
                goodTotalPrices.setText("￥" + decimalFormat.format(total));
            }
        });
    }

    @OnClick(R.id.good_btn)
    public void onClick() {
        // All parameters are strings; number and total hold the last quantity chosen, or "1" and
        // one unit price if the quantity never changed.
        HashMap<String, String> map = new HashMap<>();
        map.put("commodityid", commodityid);
        map.put("costprice", costprice);
        map.put("number", number);
        map.put("price", price);
        map.put("storeid", storeid);
        map.put("token", token );
        map.put("total", decimalFormat.format(total));
        HttpClient.post(SubmitOrderActivity.this, "https://203.0.113.10:8080/hlAppService/My/goodsorder.action", map, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The server result is passed on unchanged as out_trade_no, together with the same
                // two-decimal total shown on screen.
                Intent intent = new Intent(SubmitOrderActivity.this, PaymentActivity.class);
                intent.putExtra("out_trade_no", result);
                intent.putExtra("subject", store_name + "(" + goods_name + ")");
                intent.putExtra("total_amount", decimalFormat.format(total));
                intent.putExtra("type", "1");
                startActivity(intent);
                // Finishing here means Back from the payment screen does not return to this form.
                finish();
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
            }
        });
    }
}
