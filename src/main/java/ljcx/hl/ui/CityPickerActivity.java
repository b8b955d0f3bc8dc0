/*
 * Lists the cities from a string-array resource and finishes after one tap. The extra read in
 * onCreate decides whether the chosen city is posted as an event or sent to a new MainActivity in
 * a Bundle.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import ljcx.hl.R;
import ljcx.hl.common.event.CooperEvent;
import ljcx.hl.ui.base.BaseActivity;

/**
 * 选择城市: with the extra cooper_type "1" (CooperationActivity) the chosen city goes back as a
 * CooperEvent; otherwise MainActivity starts again with the Bundle city that HomeFragment reads.
 */
public class CityPickerActivity extends BaseActivity {

    @BindView(R.id.city_list)
    ListView cityList;

    private String[] cities;
    private String cooper_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_city_picker);
        setTitle("选择城市");
        ButterKnife.bind(this);
        cooper_type = getIntent().getStringExtra("cooper_type");
        // The adapter is built on this same array, so a list position indexes it directly.
        cities = getResources().getStringArray(R.array.cities);
        cityList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String city = cities[position];
                // A missing extra is null here and falls through to the MainActivity branch.
                if ("1".equals(cooper_type)) {
                    EventBus.getDefault().post(new CooperEvent(city));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("city", city);
                    // The running MainActivity is replaced by one started with the city.
                    startActivity(new Intent(CityPickerActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtras(bundle));
                }
                // The picker closes in both branches and the user returns to the screen below.
                finish();
            }
        });
    }
}
