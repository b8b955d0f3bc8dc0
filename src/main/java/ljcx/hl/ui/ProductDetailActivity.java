/*
 * Shows one commodity, fetched by the intent's commodityid plus the stored login token, and fills
 * the name, two prices, an image banner, a description list and a review list. onCreate must build
 * the adapters in getAdapter before onRefresh, because the success callback fills their backing
 * lists and notifies them. The response also sets the collect state and the store and price fields
 * that the pay button later forwards to SubmitOrderActivity. The collect button toggles between
 * collect and cancel requests according to the collection value and flips it on success. onDestroy
 * cancels this activity's pending requests.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbbbird.android.socialsdk.SocialSDK;
import com.elbbbird.android.socialsdk.model.SocialShareScene;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ljcx.hl.AppApplication;
import ljcx.hl.R;
import ljcx.hl.common.util.Toaster;
import ljcx.hl.data.model.ProductsBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.view.DividerItemDecoration;
import ljcx.hl.ui.view.GlideCircleTransform;
import ljcx.hl.ui.view.GlideImageLoader;

import me.xiaopan.android.preference.PreferencesUtils;

public class ProductDetailActivity extends AppCompatActivity {

    @BindView(R.id.product_back)
    ImageView productBack;
    @BindView(R.id.product_share)
    ImageView productShare;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.product_collect)
    ImageView productCollect;
    @BindView(R.id.product_originalcost)
    TextView productOriginalcost;
    @BindView(R.id.product_currentprice)
    TextView productCurrentprice;
    @BindView(R.id.product_introduce)
    RecyclerView productIntroduce;
    @BindView(R.id.product_evaluation)
    RecyclerView productEvaluation;
    @BindView(R.id.product_pay)
    Button productPay;
    @BindView(R.id.product_evaluation_more)
    RelativeLayout productEvaluationMore;

    /**
     * Empty string when no token is stored, so the request map never holds a null token.
     */
    private String token;
    private String commodityid;
    private String checkId;
    private String goods_name;
    private String costprice;
    private String currentprice;
    private String store_name;
    private String storeid;
    /**
     * Collect state as a string, set from the server response and flipped by the collect buttons:
     * after a successful collect it becomes "0", after a cancel "1"; it stays null until details
     * arrive.
     */
    private String collection;
    private List<String> shopImg=new ArrayList<>();
    private List<ProductsBean.CustomListBean> customListBeen=new ArrayList<>();
    private List<ProductsBean.ReviewListBean> productreviewListBeen=new ArrayList<>();
    /**
     * Adapters keep references to the two lists above, which are only cleared and refilled, never
     * reassigned.
     */
    private BaseAdapter<ProductsBean.CustomListBean> customAdapter;
    private BaseAdapter<ProductsBean.ReviewListBean> productreviewAdapter;
    /**
     * Reassigned every time a review row is bound, so it only ever refers to the adapter of the
     * most recently bound row.
     */
    private BaseAdapter<ProductsBean.ReviewListBean.CommentImgListBean> imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        token= PreferencesUtils.getString(this,"token");
        if(token==null){
            token="";
        }
        // Must precede onRefresh: the response callback notifies customAdapter and
        // productreviewAdapter and would fail if they were still null.
        getAdapter();
        commodityid=getIntent().getStringExtra("commodityid");
        onRefresh();

    }

    /**
     * Not an override of any listener here; it just runs a replacing fetch.
     */
    public void onRefresh() {
        getResult(true);
    }

    /**
     * Sends commodityid and token; the success callback fills the screen, while failure only runs
     * the base CallBack handling and leaves the views as they are.
     */
    private void getResult(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("commodityid", commodityid);
        map.put("token", token);
        HttpClient.post(this, "https://hl-api.example:8080/hlAppService/Store/commodityDetail.action", map, new CallBack<ProductsBean>() {
            @Override
            public void onSuccess(ProductsBean result) {
                // Clears the description and review lists; the banner's image list shopImg is not
                // cleared here.
                if (isRefresh) {
                    customListBeen.clear();
                    productreviewListBeen.clear();
                }
                // A fans value other than "0" or "1" leaves the collect icon unchanged, and a null
                // one skips the icon entirely.
                collection=result.getFans();
                if (collection!=null){
                    if (collection.equals("0")){
                        productCollect.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.collect_click));
                    }else if (collection.equals("1")){
                        productCollect.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.collect));
                    }

                }

                // These fields feed the pay button's extras; currentprice being non-null is what
                // the pay case checks to know details arrived.
                storeid=result.getStoreid();
                goods_name=result.getTradename();
                currentprice=result.getCurrentprice();
                costprice=result.getOriginalcost();
                store_name=result.getStoreName();
                productName.setText(goods_name);
                // The view bound as product_originalcost shows the current price under the first
                // label, and product_currentprice shows the original cost under the second.
                productOriginalcost.setText("优惠价："+currentprice);
                productCurrentprice.setText("门市价："+costprice);

                // Every picture URL is appended to shopImg, in response order, for the banner.
                for (ProductsBean.PictureListBean pictureListBean:result.getPictureList()){
                    String url=pictureListBean.getPicture();
                    shopImg.add(url);
                }

                // Circle indicator centered at the bottom; auto-play advances every 3000 ms, and
                // start() shows the images passed in.
                banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                banner.setImageLoader(new GlideImageLoader());
                banner.setImages(shopImg);
                banner.isAutoPlay(true);
                banner.setDelayTime(3000);
                banner.setIndicatorGravity(BannerConfig.CENTER);
                banner.start();
                customListBeen.addAll(result.getCustomList());
                customAdapter.notifyDataSetChanged();
                // With no reviews both the list and the "more reviews" row are hidden; nothing
                // here makes them visible again.
                if(result.getReviewList().size()==0){
                    productEvaluationMore.setVisibility(View.GONE);
                    productEvaluation.setVisibility(View.GONE);
                }
                productreviewListBeen.addAll(result.getReviewList());
                productreviewAdapter.notifyDataSetChanged();

            }
            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);

            }
        });
    }

    /**
     * Builds and attaches both adapters over the still-empty lists so later notify calls have
     * something to update.
     */
    private void getAdapter() {
        customAdapter = new BaseAdapter<ProductsBean.CustomListBean>(R.layout.introduce_list_item,customListBeen) {
            @Override
            protected void convert(BaseViewHolder helper, ProductsBean.CustomListBean item) {
                helper.setText(R.id.introduce_title,item.getTitle())
                        .setText(R.id.introduce_content,item.getContent());

            }
        };
        productIntroduce.setHasFixedSize(true);
        // Nested scrolling is turned off for both lists.
        productIntroduce.setNestedScrollingEnabled(false);
        productIntroduce.setLayoutManager(getLayoutManager(LinearLayoutManager.VERTICAL));
        productIntroduce.setAdapter(customAdapter);

        // Each review row binds avatar, nickname, star rating, time and text, then gets its own
        // grid of comment images.
        productreviewAdapter = new BaseAdapter<ProductsBean.ReviewListBean>(R.layout.evaluate_list_item,productreviewListBeen) {
            @Override
            protected void convert(BaseViewHolder helper, ProductsBean.ReviewListBean item) {
                Glide.with(mContext).load(item.getHeadImg())
                        .crossFade()
                        .placeholder(R.mipmap.placeholder_square)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.evaluate_head_img));
                // grade must parse as a float: "4.5" becomes a 4.5 rating, while a null or
                // non-numeric grade throws during binding.
                helper.setText(R.id.evaluate_nickname,item.getNickname())
                        .setRating(R.id.evaluate_rating,Float.parseFloat(item.getGrade()))
                        .setText(R.id.evaluate_time,item.getReviewtime())
                        .setText(R.id.evaluate_content,item.getReviewcontent());

                // The image list lives inside the row layout, so it is found through the row's
                // holder.
                RecyclerView recyclerView=helper.getView(R.id.evaluate_img_list);

                // A new adapter over this review's own image list is made on each bind, so a
                // recycled row never keeps a previous review's images.
                imageAdapter=new BaseAdapter<ProductsBean.ReviewListBean.CommentImgListBean>(R.layout.evaluate_img_item,item.getCommentImgList()) {
                    @Override
                    protected void convert(BaseViewHolder helper, ProductsBean.ReviewListBean.CommentImgListBean item) {
                        Glide.with(mContext).load(item.getCommentImg())
                                .crossFade()
                                .placeholder(R.mipmap.placeholder_square)
                                .into((ImageView) helper.getView(R.id.evaluate_img_it));
                    }
                };
                // Three images per grid row: seven images fill rows of 3, 3 and 1.
                recyclerView.setLayoutManager(new GridLayoutManager(ProductDetailActivity.this,3));
                recyclerView.setAdapter(imageAdapter);

            }
        };
        productEvaluation.setHasFixedSize(true);
        productEvaluation.setNestedScrollingEnabled(false);
        productEvaluation.setLayoutManager(getLayoutManager(LinearLayoutManager.VERTICAL));
        productEvaluation.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        productEvaluation.setAdapter(productreviewAdapter);

    }

    /**
     * Returns a non-reversed layout manager in the given orientation.
     */
    protected LinearLayoutManager getLayoutManager(int orientation) {
        return new LinearLayoutManager(this, orientation, false);
    }

    /**
     * One handler for the five annotated ids, dispatched by view id.
     */
    @OnClick({R.id.product_back, R.id.product_share, R.id.product_collect, R.id.product_evaluation_more, R.id.product_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.product_back:
                finish();
                break;
            case R.id.product_share:
                // Shares a fixed title, text and logo together with the shareURL held in
                // preferences; the SDK is initialised on each tap before shareTo.
                SocialShareScene scene = new SocialShareScene(0, "惠了", "惠了", "注册惠了，赚钱省钱都惠了", "http://hl-api.example:81/hl/Files/Base/App/logo.png", PreferencesUtils.getString(this,"shareURL"));
                SocialSDK.setDebugMode(true);
                SocialSDK.init("YOUR_WEIXIN_APP_ID", "YOUR_WEIBO_APP_KEY", "YOUR_QQ_APP_ID");
                SocialSDK.shareTo(this, scene);
                break;
            case R.id.product_collect:
                // Collecting needs a login. checkId is (int)((r*9+1)*1000) with r in [0,1), giving
                // 1000 to 9999; r=0.5 gives 5.5*1000=5500.
                if (AppApplication.IsLogin()) {
                    // random four-digit check id sent with the collect request
                    checkId = String.valueOf((int) ((Math.random() * 9 + 1) * 1000));
                    // "1" sends the collect request and "0" the cancel; a null collection, before
                    // details load, matches neither and does nothing.
                    if ("1".equals(collection)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("commodityid", commodityid);
                        map.put("checkId", checkId);
                        map.put("token", token);
                        // Only success is handled: the state and icon change when the server
                        // confirms, and a failure leaves collection as it was.
                        HttpClient.post(this, "https://hl-api.example:8080/hlAppService/My/commodityfansCollect.action", map,new CallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                collection="0";
                                productCollect.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.collect_click));
                                showToast("收藏成功");
                            }
                        });
                    } else if ("0".equals(collection)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("commodityid", commodityid);
                        map.put("token", token);
                        // The cancel request carries no checkId, only the commodity and token.
                        HttpClient.post(this, "https://hl-api.example:8080/hlAppService/My/commodityCancel.action", map, new CallBack<String>() {

                            @Override
                            public void onSuccess(String result) {
                                collection="1";
                                productCollect.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.collect));
                                showToast("取消收藏");

                            }

                        });
                    }

                } else {
                    showToast("请登录后收藏");
                }
                break;
            case R.id.product_evaluation_more:
                // Passes only commodityid; DetailAllEvalueActivity fetches the full review list
                // itself.
                Bundle bundle=new Bundle();
                bundle.putSerializable("commodityid",commodityid);
                startActivity(new Intent(ProductDetailActivity.this,DetailAllEvalueActivity.class).putExtras(bundle));
                break;
            case R.id.product_pay:
                if (currentprice == null) {
                    break; // the goods' details have not arrived: SubmitOrderActivity needs its price
                }
                // Ordering needs a login; the extras carry store, goods and both prices, with
                // currentprice sent under the key "price".
                if (AppApplication.IsLogin()) {
                    Bundle bundle1=new Bundle();
                    bundle1.putSerializable("storeid",storeid);
                    bundle1.putSerializable("commodityid",commodityid);
                    bundle1.putSerializable("goods_name",goods_name);
                    bundle1.putSerializable("price",currentprice);
                    bundle1.putSerializable("costprice",costprice);
                    bundle1.putSerializable("store_name",store_name);
                    startActivity(new Intent(ProductDetailActivity.this,SubmitOrderActivity.class).putExtras(bundle1));

                } else {
                    showToast("请先登录");
                }


                break;
        }
    }
    /**
     * Removes this activity from the application's activity list and asks HttpClient to cancel
     * requests made with it as the context.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppApplication.getActivities().remove(this);
        HttpClient.cancelRequest(this);
    }

    /**
     * Builds a Toaster on the application context and shows the text through its singleton toast.
     */
    public void showToast(String content) {
        Toaster toaster = new Toaster(getApplicationContext());
        toaster.showSingletonToast(content);
    }
}
