/*
 * Builds a five-tab bottom navigation host and handles back presses with a two-press exit.
 * onCreate sets up the FragmentTabHost on R.id.container, adds one tab per position of tab_texts
 * and tab_icons, and then starts an update check. showMerchantTab and showHomeTab let other
 * screens switch tabs by index. finish removes this activity from the application's activity list
 * and cancels HTTP requests tagged with it.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

import ljcx.hl.AppApplication;
import ljcx.hl.R;
import ljcx.hl.common.util.UpdateUtils;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.SuperBaseActivity;
import ljcx.hl.ui.fragment.CaptureActivity;
import ljcx.hl.ui.fragment.HomeFragment;
import ljcx.hl.ui.fragment.MerchantFragment;
import ljcx.hl.ui.fragment.PersonalFragment;
import ljcx.hl.ui.fragment.ShareFragment;

public class MainActivity extends SuperBaseActivity {

    private FragmentTabHost tabhost;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * is always more than 2000 ms after it.
     */
    private long exitTime = 0;
    /**
     * tab_texts and tab_icons are parallel lists: index i gives the tag and label, and the icon,
     * for tab i. Adding or reordering a tab means changing both lists and the addTab calls
     * together. The middle entry uses a plain color instead of a selector drawable.
     */
    private List<String> tab_texts = Arrays.asList("首页", "商家", "", "收入", "个人");
    private List<Integer> tab_icons = Arrays.asList(
            R.drawable.main_home_selector,
            R.drawable.main_merchant_selector,
            R.color.colorWhite,
            R.drawable.main_share_selector,
            R.drawable.main_personal_selector
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabhost = findViewById(R.id.tabhost);
        // setup must run before any addTab call, because it binds the host to the fragment manager
        // and the container that tab fragments are placed in.
        tabhost.setup(this, getSupportFragmentManager(), R.id.container);
        tabhost.getTabWidget().setDividerDrawable(android.R.color.white);
        tabhost.addTab(tabhost.newTabSpec(tab_texts.get(0)).setIndicator(getTabItemView(0)),
                HomeFragment.class, null);
        tabhost.addTab(tabhost.newTabSpec(tab_texts.get(1)).setIndicator(getTabItemView(1)),
                MerchantFragment.class, null);
        tabhost.addTab(tabhost.newTabSpec(tab_texts.get(2)).setIndicator(getTabItemView(2)),
                CaptureActivity.class, null);
        tabhost.addTab(tabhost.newTabSpec(tab_texts.get(3)).setIndicator(getTabItemView(3)),
                ShareFragment.class, null);
        tabhost.addTab(tabhost.newTabSpec(tab_texts.get(4)).setIndicator(getTabItemView(4)),
                PersonalFragment.class, null);
        UpdateUtils.update(this, true);//更新
    }

    /**
     * Inflates one indicator view with no parent and fills its icon and label from the two lists.
     * index must be 0 to 4, or the list lookup throws.
     */
    private View getTabItemView(int index) {
        View view = getLayoutInflater().inflate(R.layout.item_tab_view, null);
        ImageView imageView = view.findViewById(R.id.item_icon);
        imageView.setImageResource(tab_icons.get(index));
        TextView textView = view.findViewById(R.id.item_text);
        textView.setText(tab_texts.get(index));
        return view;
    }

    /**
     * The indices follow the addTab order in onCreate: 0 is HomeFragment and 1 is
     * MerchantFragment.
     */
    public void showMerchantTab() {
        tabhost.setCurrentTab(1);
    }

    public void showHomeTab() {
        tabhost.setCurrentTab(0);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    public void exit() {
        // A press more than 2000 ms after the stored time shows the toast and restarts the window.
        // A second press within 2000 ms exits. For example, presses at 10000 and 11500 ms exit,
        // but presses at 10000 and 12500 ms only show the toast twice.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // The shared activity list is cleared before finish and System.exit end the process.
            AppApplication.getActivities().clear();
            finish();
            System.exit(0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every path that closes this activity unregisters it and drops its pending requests,
        // including the exit path above.
        AppApplication.getActivities().remove(this);
        HttpClient.cancelRequest(this);
    }
}
