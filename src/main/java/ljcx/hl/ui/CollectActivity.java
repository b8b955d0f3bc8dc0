/*
 * Shows the user's saved items in two tabs: ShopCollectFragment first and GoodsCollectFragment
 * second. A FragmentTabHost places the selected fragment in container_collect, and each tab's
 * label is a custom inflated view.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.List;

import ljcx.hl.R;
import ljcx.hl.ui.base.BaseActivity;
import ljcx.hl.ui.fragment.GoodsCollectFragment;
import ljcx.hl.ui.fragment.ShopCollectFragment;

public class CollectActivity extends BaseActivity {

    @BindView(R.id.tabcontent)
    FrameLayout tabcontent;
    @BindView(R.id.tabhost_collect)
    FragmentTabHost tabhostCollect;
    @BindView(R.id.container_collect)
    FrameLayout container;

    /**
     * Each string is both the tab's tag and its visible label. Index 0 is the shop tab and index 1
     * the goods tab, matching the addTab order below.
     */
    private List<String> tab_texts = Arrays.asList("店铺收藏", "商品收藏");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_collect);
        setTitle("收藏列表");
        ButterKnife.bind(this);
        // setup must run before any addTab. The third argument makes fragments appear in
        // container_collect rather than in tabcontent.
        tabhostCollect.setup(this, getSupportFragmentManager(), R.id.container_collect);
        tabhostCollect.getTabWidget().setDividerDrawable(android.R.color.white);
        tabhostCollect.addTab(tabhostCollect.newTabSpec(tab_texts.get(0)).setIndicator(getTabItemView(0)), ShopCollectFragment.class, null);
        tabhostCollect.addTab(tabhostCollect.newTabSpec(tab_texts.get(1)).setIndicator(getTabItemView(1)), GoodsCollectFragment.class,null);
    }

    /**
     * Inflates a new label view on every call, so each tab gets its own instance. The index must
     * be 0 or 1, or tab_texts.get throws.
     */
    private View getTabItemView(int index) {
        View view = getLayoutInflater().inflate(R.layout.collect_tab_view,null);
        TextView textView = view.findViewById(R.id.collect_text);
        textView.setText(tab_texts.get(index));
        return view;
    }

}
