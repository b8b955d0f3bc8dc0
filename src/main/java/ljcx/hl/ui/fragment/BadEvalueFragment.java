/*
 * Shows a paged, pull-to-refresh list of bad reviews for one commodity or one store, chosen by
 * which id the host activity's intent carries. onActivityCreated reads the ids, builds the row
 * adapter over the shared list and calls onRefresh. Refresh and load-more set page, then call
 * getCommodityResult when a commodity id exists, otherwise getResult when a store id exists. Both
 * request 20 items of the current page; on success they replace or append rows and notify the
 * adapter, and any outcome stops both spinners. Requests tied to the fragment are cancelled when
 * its view is destroyed.
 */
package ljcx.hl.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ljcx.hl.R;
import ljcx.hl.data.model.BadEvalueBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.base.BaseFragment;
import ljcx.hl.ui.view.DividerItemDecoration;
import ljcx.hl.ui.view.GlideCircleTransform;

public class BadEvalueFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private BaseAdapter<BadEvalueBean.badCommentListBean> quickAdapter;
    /**
     * Backing list handed to quickAdapter at construction; callbacks change it in place and then
     * notify, so it must stay the same list object.
     */
    private List<BadEvalueBean.badCommentListBean> list = new ArrayList<>();
    /**
     * Holds only the image adapter built for the most recently bound row; every bind creates a new
     * one.
     */
    private BaseAdapter<BadEvalueBean.badCommentListBean.CommentImgListBean> imageAdapter;
    /**
     * One-based page number sent as pageNo; onRefresh resets it to 1 and onLoadMore advances it
     * before requesting.
     */
    private int page = 1;
    private String shop_id;//店铺id
    private String commodityid;//商品id

    private String s_type;//判断跳转过来的状态
    ///Activity传递进来的值
    private String goods_id;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // Requires the intent to carry extras. Each value is read as Serializable and cast to
        // String, so a non-String value under any key throws ClassCastException. A missing key
        // yields null, which onRefresh uses to choose the endpoint.
        Bundle bundle = getActivity().getIntent().getExtras();
        shop_id = (String) bundle.getSerializable("storeid");
        commodityid = (String) bundle.getSerializable("commodityid");
        s_type = (String) bundle.getSerializable("type");
        goods_id = (String) bundle.getSerializable("goods_id");
        quickAdapter = new BaseAdapter<BadEvalueBean.badCommentListBean>(R.layout.evaluate_list_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, BadEvalueBean.badCommentListBean item) {
                // grade must parse as a float or binding the row throws NumberFormatException; for
                // example "4.5" shows four and a half stars.
                helper.setText(R.id.evaluate_nickname, item.getNickname())
                        .setRating(R.id.evaluate_rating, Float.parseFloat(item.getGrade()))
                        .setText(R.id.evaluate_time, item.getReviewtime())
                        .setText(R.id.evaluate_content, item.getReviewcontent());
                // An empty reply hides the reply line. A non-empty one shows it explicitly,
                // because recycled row views may still be hidden from a previous review.
                // getRecoilcontent must not return null here.
                if (item.getRecoilcontent().equals("")) {
                    helper.setVisible(R.id.evaluate_reply_content, false);
                } else {
                    helper.setVisible(R.id.evaluate_reply_content, true);
                    helper.setText(R.id.evaluate_reply_content, "店家回复：" + item.getRecoilcontent());
                }
                // The avatar is cropped to a circle and shows the square placeholder until it
                // loads.
                Glide.with(mContext).load(item.getHeadImg()).crossFade().placeholder(R.mipmap.placeholder_square).transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.evaluate_head_img));
                RecyclerView recyclerView = helper.getView(R.id.evaluate_img_list);
                // Each review's own image list drives a nested three-column grid inside the row,
                // with a fresh adapter on every bind.
                imageAdapter = new BaseAdapter<BadEvalueBean.badCommentListBean.CommentImgListBean>(R.layout.evaluate_img_item, item.getCommentImgList()) {
                    @Override
                    protected void convert(BaseViewHolder helper, BadEvalueBean.badCommentListBean.CommentImgListBean item) {
                        Glide.with(mContext).load(item.getCommentImg()).crossFade().placeholder(R.mipmap.placeholder_square).into((ImageView) helper.getView(R.id.evaluate_img_it));
                    }
                };
                recyclerView.setLayoutManager(new GridLayoutManager(BadEvalueFragment.this.getContext(), 3));
                recyclerView.setAdapter(imageAdapter);
            }
        };
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeTarget.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        swipeTarget.setAdapter(quickAdapter);
        // Loads the first page at once; if the intent has neither a commodity id nor a store id,
        // nothing is requested.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged with this fragment once its view is gone; the callbacks also
        // check swipeToLoadLayout for null before touching it.
        HttpClient.cancelRequest(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.swipe_list;
    }

    /**
     * Store variant: re-reads the store id, type and goods id from the intent, then posts storeid
     * with the current page. isRefresh decides whether results replace or extend the list.
     */
    private void getResult(boolean isRefresh) {
        ///接收传递的值
        Bundle bundle = getActivity().getIntent().getExtras();
        shop_id = (String) bundle.getSerializable("storeid");
        s_type = (String) bundle.getSerializable("type");
        goods_id = (String) bundle.getSerializable("goods_id");
        HashMap<String, String> map = new HashMap<>();
        map.put("storeid", shop_id);
        map.put("pageNo", String.valueOf(page));
        // Page size is fixed at 20 and pageNo carries the one-based page from the page field.
        map.put("pageCount", "20");
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Store/badStoreComment.action", map, new CallBack<BadEvalueBean>() {
            @Override
            public void onSuccess(BadEvalueBean result) {
                // A refresh replaces all rows; a load-more appends, so earlier pages stay above
                // the new one. getbadCommentList must not return null, or addAll throws.
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(result.getbadCommentList());
                quickAdapter.notifyDataSetChanged();
                // Both indicators are stopped whichever gesture started the request.
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
                // Only load-more advanced page before the call, so only it steps back. For
                // example, at page 2 a failed load-more to page 3 returns page to 2, and the next
                // swipe retries page 3. A failed refresh keeps page at 1 and leaves the old rows
                // in place.
                if (!isRefresh) page--;
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }

    /**
     * Commodity variant with the same flow as getResult. It posts the commodity id read in
     * onActivityCreated, which this method does not read again.
     */
    private void getCommodityResult(boolean isRefresh) {
        ///接收传递的值
        Bundle bundle = getActivity().getIntent().getExtras();
        shop_id = (String) bundle.getSerializable("storeid");
        s_type = (String) bundle.getSerializable("type");
        goods_id = (String) bundle.getSerializable("goods_id");
        HashMap<String, String> map = new HashMap<>();
        map.put("commodityid", commodityid);
        map.put("pageNo", String.valueOf(page));
        map.put("pageCount", "20");
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Store/badCommodityComment.action", map, new CallBack<BadEvalueBean>() {
            @Override
            public void onSuccess(BadEvalueBean result) {
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(result.getbadCommentList());
                quickAdapter.notifyDataSetChanged();
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
                if (!isRefresh) page--;
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        // When both ids are present the commodity id wins, so the store endpoint is used only
        // without a commodity id.
        if (commodityid != null) {
            getCommodityResult(true);
        } else if (shop_id != null) {
            getResult(true);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and taken back if it fails.
        page++;
        // Uses the same endpoint choice as onRefresh, so a load-more continues the list the
        // refresh started.
        if (commodityid != null) {
            getCommodityResult(false);
        } else if (shop_id != null) {
            getResult(false);
        }
    }
}
