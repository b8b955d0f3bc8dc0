/*
 * Shows a sharing web page in a WebView, picking the page from the intent. With a share_url extra,
 * it loads that address at once under the title 分享注册. Without one, it first asks the server for
 * the share-rules address and loads it when the reply arrives. getResult() loads url_, so it must
 * run only after url_ is set.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import ljcx.hl.R;
import ljcx.hl.data.model.ShareRuleBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

public class ShareWebActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView shareWeb;

    private String share_url;
    /**
     * Address actually loaded, taken either from the extra or from the server reply.
     */
    private String url_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_h5);
        ButterKnife.bind(this);

        share_url = getIntent().getStringExtra("share_url");

        if (share_url == null) {
            setTitle("分享规则");
            HttpClient.post(this, "https://203.0.113.1:8080/hlAppService/Version/shareURL.action",
                    null, new CallBack<ShareRuleBean>() {
                        @Override
                        public void onSuccess(ShareRuleBean result) {
                            url_ = result.getShareURL();
                            getResult();
                        }
                    });
        } else {
            setTitle("分享注册");
            url_ = share_url;
            getResult();
        }
    }

    private void getResult() {
        shareWeb.getSettings().setJavaScriptEnabled(true);
        shareWeb.loadUrl(url_);
        // Loading the URL in the same view and returning true keeps tapped links inside this
        // WebView.
        shareWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }
}
