/*
 * Relies entirely on WXCallbackActivity for WeChat callbacks, adding no code of its own.
 */
package ljcx.hl.wxapi;

import com.elbbbird.android.socialsdk.sso.wechat.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
