/*
 * Runs the bank-card and withdrawal screens against the backend replacement after a demo login.
 * The private helpers chain the screens the way the app does. wallet() waits for the balance, and
 * addCard() goes from the wallet through AddBankActivity and the SMS check. withdrawal() types and
 * confirms an amount, and payDialog() sets the pay password, binds a card and types into the
 * password dialog. Each test then checks toasts and the backend state, where the demo user's
 * balance is 268.50 when no withdrawal has gone through.
 */
package ljcx.hl.ui;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import ljcx.hl.R;
import ljcx.hl.TestBackend;

import static ljcx.hl.ui.WalletActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add, show and unbind a bank card; withdraw to it with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        TestBackend.loginDemo();
    }

    @Test
    public void addShowAndUnbindACard() {
        // Only checks that BindBankActivity's add button starts AddBankActivity; the card itself
        // is added from the wallet by addCard() below.
        BindBankActivity bind = Robolectric.buildActivity(BindBankActivity.class).setup().get();
        TestBackend.click(bind.findViewById(R.id.add_bind_bank));
        TestBackend.next(bind, AddBankActivity.class);

        addCard();
        WalletActivity wallet = wallet();
        TestBackend.click(wallet.findViewById(R.id.wallet_bind_bank));
        BankDetailsActivity details = TestBackend.next(wallet, BankDetailsActivity.class);
        // The details screen fills its fields from a reply, so the bank name is awaited before
        // either field is read.
        TestBackend.await(() -> text(details, R.id.bank_name).equals("中国建设银行"));
        // Only the last four digits of the number typed in addCard(), 6222020200001234, are shown.
        assertEquals("**** **** **** 1234", text(details, R.id.bank_card));

        TestBackend.click(details.findViewById(R.id.remove_bank));
        TestBackend.await(details::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // An empty cards table shows the unbind reached the backend, not just the screen.
        assertEquals(0, backend.state().table("cards").size());
    }

    @Test
    public void withdrawWithThePayPassword() {
        // payDialog() types the right password here, so the withdrawal goes through and the screen
        // finishes.
        WithdrawalActivity withdrawal = payDialog("123456");
        TestBackend.await(withdrawal::isFinishing);
        assertEquals("提现已申请成功", ShadowToast.getTextOfLatestToast());
        // 268.50 minus the 100 withdrawn leaves 168.50, and the backend records the withdrawal as
        // stream 4 with a negative amount.
        assertEquals("168.50", balance());
        assertEquals("-100.00", State.str(backend.state().find("streams", "4"), "money"));
    }

    @Test
    public void wrongPayPasswordIsRefused() {
        // 654321 differs from the 123456 that payDialog() sets, so the backend refuses it; the
        // screen stays open and the balance is unchanged.
        WithdrawalActivity withdrawal = payDialog("654321");
        TestBackend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdrawal.isFinishing());
        assertEquals("268.50", balance());
    }

    @Test
    public void tooSmallOrTooLargeAmountsAreRefused() {
        // An amount of 1 is refused on the screen, before any request, so its toast can be read at
        // once without waiting.
        WithdrawalActivity withdrawal = withdrawal("1");
        assertEquals("总金额必须大于一元", ShadowToast.getTextOfLatestToast());
        ((EditText) withdrawal.findViewById(R.id.withdraw_money)).setText("268.51");
        // 268.51 is one cent over the 268.50 balance.
        TestBackend.click(withdrawal.findViewById(R.id.withdraw_sure));
        assertEquals("提现金额不足", ShadowToast.getTextOfLatestToast());
        ((EditText) withdrawal.findViewById(R.id.withdraw_money)).setText(".");
        // A lone "." is no amount at all and gets the same toast as 1.
        TestBackend.click(withdrawal.findViewById(R.id.withdraw_sure));
        assertEquals("总金额必须大于一元", ShadowToast.getTextOfLatestToast());
        // No shown dialog is still showing, so none of the three amounts got as far as the
        // pay-password dialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void withdrawalOpenedWhileTheNetworkIsDown() {
        // With the backend down, the wallet and withdrawal loads fail; awaitReplies lets those
        // failures arrive before any click.
        backend.down();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TestBackend.awaitReplies();
        TestBackend.click(wallet.findViewById(R.id.wallet_withdrawal));
        WithdrawalActivity withdrawal = TestBackend.next(wallet, WithdrawalActivity.class);
        TestBackend.awaitReplies();
        // The card never loaded, so the add button starts no screen.
        TestBackend.click(withdrawal.findViewById(R.id.withdraw_add));
        assertNull(shadowOf(withdrawal).getNextStartedActivity());
        ((EditText) withdrawal.findViewById(R.id.withdraw_money)).setText("100");
        // With no balance loaded, 100 is refused as more than the balance.
        TestBackend.click(withdrawal.findViewById(R.id.withdraw_sure));
        assertEquals("提现金额不足", ShadowToast.getTextOfLatestToast());
    }

    private String balance() {
        // Reads user 1's balance from the backend state rather than from any screen.
        return State.str(backend.state().find("users", "1"), "balance");
    }

    private WalletActivity wallet() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The balance text gets its currency sign once the wallet's reply has arrived.
        TestBackend.await(() -> text(wallet, R.id.wallet_balance).startsWith("￥"));
        return wallet;
    }

    /** From the wallet (no card yet): AddBankActivity, then the SMS check in VerifyPhoneActivity. */
    private void addCard() {
        WalletActivity wallet = wallet();
        TestBackend.click(wallet.findViewById(R.id.wallet_bind_bank));
        AddBankActivity add = TestBackend.next(wallet, AddBankActivity.class);
        // The bank list arrives by reply, so each pass clicks the picker again until the latest
        // dialog lists banks.
        TestBackend.await(() -> {
            TestBackend.click(add.findViewById(R.id.select_bank));
            return !((MaterialDialog) ShadowDialog.getLatestDialog()).getItems().isEmpty();
        });
        RecyclerView banks = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // A hold of 0 makes this a tap on the second bank in the list.
        TestBackend.touchRow(banks, 1, 0);
        ((EditText) add.findViewById(R.id.bank_card_num)).setText("6222020200001234");
        ((EditText) add.findViewById(R.id.bank_card_name)).setText("王小二");
        ((EditText) add.findViewById(R.id.bank_id_card)).setText("110101199001011234");
        ((EditText) add.findViewById(R.id.bank_phone)).setText("13900000001");
        TestBackend.click(add.findViewById(R.id.btn_add_bank_card));

        VerifyPhoneActivity verify = TestBackend.next(add, VerifyPhoneActivity.class);
        // The code's reply shows nothing, so awaitReplies waits for it before the code stored for
        // the card's phone is read from the backend state.
        TestBackend.click(verify.findViewById(R.id.text_getCode));
        EditText code = verify.findViewById(R.id.input_code);
        TestBackend.awaitReplies();
        code.setText(backend.state().code("13900000001"));
        TestBackend.click(verify.findViewById(R.id.btn_verify));
        // The verify screen stays open until the add-card reply arrives; only then does it show
        // the toast and finish.
        assertFalse(verify.isFinishing()); // until the card is added, so its answer shows
        TestBackend.await(() -> "添加银行成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(verify.isFinishing());
    }

    /** From the wallet to the withdrawal screen, with an amount typed and confirmed. */
    private WithdrawalActivity withdrawal(String money) {
        WalletActivity wallet = wallet();
        TestBackend.click(wallet.findViewById(R.id.wallet_withdrawal));
        WithdrawalActivity withdrawal = TestBackend.next(wallet, WithdrawalActivity.class);
        // Waits until the card's line has loaded before the amount is typed and confirmed.
        TestBackend.await(() -> text(withdrawal, R.id.withdraw_name).length() > 0);
        ((EditText) withdrawal.findViewById(R.id.withdraw_money)).setText(money);
        TestBackend.click(withdrawal.findViewById(R.id.withdraw_sure));
        return withdrawal;
    }

    /** A pay password 123456 set in SetPayPwdActivity, a card bound, 100 withdrawn with password typed. */
    private WithdrawalActivity payDialog(String password) {
        // The pay password is always set to 123456, so passing any other password to payDialog()
        // tests a wrong one.
        TestBackend.setPayPassword("123456");
        addCard();

        WithdrawalActivity withdrawal = withdrawal("100");
        // The card line ends with the last four digits of the card bound just before.
        assertTrue(text(withdrawal, R.id.withdraw_name).endsWith("1234)"));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The password is typed into the EditText that is the first child of the dialog's password
        // view.
        View psw = dialog.getCustomView().findViewById(R.id.pswView);
        ((EditText) ((ViewGroup) psw).getChildAt(0)).setText(password);
        TestBackend.click(dialog.getActionButton(DialogAction.POSITIVE));
        return withdrawal;
    }
}
