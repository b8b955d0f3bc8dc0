/*
 * Partnership request form. The user enters a name and phone number and picks a city in
 * CityPickerActivity, which fills the city field through a CooperEvent delivered by EventBus. The
 * confirm button posts name, phone, city text and stored token. A successful post opens a dialog
 * whose button leaves the screen. Registering in onCreate is paired with unregistering in
 * onDestroy.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import java.util.HashMap;

import ljcx.hl.R;
import ljcx.hl.common.event.CooperEvent;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CooperationActivity extends BaseActivity {
    @BindView(R.id.cooperation_img)
    ImageView cooperationImg;
    @BindView(R.id.cooperation_name)
    EditText cooperationName;
    @BindView(R.id.cooperation_phone)
    EditText cooperationPhone;
    @BindView(R.id.cooperation_city)
    TextView cooperationCity;
    @BindView(R.id.cooperation_sure)
    Button cooperationSure;
    /**
     * name, tel and code hold the values read on the most recent confirm click and are overwritten
     * on each one.
     */
    private String name;
    private String tel;
    private String code;
    private String token;
    private MaterialDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_cooperation);
        setTitle("我要合作");
        ButterKnife.bind(this);
        token = PreferencesUtils.getString(this,"token");
        // dontAnimate makes the image appear without a transition once it is loaded.
        Glide.with(this).load("http://203.0.113.10:81/hl/Files/Base/App/hezuo.jpg").dontAnimate().into(cooperationImg);
        // Built once and shown only after a successful submission; its button calls onBackPressed
        // to leave the form.
        dialog = new MaterialDialog.Builder(this).content(R.string.information_dialog).positiveText("我知道了")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        onBackPressed();
                    }
                })
                .build();
        // Registered after the views are bound, so an incoming event can set the city text right
        // away.
        EventBus.getDefault().register(this);
    }


    @OnClick({R.id.cooperation_city, R.id.cooperation_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cooperation_city:
                Bundle bundle = new Bundle();
                // The picker receives the String "1" under the key cooper_type, stored as a
                // Serializable extra.
                bundle.putSerializable("cooper_type","1");
                startActivity(new Intent(this, CityPickerActivity.class).putExtras(bundle));
                break;
            case R.id.cooperation_sure:
                name = cooperationName.getText().toString().trim();
                tel = cooperationPhone.getText().toString().trim();
                // The city is read from the label text exactly as shown. It is not checked for
                // emptiness, so it is sent even if no city was picked.
                code = cooperationCity.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请填写您的姓名");
                    // break leaves the switch before the request is built; name is checked before
                    // phone, so only one toast appears per click.
                    break;
                }
                if (TextUtils.isEmpty(tel)) {
                    showToast("请填写您的联系方式");
                    break;
                }
                HashMap<String,String> map = new HashMap<>();
                map.put("token", token);
                map.put("name",name);
                map.put("tel",tel);
                map.put("code",code);
                HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/addPartner.action", map, new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        dialog.show();
                    }
                    @Override
                    public void onFailure(int errorType, String message) {
                        // Failure is left to CallBack's default handling; the success dialog is
                        // not shown.
                        super.onFailure(errorType, message);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding and calling the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread. setText therefore
     * needs the event to be posted from the main thread.
     */
    @Subscribe
    public void onEventMainThread(CooperEvent event){
        cooperationCity.setText(event.getMsg());
    }
}
