/*
 * Displays the share rules as one bundled image, loaded with Glide into the bound ImageView;
 * dontAnimate() shows it without a fade-in.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import ljcx.hl.R;
import ljcx.hl.ui.base.BaseActivity;

public class ShareRuleActivity extends BaseActivity {

    @BindView(R.id.share_rule)
    ImageView shareRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_share_rule);
        setTitle("分享规则");
        ButterKnife.bind(this);

        Glide.with(this).load(R.mipmap.share_rule)
                .dontAnimate().into(shareRule);
    }
}
