/*
 * Shows a paged list of comments for either a commodity or a store, using ids read from the
 * hosting activity's intent extras, with pull-to-refresh and load-more. onRefresh resets page to 1
 * and onLoadMore advances it. Both call the commodity request when commodityid is set, and
 * otherwise the store request when shop_id is set. Each request posts the page number with a page
 * size of 20. On success it replaces the rows in list (refresh) or appends to them (load more),
 * and stops both swipe indicators. Each comment row builds its own three-column grid of images.
 */
package ljcx.hl.ui;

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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ljcx.hl.R;
import ljcx.hl.data.model.MediumEvalueBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.base.BaseFragment;
import ljcx.hl.ui.view.DividerItemDecoration;
import ljcx.hl.ui.view.GlideCircleTransform;

public class MediumEvalueFragment extends BaseFragment implements
        OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private List<MediumEvalueBean.MiddleCommentListBean> list = new ArrayList<>();
    private BaseAdapter<MediumEvalueBean.MiddleCommentListBean> quickAdapter;
    private BaseAdapter<MediumEvalueBean.MiddleCommentListBean.CommentImgListBean> imageAdapter;
    /**
     * 1-based page number sent as pageNo. It is advanced before a load-more request and stepped
     * back if that request fails.
     */
    private int page = 1;
    private String shop_id, commodityid, s_type, goods_id;

    @Override
    protected int getLayoutResource() {
        return R.layout.swipe_list;
    }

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
        // Each key is read as Serializable and cast to String. commodityid takes precedence over
        // shop_id when choosing which comments to load.
        Bundle bundle = getActivity().getIntent().getExtras();
        shop_id = (String) bundle.getSerializable("storeid");
        commodityid = (String) bundle.getSerializable("commodityid");
        s_type = (String) bundle.getSerializable("type");
        goods_id = (String) bundle.getSerializable("goods_id");

        quickAdapter = new BaseAdapter<MediumEvalueBean.MiddleCommentListBean>(R.layout.evaluate_list_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, MediumEvalueBean.MiddleCommentListBean item) {
                // grade must be a numeric string: "4.5" sets the rating bar to 4.5, while a
                // non-numeric or null value throws from Float.parseFloat.
                helper.setText(R.id.evaluate_nickname, item.getNickname())
                        .setRating(R.id.evaluate_rating, Float.parseFloat(item.getGrade()))
                        .setText(R.id.evaluate_time, item.getReviewtime())
                        .setText(R.id.evaluate_content, item.getReviewcontent());
                // Visibility is set in both branches because rows are recycled. A row reused from
                // a comment that had a reply would otherwise keep showing it. recoilcontent must
                // be non-null for equals to be called.
                if (item.getRecoilcontent().equals("")) {
                    helper.setVisible(R.id.evaluate_reply_content, false);
                } else {
                    helper.setVisible(R.id.evaluate_reply_content, true);
                    helper.setText(R.id.evaluate_reply_content, "店家回复：" + item.getRecoilcontent());
                }
                // The avatar is cropped to a circle by GlideCircleTransform, and the square
                // placeholder shows until it loads.
                Glide.with(mContext).load(item.getHeadImg())
                        .crossFade().placeholder(R.mipmap.placeholder_square)
                        .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                        .into((ImageView) helper.getView(R.id.evaluate_head_img));
                RecyclerView recyclerView = helper.getView(R.id.evaluate_img_list);
                // A new image adapter is built on every bind over this comment's image list.
                // Because it is assigned to the shared field, the field holds only the adapter of
                // the row bound most recently.
                imageAdapter = new BaseAdapter<MediumEvalueBean.MiddleCommentListBean.CommentImgListBean>(
                        R.layout.evaluate_img_item, item.getCommentImgList()) {
                    @Override
                    protected void convert(BaseViewHolder helper, MediumEvalueBean.MiddleCommentListBean.CommentImgListBean item) {
                        Glide.with(mContext).load(item.getCommentImg())
                                .crossFade().placeholder(R.mipmap.placeholder_square)
                                .into((ImageView) helper.getView(R.id.evaluate_img_it));
                    }
                };
                // Three columns per row, so five images lay out as a row of 3 and then a row of 2.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setAdapter(imageAdapter);
            }
        };
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeTarget.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        swipeTarget.setAdapter(quickAdapter);
        // The first page is loaded as soon as the views and adapter are ready.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests tagged with this fragment are cancelled when its views go away. The
        // callbacks also null-check swipeToLoadLayout before touching it.
        HttpClient.cancelRequest(this);
    }

    private void getResult(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("storeid", shop_id);
        map.put("pageNo", String.valueOf(page));
        map.put("pageCount", "20");
        HttpClient.post(this,
                "https://203.0.113.1:8080/hlAppService/Store/middleStoreComment.action", map,
                new CallBack<MediumEvalueBean>() {

                    @Override
                    public void onSuccess(MediumEvalueBean result) {
                        // A refresh clears the rows first so that only the new page 1 is shown. A
                        // load-more keeps the existing rows and appends the next page after them.
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(result.getMiddleCommentList());
                        quickAdapter.notifyDataSetChanged();
                        // Both indicators are stopped, whichever one started the request.
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int errorType, String message) {
                        super.onFailure(errorType, message);
                        // A failed load-more steps the counter back so that the next attempt asks
                        // for the same page. For example, page 2 goes to 3 in onLoadMore, the
                        // failure returns it to 2, and the next load-more requests page 3 again.
                        if (!isRefresh) page--;
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }
                });
    }

    /**
     * Same paging and callback handling as getResult, but keyed by commodityid and posted to the
     * commodity comment endpoint. Changes to the list, page or indicator handling need to be made
     * in both methods.
     */
    private void getCommodityResult(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("commodityid", commodityid);
        map.put("pageNo", String.valueOf(page));
        map.put("pageCount", "20");
        HttpClient.post(this,
                "https://203.0.113.1:8080/hlAppService/Store/middleCommodityComment.action", map,
                new CallBack<MediumEvalueBean>() {

                    @Override
                    public void onSuccess(MediumEvalueBean result) {
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(result.getMiddleCommentList());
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
        // If both ids are present, commodity comments are loaded. If neither is present, no
        // request is made.
        if (commodityid != null) {
            getCommodityResult(true);
        } else if (shop_id != null) {
            getResult(true);
        }
    }

    @Override
    public void onLoadMore() {
        // The counter is advanced before the request so the request sends the next page number.
        page++;
        if (commodityid != null) {
            getCommodityResult(false);
        } else if (shop_id != null) {
            getResult(false);
        }
    }
}
