/*
 * Shows one shop's detail page: a photo banner, name, discount, rating and address, plus four
 * lists of info entries, products, reviews and nearby shops. onCreate reads the saved token, binds
 * each list's adapter to a list owned by the activity, then sends one of two POST requests chosen
 * by the intent extras: a storeid loads the shop directly, otherwise adId and kind load it through
 * an ad entry whose reply also supplies the storeid. Both success callbacks fill the same fields
 * (storeid, discount, name, type, phone, coordinates, kind code, collect state), and onClick later
 * reads them to build extras for the pay, route, product, review and nearby screens and to toggle
 * the collect state. Requests are posted with the activity as their first argument and cancelled
 * with it in onDestroy.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import ljcx.hl.common.util.Utils;
import ljcx.hl.data.model.ShopDetailBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.view.DividerItemDecoration;
import ljcx.hl.ui.view.GlideCircleTransform;
import ljcx.hl.ui.view.GlideImageLoader;

import me.xiaopan.android.preference.PreferencesUtils;

public class ShopDetailActivity extends AppCompatActivity {
    @BindView(R.id.shop_back)
    ImageView shopBack;
    @BindView(R.id.shop_collect)
    ImageView shopCollect;
    @BindView(R.id.shop_share)
    ImageView shopShare;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_discount)
    TextView shopDiscount;
    @BindView(R.id.shop_rating)
    RatingBar shopRating;
    @BindView(R.id.shop_phone)
    ImageView shopPhone;
    @BindView(R.id.shop_address)
    TextView shopAddress;
    @BindView(R.id.shop_introduce)
    RecyclerView shopIntroduce;
    @BindView(R.id.shop_products)
    RecyclerView shopProducts;
    @BindView(R.id.shop_evaluation)
    RecyclerView shopEvaluation;
    @BindView(R.id.shop_near)
    RecyclerView shopNear;
    @BindView(R.id.shop_pay)
    Button shopPay;
    @BindView(R.id.shop_products_more)
    RelativeLayout shopProductsMore;
    @BindView(R.id.shop_evaluation_more)
    RelativeLayout shopEvaluationMore;
    @BindView(R.id.shop_near_more)
    RelativeLayout shopNearMore;
    /**
     * Saved login token, or an empty string when none is stored; the collect branch of onClick
     * reads it again from preferences before posting.
     */
    private String token;
    private String storeid;
    /**
     * Collect state taken from the reply's fans value. "0" shows the collect_click icon and a tap
     * posts the cancel request; "1" shows the collect icon and a tap posts the collect request;
     * null or any other value leaves the icon alone and makes a tap do nothing.
     */
    private String collection;
    private String phone;
    /**
     * adId and kind are set only when the intent carries no storeid, and are sent only by
     * getResultFromAd.
     */
    private String adId;
    private String kind;
    /**
     * Banner image URLs, appended in reply order by each success callback and handed to the
     * banner.
     */
    private List<String> shopImg = new ArrayList<>();//图片资源集合
    /**
     * These lists are passed to the adapters when they are built, so the adapters show whatever
     * these lists hold after notifyDataSetChanged; they are cleared and refilled in place and
     * never reassigned.
     */
    private List<ShopDetailBean.CustomListBean> customListBeen = new ArrayList<>();
    private List<ShopDetailBean.CommodityListBean> commodityListBeen = new ArrayList<>();
    private List<ShopDetailBean.StorereviewListBean> storereviewListBeen = new ArrayList<>();
    private List<ShopDetailBean.NearListBean> nearListBeen = new ArrayList<>();
    /**
     * Filled only in getResultFromAd, with the image list of the first review in the reply.
     */
    private List<ShopDetailBean.StorereviewListBean.CommentImgListBean> evaluateImgBeen = new ArrayList<>();

    private BaseAdapter<ShopDetailBean.CustomListBean> customAdapter;
    private BaseAdapter<ShopDetailBean.CommodityListBean> commodityAdapter;
    private BaseAdapter<ShopDetailBean.StorereviewListBean> storereviewAdapter;
    /**
     * Reassigned every time a review row is bound, so it holds the adapter of the most recently
     * bound row.
     */
    private BaseAdapter<ShopDetailBean.StorereviewListBean.CommentImgListBean> imageAdapter;
    private BaseAdapter<ShopDetailBean.NearListBean> nearAdapter;
    /**
     * Coordinates from the reply, passed unchanged to RouteActivity; both stay null until a reply
     * has arrived.
     */
    private String x;
    private String y;
    private String store_name;
    private String types;
    /**
     * storeagio, types and store_name go to PayActivity; storeagio stays null until a reply
     * arrives, which the pay case checks.
     */
    private String storeagio;
    /**
     * Shop kind code from the reply, passed to the nearby-shops screen.
     */
    private String kindcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.bind(this);
        // Defaulting a missing token to an empty string keeps a null value out of every request
        // map built below.
        token = PreferencesUtils.getString(this, "token");
        if (token==null){
            token = "";
        }
        // The adapters must be attached before a request is sent, because the success callbacks
        // only add to the backing lists and notify these adapters.
        getAdapter();
        Intent intent = getIntent();
        storeid = intent.getStringExtra("storeid");

        // Without a storeid extra the shop is reached through an ad, and the ad reply supplies the
        // storeid used afterwards.
        if (storeid==null){
            adId = intent.getStringExtra("adId");
            kind = intent.getStringExtra("kind");
            onRefreshFromAd();
        }else {
            onRefresh();
        }

    }

    /**
     * 列表加载-加载完成listview
     */
    private void getAdapter() {
        // Each info entry row shows its title and content as plain text.
        customAdapter = new BaseAdapter<ShopDetailBean.CustomListBean>(R.layout.introduce_list_item, customListBeen) {
            @Override
            protected void convert(BaseViewHolder helper, ShopDetailBean.CustomListBean item) {
                helper.setText(R.id.introduce_title, item.getTitle())
                        .setText(R.id.introduce_content, item.getContent());
            }
        };
        // Fixed size and disabled nested scrolling are set the same way on all four lists of the
        // page.
        shopIntroduce.setHasFixedSize(true);
        shopIntroduce.setNestedScrollingEnabled(false);
        shopIntroduce.setLayoutManager(getLayoutManager(LinearLayoutManager.VERTICAL));
        shopIntroduce.setAdapter(customAdapter);

        commodityAdapter = new BaseAdapter<ShopDetailBean.CommodityListBean>(R.layout.products_list_item, commodityListBeen) {
            @Override
            protected void convert(BaseViewHolder helper, ShopDetailBean.CommodityListBean item) {
                helper.setText(R.id.products_name, item.getTradename())
                        .setText(R.id.products_spending_amount, "消费金额：￥" + item.getOriginalcost())
                        .setText(R.id.products_amount_paid, "实付金额：￥" + item.getCurrentprice());

                // Glide shows the square placeholder until the product picture has loaded, then
                // cross-fades to it.
                Glide.with(mContext).load(item.getPicture()).crossFade().placeholder(R.mipmap.placeholder_square).into((ImageView) helper.getView(R.id.products_img));
            }

        };
        shopProducts.setHasFixedSize(true);
        shopProducts.setNestedScrollingEnabled(false);
        shopProducts.setLayoutManager(new LinearLayoutManager(this));
        shopProducts.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        shopProducts.setAdapter(commodityAdapter);
        // A tap at position i opens ProductDetailActivity with the id of the product at that index
        // in commodityListBeen, which matches the adapter's order because the adapter wraps that
        // same list.
        shopProducts.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                String commodityid = commodityListBeen.get(i).getId();
                Bundle bundle = new Bundle();
                bundle.putSerializable("commodityid", commodityid);
                startActivity(new Intent(ShopDetailActivity.this, ProductDetailActivity.class).putExtras(bundle));
            }
        });

        storereviewAdapter = new BaseAdapter<ShopDetailBean.StorereviewListBean>(R.layout.evaluate_list_item, storereviewListBeen) {
            @Override
            protected void convert(BaseViewHolder helper, ShopDetailBean.StorereviewListBean item) {
                // 头像
                Glide.with(mContext)
                        .load(item.getHeadImg())
                        .crossFade()
                        .placeholder(R.mipmap.placeholder_square)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.evaluate_head_img));
                // 昵称、评分、时间、评论
                helper.setText(R.id.evaluate_nickname, item.getNickname())
                        .setRating(R.id.evaluate_rating, Float.parseFloat(item.getGrade()))
                        .setText(R.id.evaluate_time, item.getReviewtime())
                        .setText(R.id.evaluate_content, item.getReviewcontent());

                // An empty seller reply hides the reply view; a non-empty one is shown with the
                // seller-reply label in front. The equals call needs getRecoilcontent to be
                // non-null.
                if (item.getRecoilcontent().equals("")) {
                    helper.setVisible(R.id.evaluate_reply_content, false);
                } else {
                    helper.setVisible(R.id.evaluate_reply_content, true);
                    helper.setText(R.id.evaluate_reply_content, "卖家回复：" + item.getRecoilcontent());
                }

                //小评论图片
                final RecyclerView recyclerView = helper.getView(R.id.evaluate_img_list);
                // A new image adapter is built over this review's own image list on every bind, so
                // a recycled row never keeps the previous review's pictures.
                imageAdapter = new BaseAdapter<ShopDetailBean.StorereviewListBean.CommentImgListBean>(R.layout.evaluate_img_item, item.getCommentImgList()) {
                    @Override
                    protected void convert(BaseViewHolder helper, ShopDetailBean.StorereviewListBean.CommentImgListBean item) {

                        Glide.with(mContext)
                                .load(item.getCommentImg())
                                .crossFade()
                                .placeholder(R.mipmap.placeholder_square)
                                .into((ImageView) helper.getView(R.id.evaluate_img_it));
                    }
                };

                // Three columns per row: a review with 5 images shows a row of 3 and a row of 2.
                recyclerView.setLayoutManager(new GridLayoutManager(ShopDetailActivity.this, 3));
                recyclerView.setAdapter(imageAdapter);
            }

        };
        shopEvaluation.setHasFixedSize(true);
        shopEvaluation.setNestedScrollingEnabled(false);
        shopEvaluation.setLayoutManager(getLayoutManager(LinearLayoutManager.VERTICAL));
        shopEvaluation.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        shopEvaluation.setAdapter(storereviewAdapter);

        nearAdapter = new BaseAdapter<ShopDetailBean.NearListBean>(R.layout.store_item, nearListBeen) {
            @Override
            protected void convert(BaseViewHolder helper, ShopDetailBean.NearListBean item) {
                // Distance is shown as the string the server sent; the grade must be a numeric
                // string for parseFloat, as in the review rows.
                helper.setText(R.id.store_name, item.getStoreName())
                        .setText(R.id.store_feature, item.getStorefeature())
                        .setText(R.id.store_address, item.getAddress())
                        .setText(R.id.store_distance, item.getDistance())
                        .setRating(R.id.store_rating, Float.parseFloat(item.getGrade()));

                Glide.with(mContext).load(item.getPicture()).crossFade().placeholder(R.mipmap.placeholder_square).into((ImageView) helper.getView(R.id.store_img));

            }


        };
        shopNear.setHasFixedSize(true);
        shopNear.setNestedScrollingEnabled(false);
        shopNear.setLayoutManager(getLayoutManager(LinearLayoutManager.VERTICAL));
        shopNear.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        shopNear.setAdapter(nearAdapter);
        // A tap on a nearby shop opens another ShopDetailActivity with that shop's storeid, so the
        // new instance takes the direct storeid branch in onCreate.
        shopNear.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                String storeid = nearListBeen.get(i).getStoreid();
                Bundle bundle = new Bundle();
                bundle.putSerializable("storeid", storeid);
                startActivity(new Intent(ShopDetailActivity.this, ShopDetailActivity.class).putExtras(bundle));
            }
        });
    }

    /**
     * Non-reversed linear manager; used by the info, review and nearby lists, while the product
     * list uses LinearLayoutManager(this), which is also vertical.
     */
    protected LinearLayoutManager getLayoutManager(int orientation) {
        return new LinearLayoutManager(this, orientation, false);
    }

    /**
     * 加载数据
     */
    private void getResult(final boolean isRefresh) {
        // The request carries the shop id, the device id from Utils.getImei and the token, which
        // is an empty string when not logged in.
        HashMap<String, String> map = new HashMap<>();
        map.put("storeid", storeid);
        map.put("mid", Utils.getImei());
        map.put("token", token);
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Store/storeDetail.action", map, new CallBack<ShopDetailBean>() {
            @Override
            public void onSuccess(ShopDetailBean result) {
                // On a refresh, the info, review and nearby lists are cleared before being
                // refilled below, so a second load does not append the same rows again.
                if (isRefresh) {
                    //多次请求刷新数据
                    customListBeen.clear();
                    storereviewListBeen.clear();
                    nearListBeen.clear();
                }
                collection = result.getFans();
                // A null fans value leaves the collect icon as the layout defines it.
                if (collection!=null){
                    if (collection.equals("0")) {
                        shopCollect.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.collect_click));
                    } else if (collection.equals("1")) {
                        shopCollect.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.collect));
                    }
                }

                storeagio = result.getStoreDiscount();
                store_name = result.getStoreName();
                types = result.getType();
                shopName.setText(store_name);
                // The discount string is shown with the discount suffix appended, for example
                // "8.5" shows as "8.5折".
                shopDiscount.setText(storeagio + "折");
                shopAddress.setText(result.getStoreAddress());
                // getStoreGrade must be a numeric string, otherwise parseFloat throws inside the
                // callback.
                shopRating.setRating(Float.parseFloat(result.getStoreGrade()));
                phone =  result.getStoreTel();
                kindcode = result.getStorekind();
                x = result.getX();
                y = result.getY();

                //图片加载
                for (ShopDetailBean.PictureListBean pictureListBean : result.getPictureList()) {
                    String url = pictureListBean.getPicture();
                    shopImg.add(url);
                }
//        设置banner样式
                banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
//        设置图片加载器
                banner.setImageLoader(new GlideImageLoader());
//        设置图片集合
                banner.setImages(shopImg);
//        设置自动轮播
                banner.isAutoPlay(true);
//        设置轮播时间
                banner.setDelayTime(3000);
//        设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(BannerConfig.CENTER);
//		设置完成后开始
                banner.start();

                // The info list is filled regardless of its size; only the product, review and
                // nearby sections are hidden when empty.
                customListBeen.addAll(result.getCustomList());
                customAdapter.notifyDataSetChanged();

                commodityListBeen.addAll(result.getCommodityList());
                commodityAdapter.notifyDataSetChanged();

                // An empty review list hides both its "more" row and the list itself; no shown
                // code makes them visible again.
                if ((result.getStorereviewList().size() == 0)) {
                    shopEvaluationMore.setVisibility(View.GONE);
                    shopEvaluation.setVisibility(View.GONE);
                }

                if ((result.getNearList().size() == 0)) {
                    shopNearMore.setVisibility(View.GONE);
                    shopNear.setVisibility(View.GONE);
                }

                // Product section visibility is decided from the reply, while the rows themselves
                // were already added above.
                if ((result.getCommodityList().size() == 0)) {
                    shopProductsMore.setVisibility(View.GONE);
                    shopProducts.setVisibility(View.GONE);
                }

                storereviewListBeen.addAll(result.getStorereviewList());
                storereviewAdapter.notifyDataSetChanged();

                nearListBeen.addAll(result.getNearList());
                nearAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
            }
        });
    }

    /**
     * 刷新
     */

    public void onRefresh() {
        // The page always loads with isRefresh true, so each load clears its lists first.
        getResult(true);
    }


    /**
     * 加载数据
     */
    private void getResultFromAd(final boolean isRefresh) {
        // The ad entry request sends the ad id, device id, token and kind, with page and rows sent
        // as empty strings.
        HashMap<String, String> map = new HashMap<>();

        map.put("adId", adId);
        map.put("mid", Utils.getImei());
        map.put("token", token);
        map.put("kind", kind);
        map.put("page", "");
        map.put("rows", "");

        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/HomePage/enterAds.action", map, new CallBack<ShopDetailBean>() {
            @Override
            public void onSuccess(ShopDetailBean result) {
                // Unlike the direct load, this refresh also clears the product list before
                // refilling it.
                if (isRefresh) {
                    //多次请求刷新数据
                    customListBeen.clear();
                    commodityListBeen.clear();
                    storereviewListBeen.clear();
                    nearListBeen.clear();
                }
                // The storeid comes from the ad reply, so the collect, pay, products and reviews
                // taps work the same as on the direct path once it arrives.
                storeid = result.getStoreid();
                collection = result.getFans();
                if (collection!=null){
                    if (collection.equals("0")) {
                        shopCollect.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.collect_click));
                    } else if (collection.equals("1")) {
                        shopCollect.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.collect));
                    }
                }

                storeagio = result.getStoreDiscount();
                store_name = result.getStoreName();
                types = result.getType();

                shopName.setText(store_name);
                shopDiscount.setText(storeagio + "折");
                shopAddress.setText(result.getStoreAddress());
                // The same numeric-string rule for the store grade applies here as in getResult.
                shopRating.setRating(Float.parseFloat(result.getStoreGrade()));
                phone =  result.getStoreTel();
                kindcode = result.getStorekind();

                x = result.getX();
                y = result.getY();

                //图片加载
                for (ShopDetailBean.PictureListBean pictureListBean : result.getPictureList()) {
                    String url = pictureListBean.getPicture();
                    shopImg.add(url);
                }
//        设置banner样式
                banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
//        设置图片加载器
                banner.setImageLoader(new GlideImageLoader());
//        设置图片集合
                banner.setImages(shopImg);
//        设置自动轮播
                banner.isAutoPlay(true);
//        设置轮播时间
                banner.setDelayTime(3000);
//        设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(BannerConfig.CENTER);
//		设置完成后开始
                banner.start();

                customListBeen.addAll(result.getCustomList());
                customAdapter.notifyDataSetChanged();

                commodityListBeen.addAll(result.getCommodityList());
                commodityAdapter.notifyDataSetChanged();

                if ((result.getStorereviewList().size() == 0)) {
                    shopEvaluationMore.setVisibility(View.GONE);
                    shopEvaluation.setVisibility(View.GONE);
                }

                if ((result.getNearList().size() == 0)) {
                    shopNearMore.setVisibility(View.GONE);
                    shopNear.setVisibility(View.GONE);
                }

                if ((result.getCommodityList().size() == 0)) {
                    shopProductsMore.setVisibility(View.GONE);
                    shopProducts.setVisibility(View.GONE);
                }

                storereviewListBeen.addAll(result.getStorereviewList());
                storereviewAdapter.notifyDataSetChanged();

                nearListBeen.addAll(result.getNearList());
                nearAdapter.notifyDataSetChanged();

                // Only the first review's images are copied, and only when the reply has at least
                // one review.
                if (result.getStorereviewList().size() > 0) {
                    evaluateImgBeen.addAll(result.getStorereviewList().get(0).getCommentImgList());
                }
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
            }
        });
    }

    /**
     * 刷新
     */

    public void onRefreshFromAd() {
        // Loads the ad path with isRefresh true, so all four lists are cleared before refilling.
        getResultFromAd(true);
    }

    /**
     * One handler serves all nine bound views and switches on the clicked view's id.
     */
    @OnClick({R.id.shop_back, R.id.shop_share, R.id.shop_collect, R.id.shop_pay, R.id.shop_address,
            R.id.shop_phone, R.id.shop_products_more, R.id.shop_evaluation_more, R.id.shop_near_more})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.shop_back:
                finish();
                break;
            //分享
            case R.id.shop_share:
                // The share scene takes a scene number of 0, the app name, a title, a text, a logo
                // image address and the page link saved in preferences under "shareURL".
                SocialShareScene scene = new SocialShareScene(
                        0,   //分享场景
                        "惠了",  //需要分享应用的名称
                        "惠了",  //标题
                        "注册惠了，赚钱省钱都惠了",  //内容
                        "http://203.0.113.10:81/hl/Files/Base/App/logo.png",  //小图展示，网络地址
                        PreferencesUtils.getString(this,"shareURL"));  //打开网址

//打开分享
                SocialSDK.setDebugMode(true);
                SocialSDK.init("WX_APP_ID_PLACEHOLDER", "WB_APP_ID_PLACEHOLDER", "QQ_APP_ID_PLACEHOLDER");
                SocialSDK.shareTo(this, scene);

                break;
            //收藏
            case R.id.shop_collect:
                // Collecting needs a logged-in user; the token is read again so a login made after
                // onCreate is the one sent.
                if (AppApplication.IsLogin()) {
                    token = PreferencesUtils.getString(this, "token");
                    // Null-safe comparisons: with collection still null, because no reply has
                    // arrived or fans was missing, neither request is sent.
                    if ("1".equals(collection)) {
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("storeid", storeid);
                        map1.put("token", token);

                        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/shopfansCollect.action", map1, new CallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // On success the state and icon are flipped locally without
                                // reloading the page, so the next tap sends the cancel request.
                                collection = "0";
                                shopCollect.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.collect_click));
                                showToast("收藏成功");
                            }
                        });
                    } else if ("0".equals(collection)) {
                        HashMap<String, String> map2 = new HashMap<>();
                        map2.put("storeid", storeid);
                        map2.put("token", token);

                        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/shopfansCancel.action", map2, new CallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // Flipped back to "1", so the next tap sends the collect request
                                // again.
                                collection = "1";
                                shopCollect.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.collect));
                                showToast("取消收藏");
                            }
                        });
                    }
                } else {
                    showToast("请登录后收藏");
                }
                break;
            //支付
            case R.id.shop_pay:
                if (storeagio == null) {
                    break; // the shop's details have not arrived: PayActivity needs its discount
                }
                if (AppApplication.IsLogin()) {
                    // PayActivity receives the shop id, discount, type and name collected from the
                    // reply.
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("storeid", storeid);
                    bundle2.putSerializable("storeagio",storeagio);
                    bundle2.putSerializable("types",types);
                    bundle2.putSerializable("store_name", store_name);
                    startActivity(new Intent(ShopDetailActivity.this, PayActivity.class).putExtras(bundle2));
                } else {
                    showToast("请先登录");
                }
                break;
            //地址
            case R.id.shop_address:
                // The route screen gets the shop's coordinates as strings; both are null if tapped
                // before a reply.
                Bundle bundle = new Bundle();
                bundle.putSerializable("x", x);
                bundle.putSerializable("y", y);
                startActivity(new Intent(ShopDetailActivity.this, RouteActivity.class).putExtras(bundle));
                break;
            //电话
            case R.id.shop_phone:
                // With no phone number only a toast is shown; otherwise a confirm dialog is shown,
                // and its positive button opens the dialer with the number filled in through
                // ACTION_DIAL rather than placing the call.
                if (phone == null || phone.equals("")) {
                    showToast("商家暂时不支持电话拨打");
                }else {
                    new MaterialDialog.Builder(this)
                            .content("商家电话号码:" + phone)
                            .positiveText("拨号")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                                }}).show();
                }
                break;
            //商品更多
            case R.id.shop_products_more:
                // The products screen gets the shop name and id; either can be null if tapped
                // before a reply.
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("store_name", store_name);
                bundle3.putSerializable("storeid", storeid);
                startActivity(new Intent(ShopDetailActivity.this, ProductsMoreActivity.class).putExtras(bundle3));
                break;
            //评价更多
            case R.id.shop_evaluation_more:
                // The full review list screen is keyed by storeid alone.
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("storeid", storeid);
                startActivity(new Intent(ShopDetailActivity.this, DetailAllEvalueActivity.class).putExtras(bundle4));
                break;
            //周边更多
            case R.id.shop_near_more:
                Bundle bundle5 = new Bundle();
                // The nearby screen is keyed by the shop's kind code from the reply, not by
                // storeid.
                bundle5.putSerializable("kindcode", kindcode);
                startActivity(new Intent(ShopDetailActivity.this, NearStroeActivity.class).putExtras(bundle5));
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is removed from the application's activity list, and requests posted with
        // this activity as their first argument are cancelled.
        AppApplication.getActivities().remove(this);
        HttpClient.cancelRequest(this);
    }

    /**
     * 自定义吐司
     */
    public void showToast(String content) {
        // Uses the application context and Toaster's singleton toast for every message on this
        // page.
        Toaster toaster = new Toaster(getApplicationContext());
        toaster.showSingletonToast(content);
    }
}
