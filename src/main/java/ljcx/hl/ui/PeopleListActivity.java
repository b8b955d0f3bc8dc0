/*
 * Shows a paged list of fans for the token and fansKind passed in the intent extras, fetched from
 * a fansList endpoint through HttpClient.post. onRefresh resets page to 1 and replaces the list,
 * and onLoadMore advances page and appends to it. Both share getResult, whose callback stops the
 * swipe indicators and updates shareListBeans, the list the adapter displays. A failed load-more
 * rolls page back, so the next attempt asks for the same page again. Tapping a row opens
 * FansActivity with that fan's details.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ljcx.hl.R;
import ljcx.hl.data.model.PeopleListBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.base.BaseActivity;
import ljcx.hl.ui.view.DividerItemDecoration;
import ljcx.hl.ui.view.GlideCircleTransform;

public class PeopleListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private String token;
    private String fansKind;
    /**
     * Backing list owned by the adapter; it is changed in place and then notified, never replaced,
     * so the adapter keeps seeing it.
     */
    private List<PeopleListBean.FansListBean> shareListBeans=new ArrayList<>();
    private BaseAdapter<PeopleListBean.FansListBean> shareListAdapter;

    /**
     * One-based page number sent with each request; getResult reads it, so onRefresh and
     * onLoadMore set it before calling.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.swipe_list);
        ButterKnife.bind(this);
        // Requires extras holding "token" and "fansKind" as Strings; fansKind is compared without
        // a null check.
        Bundle bundle=getIntent().getExtras();
        token=(String) bundle.getSerializable("token");
        fansKind=(String) bundle.getSerializable("fansKind");
        // Only kinds "1" and "2" set a title; any other value keeps the default title.
        if (fansKind.equals("1")){
            setTitle("一级好友");
        }else if (fansKind.equals("2")){
            setTitle("二级好友");
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        shareListAdapter = new BaseAdapter<PeopleListBean.FansListBean>(R.layout.share_list_item,shareListBeans){
            @Override
            protected void convert(BaseViewHolder helper, PeopleListBean.FansListBean item) {
                helper.setText(R.id.share_people_name,item.getNickname());
                Glide.with(mContext)
                     .load(item.getHeadImg())
                     .crossFade()
                     .placeholder(R.mipmap.placeholder_square)
                     .transform(new GlideCircleTransform(mContext))
                     .into((ImageView) helper.getView(R.id.share_people_img));

            }
        };
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        swipeTarget.setAdapter(shareListAdapter);

        // Initial load, run after the adapter is attached so the first result has somewhere to
        // show.
        onRefresh();
        // position indexes shareListBeans directly, which holds because the adapter displays
        // exactly that list.
        swipeTarget.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Bundle bundle=new Bundle();
                bundle.putSerializable("qr_code",shareListBeans.get(position).getQRcode());
                bundle.putSerializable("photo",shareListBeans.get(position).getHeadImg());
                bundle.putSerializable("nickname",shareListBeans.get(position).getNickname());
                bundle.putSerializable("firstfansnumber",shareListBeans.get(position).getFirstfansnumber());
                bundle.putSerializable("secondfansnumber",shareListBeans.get(position).getSecondfansnumber());
                bundle.putSerializable("shareURL",shareListBeans.get(position).getShareURL());
                startActivity(new Intent(PeopleListActivity.this,FansActivity.class).putExtras(bundle));
            }
        });

    }

    /**
     * isRefresh decides whether results replace or extend the list; the current page field is sent
     * along with a fixed page size of 20 rows.
     */
    private void getResult(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("fansKind",fansKind);
        map.put("page", String.valueOf(page));
        map.put("rows", "20");
        HttpClient.post(this, "https://hl-api.example:8080/hlAppService/Share/fansList.action", map, new CallBack<PeopleListBean>() {
            @Override
            public void onSuccess(PeopleListBean result) {
                // Clearing happens only once the response arrives, so the old rows stay visible
                // while a refresh is in flight.
                if (isRefresh) {
                    shareListBeans.clear();
                }
                // Both indicators are stopped because the same callback serves refresh and
                // load-more.
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
                // The toast shows only when nothing is shown and nothing came back; a load-more
                // that returns an empty page after earlier pages stays silent.
                if(shareListBeans.isEmpty() && result.getFansList().size()==0){
                    showToast("没有好友");
                }
                shareListBeans.addAll(result.getFansList());
                shareListAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
                // Undoes onLoadMore's increment: with page at 2, a failed load-more asks for 3,
                // fails, and returns page to 2, so the next swipe retries page 3.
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
        // Going back to page 1 makes the replacing fetch start from the first page.
        page = 1;
        getResult(true);

    }

    @Override
    public void onLoadMore() {
        // Incremented before the request is sent; getResult's failure path reverses it.
        page++;
        getResult(false);

    }
}
