/*
 * Shows the about screen: after binding views it fills the version labels from the stored
 * "ignoreVer" preference, and a tap on the update row hands off to UpdateUtils.update with false.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ljcx.hl.R;
import ljcx.hl.common.util.UpdateUtils;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

/**
 * 关于我们
 */

public class AboutActivity extends BaseActivity {
    @BindView(R.id.about_version)
    TextView aboutVersion;
    @BindView(R.id.about_new_version)
    TextView aboutNewVersion;
    @BindView(R.id.about_version_update)
    LinearLayout aboutVersionUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_about);
        ButterKnife.bind(this);

        setTitle("关于我们");

        // This prefixed label survives only in the else branch; the null and empty cases below
        // overwrite it with the bare version.
        aboutVersion.setText("当前版本号：3.0.5");
        String ignoreVersion = PreferencesUtils.getString(this, "ignoreVer");
        // A missing preference and an empty one are handled alike; any other stored value switches
        // the second label to the new-version notice.
        if (ignoreVersion == null) {
            aboutVersion.setText("3.0.5");
            aboutNewVersion.setText("3.0.5");
        } else if (ignoreVersion.equals("")) {
            aboutVersion.setText("3.0.5");
            aboutNewVersion.setText("3.0.5");
        } else {
            aboutNewVersion.setText("有新版本更新");
        }
    }

    @OnClick({R.id.about_version_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_version_update:
                UpdateUtils.update(this, false);
                break;
        }
    }
}
