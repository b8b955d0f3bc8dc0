/*
 * Lists the user's messages page by page using the token stored in preferences. It supports
 * pull-to-refresh and load-more, opens a message's details on tap, and deletes a message on long
 * press after confirmation. onRefresh resets to page 1, and getResult replaces or appends rows in
 * messageListBeen, which backs messageListAdapter. The list is reloaded from page 1 in onCreate,
 * in every onResume and after a successful delete. messageId is written by the tap and long-press
 * handlers and read by the detail intent and the delete request.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ljcx.hl.R;
import ljcx.hl.data.model.MessageBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.base.BaseActivity;
import ljcx.hl.ui.view.DividerItemDecoration;
import ljcx.hl.ui.view.GlideCircleTransform;

import me.xiaopan.android.preference.PreferencesUtils;

public class MessageActivity extends BaseActivity implements
        OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private BaseAdapter<MessageBean.MessageListBean> messageListAdapter;
    private List<MessageBean.MessageListBean> messageListBeen = new ArrayList<>();
    /**
     * token is read once in onCreate. messageId holds the id of the row tapped or long-pressed
     * most recently.
     */
    private String token, messageId;
    /**
     * 1-based page number sent as "page", with rows fixed at 20.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.swipe_list);
        ButterKnife.bind(this);
        setTitle("消息提醒");
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        token = PreferencesUtils.getString(this, "token");
        messageListAdapter = new BaseAdapter<MessageBean.MessageListBean>(R.layout.message_list_item, messageListBeen) {
            @Override
            protected void convert(BaseViewHolder helper, MessageBean.MessageListBean item) {
                super.convert(helper, item);
                // A read type of "1" draws the title in gray, and any other value draws it dark.
                // Both branches set the color because recycled rows would otherwise keep the
                // previous row's color.
                if (item.getReadtype().equals("1")) {
                    helper.setTextColor(R.id.message_title, ContextCompat.getColor(mContext, R.color.Gray));
                } else {
                    helper.setTextColor(R.id.message_title, ContextCompat.getColor(mContext, R.color.text_dark));
                }
                // The time must be a date and a time separated by a space. For a value shaped like
                // "yyyy-MM-dd HH:mm:ss" this yields "MM-dd" and "HH:mm". Without a space, index
                // [1] throws ArrayIndexOutOfBoundsException, and shorter parts make substring
                // throw.
                String mmdd = item.getTime().split(" ")[0].substring(5);
                String hhmm = item.getTime().split(" ")[1].substring(0, 5);
                helper.setText(R.id.message_title, item.getMessagetitle())
                        .setText(R.id.message_content, item.getMessage())
                        .setText(R.id.message_date, mmdd)
                        .setText(R.id.message_time, hhmm);
                // The message picture is cropped to a circle, with the square placeholder shown
                // while it loads.
                Glide.with(mContext).load(item.getPicture())
                        .crossFade().placeholder(R.mipmap.placeholder_square)
                        .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                        .into((ImageView) helper.getView(R.id.message_img));
            }
        };
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        swipeTarget.setAdapter(messageListAdapter);
        onRefresh();

        // The id is put in a Bundle as a Serializable under "messageId". MessageDetailActivity
        // reads it back with getStringExtra, which works because the value is a String.
        swipeTarget.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                messageId = messageListBeen.get(position).getMessageId();
                Bundle bundle = new Bundle();
                bundle.putSerializable("messageId", messageId);
                startActivity(new Intent(MessageActivity.this, MessageDetailActivity.class)
                        .putExtras(bundle));
            }
        });
        swipeTarget.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The id is stored before the dialog opens. The delete callback reads the field
                // only when the user confirms, so it sends whatever id the latest tap or long
                // press stored.
                messageId = messageListBeen.get(position).getMessageId();
                new MaterialDialog.Builder(MessageActivity.this)
                        .content("确定要删除该消息吗？")
                        .positiveText("删除")
                        .negativeText("不删除")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The delete request sends the token and the stored id. On success
                                // it shows a toast and reloads from page 1, so the removed row
                                // disappears.
                                HashMap<String, String> map = new HashMap<>();
                                map.put("token", token);
                                map.put("messageId", messageId);
                                HttpClient.post(this,
                                        "https://203.0.113.1:8080/hlAppService/HomePage/removeMessagees.action", map,
                                        new CallBack<String>() {
                                            @Override
                                            public void onSuccess(String result) {
                                                showToast("删除成功");
                                                onRefresh();
                                            }

                                            @Override
                                            public void onFailure(int errorType, String message) {
                                                super.onFailure(errorType, message);
                                                showToast("删除失败");
                                            }
                                        });
                            }
                        }).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        getResult(true);
    }

    private void getResult(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("page", String.valueOf(page));
        map.put("rows", "20");
        HttpClient.post(this,
                "https://203.0.113.1:8080/hlAppService/HomePage/messagees.action", map,
                new CallBack<MessageBean>() {

                    @Override
                    public void onSuccess(MessageBean result) {
                        // A refresh clears the rows before adding page 1, while a load-more
                        // appends to the rows already shown.
                        if (isRefresh) {
                            messageListBeen.clear();
                        }
                        // The empty-state toast appears only when no rows remain after the
                        // optional clear and the server returned zero rows. An empty later page
                        // with rows already shown gives no toast.
                        if (messageListBeen.isEmpty() && result.getMessageList().size() == 0) {
                            showToast("没有消息");
                        }
                        messageListBeen.addAll(result.getMessageList());
                        messageListAdapter.notifyDataSetChanged();
                        // The layout may be unbound by the time the callback runs, so it is
                        // checked for null before both indicators are stopped.
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int errorType, String message) {
                        super.onFailure(errorType, message);
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // The counter is advanced before the request so the request asks for the next page.
        page++;
        getResult(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen, for example from the detail screen, reloads from page 1 and
        // drops any later pages that were loaded.
        onRefresh();
    }
}
