/*
 * Shows a paged, pull-to-refresh list of good reviews for one commodity or one store, chosen by
 * which id the host activity's intent carries. onActivityCreated reads the ids once, builds the
 * row adapter over the shared list and calls onRefresh. Refresh and load-more set page, then call
 * getCommodityResult when a commodity id exists, otherwise getResult when a store id exists. Each
 * request asks for 20 items; success replaces or extends the rows and notifies the adapter, and
 * any outcome stops both spinners. Pending requests are cancelled when the fragment's view is
 * destroyed.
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
import ljcx.hl.data.model.GoodEvalueBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.base.BaseFragment;
import ljcx.hl.ui.view.DividerItemDecoration;
import ljcx.hl.ui.view.GlideCircleTransform;

public class GoodEvalueFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private BaseAdapter<GoodEvalueBean.GoodCommentListBean> quickAdapter;
    /**
     * The adapter keeps this exact list, so the callbacks clear and fill it in place instead of
     * assigning a new one.
     */
    private List<GoodEvalueBean.GoodCommentListBean> list = new ArrayList<>();
    /**
     * Refers only to the image adapter of the row bound last; each bind creates a new one.
     */
    private BaseAdapter<GoodEvalueBean.GoodCommentListBean.CommentImgListBean> imageAdapter;
    /**
     * One-based page number; onRefresh sets 1, onLoadMore adds one before requesting.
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
        // Intent extras must exist. Values are cast to String, so another type under any of these
        // keys throws ClassCastException. Absent keys leave the fields null, and onRefresh relies
        // on that to pick an endpoint.
        Bundle bundle = getActivity().getIntent().getExtras();
        shop_id = (String) bundle.getSerializable("storeid");
        commodityid = (String) bundle.getSerializable("commodityid");
        s_type = (String) bundle.getSerializable("type");
        goods_id = (String) bundle.getSerializable("goods_id");
        quickAdapter = new BaseAdapter<GoodEvalueBean.GoodCommentListBean>(R.layout.evaluate_list_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, GoodEvalueBean.GoodCommentListBean item) {
                // A grade that does not parse as a float throws NumberFormatException while
                // binding; "3" gives three stars.
                helper.setText(R.id.evaluate_nickname, item.getNickname())
                        .setRating(R.id.evaluate_rating, Float.parseFloat(item.getGrade()))
                        .setText(R.id.evaluate_time, item.getReviewtime())
                        .setText(R.id.evaluate_content, item.getReviewcontent());
                // The reply line is set visible again for non-empty replies because recycled rows
                // may still be hidden from a review without one; getRecoilcontent must not be
                // null.
                if (item.getRecoilcontent().equals("")) {
                    helper.setVisible(R.id.evaluate_reply_content, false);
                } else {
                    helper.setVisible(R.id.evaluate_reply_content, true);
                    helper.setText(R.id.evaluate_reply_content, "店家回复：" + item.getRecoilcontent());
                }
                Glide.with(mContext).load(item.getHeadImg()).crossFade().placeholder(R.mipmap.placeholder_square).transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.evaluate_head_img));
                RecyclerView recyclerView = helper.getView(R.id.evaluate_img_list);
                // Each review's images fill a nested three-column grid inside its row, with a new
                // adapter per bind.
                imageAdapter = new BaseAdapter<GoodEvalueBean.GoodCommentListBean.CommentImgListBean>(R.layout.evaluate_img_item, item.getCommentImgList()) {
                    @Override
                    protected void convert(BaseViewHolder helper, GoodEvalueBean.GoodCommentListBean.CommentImgListBean item) {
                        Glide.with(mContext).load(item.getCommentImg()).crossFade().placeholder(R.mipmap.placeholder_square).into((ImageView) helper.getView(R.id.evaluate_img_it));
                    }
                };
                recyclerView.setLayoutManager(new GridLayoutManager(GoodEvalueFragment.this.getContext(), 3));
                recyclerView.setAdapter(imageAdapter);
            }
        };
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeTarget.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        swipeTarget.setAdapter(quickAdapter);
        // Requests page 1 right away; with neither id in the intent no request is made.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged with this fragment; the callbacks still null-check
        // swipeToLoadLayout before using it.
        HttpClient.cancelRequest(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.swipe_list;
    }

    /**
     * Store variant: uses the store id read in onActivityCreated and the current page; isRefresh
     * decides between replacing and appending.
     */
    private void getResult(boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("storeid", shop_id);
        map.put("pageNo", String.valueOf(page));
        // Page size is fixed at 20; pageNo is the one-based page field.
        map.put("pageCount", "20");
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Store/goodStoreComment.action", map, new CallBack<GoodEvalueBean>() {
            @Override
            public void onSuccess(GoodEvalueBean result) {
                // Refresh discards old rows; load-more appends after them. getGoodCommentList must
                // not return null, or addAll throws.
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(result.getGoodCommentList());
                quickAdapter.notifyDataSetChanged();
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
                // The list keeps its previous contents on failure; a failed load-more takes its page back.
                if (!isRefresh) page--;
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });

    }

    /**
     * Commodity variant, identical apart from sending commodityid to the commodity endpoint.
     */
    private void getCommodityResult(boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("commodityid", commodityid);
        map.put("pageNo", String.valueOf(page));
        map.put("pageCount", "20");
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Store/goodCommodityComment.action", map, new CallBack<GoodEvalueBean>() {
            @Override
            public void onSuccess(GoodEvalueBean result) {
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(result.getGoodCommentList());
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
        // A commodity id takes priority over a store id when both were passed in.
        if (commodityid != null) {
            getCommodityResult(true);
        } else if (shop_id != null) {
            getResult(true);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request; a failure takes it back.
        page++;
        // Same endpoint choice as onRefresh, so further pages come from the list that was
        // refreshed.
        if (commodityid != null) {
            getCommodityResult(false);
        } else if (shop_id != null) {
            getResult(false);
        }
    }
}
