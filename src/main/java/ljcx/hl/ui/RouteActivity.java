package ljcx.hl.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ljcx.hl.R;
import ljcx.hl.ui.base.BaseActivity;

/**
 * 商家位置: the map and the route belong to a map service, so this screen shows the shop's
 * coordinates (extras x = longitude, y = latitude, Strings) and hands them to the device's map app.
 */
public class RouteActivity extends BaseActivity {

    @BindView(R.id.route_location)
    TextView routeLocation;
    @BindView(R.id.route_open)
    Button routeOpen;

    private String x;
    private String y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_route);
        setTitle("商家位置");
        ButterKnife.bind(this);
        x = getIntent().getStringExtra("x");
        y = getIntent().getStringExtra("y");
        if (TextUtils.isEmpty(x) || TextUtils.isEmpty(y)) {
            routeLocation.setText("暂无商家位置");
            routeOpen.setEnabled(false);
        } else {
            routeLocation.setText("经度：" + x + "\n纬度：" + y);
        }
    }

    @OnClick(R.id.route_open)
    public void onClick() {
        // geo:latitude,longitude; the q part asks the map app to mark the point.
        Uri uri = Uri.parse("geo:" + y + "," + x + "?q=" + y + "," + x);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            showToast("未找到地图应用");
        }
    }
}
