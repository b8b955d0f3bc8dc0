/*
 * Entry screen for binding a bank card, whose only action opens AddBankActivity.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ljcx.hl.R;
import ljcx.hl.ui.base.BaseActivity;

public class BindBankActivity extends BaseActivity {

    @BindView(R.id.add_bind_bank)
    TextView addBindBank;
    private String isBindBank;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bind_bank);
        setTitle("绑定银行卡");
        ButterKnife.bind(this);

        isBindBank = getIntent().getStringExtra("isBindBank");
    }

    /**
     * The switch has one case, which starts AddBankActivity without finishing this screen, so
     * pressing back returns here.
     */
    @OnClick({R.id.add_bind_bank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_bind_bank:
                startActivity(new Intent(this, AddBankActivity.class));
                break;
        }
    }

}
