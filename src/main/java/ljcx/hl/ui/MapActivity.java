/*
 * Creates a location client in onCreate, starts it, and writes each reported location or failure
 * into one TextView. The client is destroyed with the activity.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import ljcx.hl.R;
import ljcx.hl.ui.base.BaseActivity;

/**
 * 我的位置: the map belongs to a map service, so this screen shows the device's current location
 * as text, from the location client.
 */
public class MapActivity extends BaseActivity {

    @BindView(R.id.map_location)
    TextView mapLocation;

    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_map);
        setTitle("我的位置");
        ButterKnife.bind(this);
        mapLocation.setText("正在定位…");
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                // An error code of 0 means a usable fix. A null location or any other code shows
                // the failure text instead of coordinates.
                if (loc != null && loc.getErrorCode() == 0) {
                    mapLocation.setText("经度：" + loc.getLongitude()
                            + "\n纬度：" + loc.getLatitude()
                            + "\n城市：" + loc.getCity()
                            + "\n地址：" + loc.getAddress());
                } else {
                    mapLocation.setText("定位失败");
                }
            }
        });
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is released here, and it must not be used after this call.
        locationClient.onDestroy();
    }
}
