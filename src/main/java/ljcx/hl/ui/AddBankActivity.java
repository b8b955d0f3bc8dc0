/*
 * Collects the data for adding a bank card: onCreate posts the saved token to fetch the bank list,
 * the picker dialog chooses a bank code from that list, and the submit button checks the five
 * inputs before passing them in a Bundle to VerifyPhoneActivity and closing this screen. The
 * picker is built from the names gathered so far, so it only has entries once the list response
 * has arrived.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ljcx.hl.R;
import ljcx.hl.data.model.AddBankListBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

public class AddBankActivity extends BaseActivity {
    @BindView(R.id.select_bank)
    TextView selectBank;
    @BindView(R.id.bank_card_num)
    EditText bankCardNum;
    @BindView(R.id.bank_card_name)
    EditText bankCardName;
    @BindView(R.id.bank_id_card)
    EditText bankIdCard;
    @BindView(R.id.bank_phone)
    EditText bankPhone;
    @BindView(R.id.btn_add_bank_card)
    Button btnAddBankCard;

    /**
     * Filled in step with addBankListBeen, so index i of the names matches bean i; the picker
     * relies on this to map a chosen row back to its bank code.
     */
    private List<String> bankname = new ArrayList<>();
    private List<AddBankListBean.BankListBean> addBankListBeen = new ArrayList<>();
    /**
     * Stays null until a bank is picked in the dialog, and the submit check treats null as empty.
     */
    private String bankCode;//银行简码
    private String token;//登录信息

    //添加银行卡填写信息
    private String holderName;//开户人姓名
    private String cardnumber;//卡号
    private String idnumber;//开户人身份证
    private String bankphone;//银行预留手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_bank);
        setTitle("添加银行卡");
        ButterKnife.bind(this);

        token = PreferencesUtils.getString(this, "token");

        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/addBankLists.action", map, new CallBack<AddBankListBean>() {
            @Override
            public void onSuccess(AddBankListBean result) {
                addBankListBeen.addAll(result.getBankList());
                for (AddBankListBean.BankListBean listBean : result.getBankList()) {
                    bankname.add(listBean.getBankName());
                }

            }

            @Override
            public void onFailure(int errorType, String message) {
                // Failures are passed on to the CallBack base handling; the lists then stay empty
                // and the picker has no banks to offer.
                super.onFailure(errorType, message);
            }
        });
    }

    @OnClick({R.id.select_bank, R.id.btn_add_bank_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_bank:
                new MaterialDialog.Builder(this).title("选择银行").items(bankname).itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which is the tapped row's index in bankname and is used directly on
                        // addBankListBeen; the shown text is copied into the select field.
                        bankCode = addBankListBeen.get(which).getBankCode();
                        selectBank.setText(text);
                    }
                }).positiveText(android.R.string.cancel).show();
                break;
            case R.id.btn_add_bank_card:
                // Each value is trimmed first, so input made only of spaces counts as empty in the
                // checks below.
                cardnumber = bankCardNum.getText().toString().trim();
                holderName = bankCardName.getText().toString().trim();
                bankphone = bankPhone.getText().toString().trim();
                idnumber = bankIdCard.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure, so only one toast
                // shows; with no bank picked and no card number, only the bank prompt appears.
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择银行");
                } else if (TextUtils.isEmpty(cardnumber)) {
                    showToast("请输入银行卡号");
                } else if (TextUtils.isEmpty(holderName)) {
                    showToast("请输入开户人姓名");
                } else if (TextUtils.isEmpty(idnumber)) {
                    showToast("请输入开户人身份证");
                } else if (TextUtils.isEmpty(bankphone)) {
                    showToast("请输入该银行预留手机号");
                } else {
                    // The bundle carries all five values; holderName is stored under the key
                    // "name" rather than its field name.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bankphone", bankphone);
                    bundle.putSerializable("bankCode", bankCode);
                    bundle.putSerializable("cardnumber", cardnumber);
                    bundle.putSerializable("idnumber", idnumber);
                    bundle.putSerializable("name", holderName);
                    startActivity(new Intent(this, VerifyPhoneActivity.class).putExtras(bundle));
                    // finish removes this form from the back stack, so returning from verification
                    // does not reopen it.
                    finish();
                }
                break;
        }
    }
}
