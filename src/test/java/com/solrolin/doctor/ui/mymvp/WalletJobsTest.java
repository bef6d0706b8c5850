/*
 * Robolectric tests of the wallet screens. Each test signs in by saving the store's doctor as JSON
 * in the user preferences, then builds a screen (My tab, recharge, pay, bills, filters, withdraw,
 * exchange, card binding, deposit bank, account) and drives it with taps and typed text. It then
 * checks toasts, view texts, started intents and the store's rows. When one screen starts another,
 * the test captures the intent and builds the next activity from it itself, and answers travel
 * back through receiveResult. Asynchronous loads are awaited with waitUntil conditions and by
 * idling the main looper.
 */
package com.solrolin.doctor.ui.mymvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rentaria.util.sp.SPUtils;
import com.solrolin.doctor.R;
import com.solrolin.doctor.testing.AppTest;
import com.solrolin.doctor.ui.account.view.MyFragmentViewBinder;
import com.solrolin.doctor.ui.mymvp.view.activity.AccountDetailActivityMvp_;
import com.solrolin.doctor.ui.mymvp.view.activity.BillDetailActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.BindBankCardActivityMvp_;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.mymvp.view.activity.ChoiceBankAddressActivityMvp_;
import com.solrolin.doctor.ui.mymvp.view.activity.ChooseActivityMvp_;
import com.solrolin.doctor.ui.mymvp.view.activity.ChooseBankCardActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.MyAccountActivityMvp_;
import com.solrolin.doctor.ui.mymvp.view.activity.ChooseResultActivityMvp_;
import com.solrolin.doctor.ui.mymvp.view.activity.ExchangeActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.WithdrawActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.WithdrawDetailActivity_;
import com.solrolin.doctor.ui.paymvp.view.activity.PayActivityMvp_;
import com.solrolin.doctor.ui.paymvp.view.activity.ReChargeActivityMvp_;
import com.solrolin.doctor.widget.popup.DimmedPopupWindow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

/**
 * The wallet jobs of the My tab, driven through their screens against the server stand-in, logged
 * in as its first doctor (seeded balance 350.00, 1200 diamonds of which 800 exchangeable, one
 * withdraw card).
 */
public class WalletJobsTest extends AppTest {

    /**
     * The Robolectric application, used for string resources, preferences and the intents built by
     * hand below.
     */
    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Serializes the store's doctor map with Gson and saves it under SPUtils.USER_KEY in
     * SPUtils.USER_FILE; every test calls this first, so the signed-in user is already saved when
     * its screens are built.
     */
    private void signInStandInDoctor() {
        Map<String, String> user = new HashMap<>();
        user.put(SPUtils.USER_KEY, new Gson().toJson(server.store().doctor()));
        SPUtils.saveDatas(context(), SPUtils.USER_FILE, Context.MODE_PRIVATE, user);
    }

    private String text(int id) {
        return context().getString(id);
    }

    /**
     * Text of the most recent toast; tests read it right after a tap, so an older toast would
     * still be returned if the tap showed none.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Waits until the activity has started another one and returns that intent. The one-element
     * array lets the lambda keep the intent, since a lambda can capture only effectively final
     * locals. getNextStartedActivity removes the intent it returns, so the value must be kept from
     * the very call that found it non-null.
     */
    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The wallet_account row of the signed-in doctor, found by userId; tests read it after an
     * action to see the balance and diamond counts the store then holds.
     */
    private Map<String, Object> account() {
        return server.store().find("wallet_account", "userId", server.store().doctor().get("userId"));
    }

    /**
     * Checks that the My tab fills in balance and diamonds, and that its withdraw entry starts
     * WithdrawActivity_ with the seeded card and the balance.
     */
    @Test
    public void myTabShowsTheAccountAndHandsTheWithdrawCardOn() {
        signInStandInDoctor();
        // A bare FragmentActivity hosts the tab fragment in android.R.id.content; commitNow adds
        // it synchronously, so findViewById below already sees its views.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragmentViewBinder fragment = new MyFragmentViewBinder();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView balance = host.findViewById(R.id.tv_balance);
        TextView diamonds = host.findViewById(R.id.tv_diamond);
        // The account arrives asynchronously, so the test waits for the balance text; 350.00 is
        // the seeded balance with two decimals, and the diamonds are read only once it shows.
        waitUntil(() -> "350.00".equals(balance.getText().toString()));
        assertEquals("1200", diamonds.getText().toString());

        Intent[] started = new Intent[1];
        // The tap sits inside the waited condition, so each evaluation taps again. A tap made
        // before the card has loaded starts WithdrawActivity_ without a bankName; that intent is
        // consumed and skipped until one carries the card.
        waitUntil(() -> {
            tap(host.findViewById(R.id.tv_tx));
            started[0] = shadowOf(host).getNextStartedActivity();
            return started[0] != null && started[0].getStringExtra("bankName") != null;
        });
        Intent withdraw = started[0];
        assertEquals(WithdrawActivity_.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("工商银行", withdraw.getStringExtra("bankName"));
        // The balance travels as a double extra; 0 is the fallback when it is missing, and 0.001
        // the tolerance of the comparison.
        assertEquals(350.0, withdraw.getDoubleExtra("balance", 0), 0.001);
    }

    /**
     * Taps each of the ten grid entries in order and checks which activity each starts. Only the
     * end of the class name is compared, because the screens live in different packages.
     */
    @Test
    public void myTabGridOpensItsTenScreens() {
        signInStandInDoctor();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragmentViewBinder()).commitNow();
        RecyclerView grid = host.findViewById(R.id.rv_menu);
        String[] screens = {"FamilyDoctorMainActivityMvp_", "OutpatientSettingActivity_", "AppServiceApplyActivity_",
                "TransferSettingActivity_", "SecretSettingActivity_", "FDQAdviceRecodeActivity_", "CommentListActivity_",
                "HospToolActivityV2_", "MyVisitActivityMvp_", "ToExamineActivityV4_"};
        for (int i = 0; i < screens.length; i++) {
            // row waits until the grid has laid out at least i+1 children; the tap goes to the
            // entry's text view.
            tap(row(grid, i).findViewById(R.id.tv));
            // Read without waiting, because the start is expected during the tap itself; each read
            // removes the intent, so the next entry's start is the next one read.
            String opened = shadowOf(host).getNextStartedActivity().getComponent().getClassName();
            assertTrue(opened, opened.endsWith("." + screens[i]));
        }
    }

    /**
     * Recharges with the default tier, pays through the relalay_alipay row and checks that the
     * bill stays in progress while the diamond count is unchanged.
     */
    @Test
    public void rechargeEndsUnpaidAndTheBillSaysSo() {
        signInStandInDoctor();
        Activity recharge = Robolectric.buildActivity(ReChargeActivityMvp_.class).setup().get();
        RecyclerView tiers = recharge.findViewById(R.id.rv_content);
        // The rows are bound (and the default tier chosen) only when a frame lays the list out.
        waitUntil(() -> {
            // Advancing the main looper 50 ms per check lets frames run, which lays the list out
            // and binds its six tier rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return tiers.getAdapter() != null && tiers.getChildCount() == 6;
        });
        // No tier is tapped, so the default tier is recharged; the stored bill is asserted to ask
        // 50.0 for 500 vouchers.
        tap(recharge.findViewById(R.id.btn_recharge));
        Intent pay = nextStarted(recharge);
        assertEquals(PayActivityMvp_.class.getName(), pay.getComponent().getClassName());
        String orderId = pay.getStringExtra("order_id");
        Map<String, Object> bill = server.store().get("wallet_bill", orderId);
        assertEquals(50.0, ((Number) bill.get("payMoney")).doubleValue(), 0.001);
        assertEquals(500L, ((Number) bill.get("tradeVoucher")).longValue());

        // The pay screen is built here from the captured intent, not started by the recharge
        // screen.
        Activity payScreen = Robolectric.buildActivity(PayActivityMvp_.class, pay).setup().get();
        TextView money = payScreen.findViewById(R.id.tv_money);
        waitUntil(() -> money.getText().toString().startsWith("50.0"));
        tap(payScreen.findViewById(R.id.relalay_alipay));
        // The payment row is chosen before committing; the bill records that row's payment method,
        // asserted just below.
        tap(payScreen.findViewById(R.id.btn_commit_pay));
        Intent order = nextStarted(payScreen);
        assertEquals(BillDetailActivity_.class.getName(), order.getComponent().getClassName());
        assertEquals("支付宝支付", bill.get("payMethod"));

        Activity billScreen = Robolectric.buildActivity(BillDetailActivity_.class, order).setup().get();
        TextView status = billScreen.findViewById(R.id.tv_status);
        // Both the screen's status label and the stored payStatus must read in progress;
        // surplusVoucher staying at the seeded 1200 shows an unpaid recharge adds no diamonds.
        waitUntil(() -> "交易中".equals(status.getText().toString()) && "status_ing".equals(bill.get("payStatus")));
        assertEquals(1200L, ((Number) account().get("surplusVoucher")).longValue());
    }

    /**
     * Picks the diamond type and the income direction in the filter popups and checks that the
     * result screen lists only the matching bill.
     */
    @Test
    public void accountDetailFiltersTheBills() {
        signInStandInDoctor();
        Activity choose = Robolectric.buildActivity(ChooseActivityMvp_.class).setup().get();
        tap(choose.findViewById(R.id.rl_choose_type));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_diamond));
        tap(choose.findViewById(R.id.rl_input_output));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_input));
        // The result screen is built below from the intent this tap starts.
        tap(choose.findViewById(R.id.btn_index));
        Intent result = nextStarted(choose);
        assertEquals(ChooseResultActivityMvp_.class.getName(), result.getComponent().getClassName());

        Activity bills = Robolectric.buildActivity(ChooseResultActivityMvp_.class, result).setup().get();
        RecyclerView rows = bills.findViewById(R.id.rv_account_detail);
        // Waits until the adapter is a BaseRecyclerViewAdapter, the type whose getList gives the
        // rows counted below.
        waitUntil(() -> rows.getAdapter() instanceof BaseRecyclerViewAdapter);
        // Only the diamonds that came in: the seeded reward, not the withdrawal of money.
        assertEquals(1, ((BaseRecyclerViewAdapter<?>) rows.getAdapter()).getList().size());
    }

    /**
     * Shows, dismisses and reshows one DimmedPopupWindow, checking that the second showing also
     * dims the activity window to alpha 0.8 and that its dismissal restores 1; a zero delta
     * demands the exact values.
     */
    @Test
    public void aFilterPopupShownAgainDimsTheScreenAgainAndClosesAgain() {
        signInStandInDoctor();
        Activity choose = Robolectric.buildActivity(ChooseActivityMvp_.class).setup().get();
        DimmedPopupWindow popup = new DimmedPopupWindow(choose, R.layout.popwindow_choose);
        View parent = choose.findViewById(R.id.tv_choose_type);
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popup.dismiss();
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        assertEquals(0.8f, choose.getWindow().getAttributes().alpha, 0f);
        popup.dismiss();
        assertEquals(1f, choose.getWindow().getAttributes().alpha, 0f);
    }

    /**
     * Opens the bill list from the account screen's right title button and checks that its first
     * row opens a money bill.
     */
    @Test
    public void theAccountsBillsOpenFromTheAccountScreen() {
        signInStandInDoctor();
        Activity account = Robolectric.buildActivity(MyAccountActivityMvp_.class).setup().get();
        tap(account.findViewById(R.id.tv_right));
        Intent detail = nextStarted(account);
        assertEquals(AccountDetailActivityMvp_.class.getName(), detail.getComponent().getClassName());

        Activity bills = Robolectric.buildActivity(AccountDetailActivityMvp_.class, detail).setup().get();
        tap(row(bills.findViewById(R.id.rv_account_detail), 0));
        Intent bill = nextStarted(bills);
        assertEquals(BillDetailActivity_.class.getName(), bill.getComponent().getClassName());
        // The bill screen gets the bill's key as the id extra; looking it up in wallet_bill shows
        // that the first listed bill is a type_money one.
        assertEquals("type_money", server.store().get("wallet_bill", bill.getStringExtra("id")).get("chargeType"));
    }

    /**
     * Without a type_unit_money row in wallet_config the recharge screen's load finds no rule; the
     * screen then toasts and finishes.
     */
    @Test
    public void rechargeWithoutARuleSaysSoAndCloses() {
        signInStandInDoctor();
        // The rows are removed before the screen is built, so its first load already misses the
        // rule.
        server.store().list("wallet_config").removeIf(r -> "type_unit_money".equals(r.get("type")));
        Activity recharge = Robolectric.buildActivity(ReChargeActivityMvp_.class).setup().get();
        waitUntil(() -> text(R.string.tv_sorray_to_get_proporion_info).equals(toast()));
        assertTrue(recharge.isFinishing());
    }

    /**
     * Walks the withdraw form's checks in order (no card, no amount, over the balance, an amount
     * the 100 rule refuses), then withdraws 100 from 350, leaving 250.
     */
    @Test
    public void withdrawChecksTheFormThenHoldsTheMoney() {
        signInStandInDoctor();
        // Without the id, bankName and bankNo extras the screen has no card, so sending is refused
        // with please_choose_bank.
        Intent noCard = new Intent(context(), WithdrawActivity_.class).putExtra("balance", 350.0);
        Activity first = Robolectric.buildActivity(WithdrawActivity_.class, noCard).setup().get();
        tap(first.findViewById(R.id.btn_exchange));
        assertEquals(text(R.string.please_choose_bank), toast());

        Intent withCard = new Intent(context(), WithdrawActivity_.class).putExtra("balance", 350.0)
                .putExtra("id", "c1").putExtra("bankName", "工商银行").putExtra("icon", "bank/icbc.png")
                .putExtra("bankNo", "6222020200112233445");
        Activity withdraw = Robolectric.buildActivity(WithdrawActivity_.class, withCard).setup().get();
        EditText amount = withdraw.findViewById(R.id.et_exchange_number);
        TextView intro = withdraw.findViewById(R.id.tv_all_exchange);
        // The intro text is filled once the screen has loaded its withdraw rule; the checks below
        // are made only after that.
        waitUntil(() -> intro.getText().length() > 0);
        View send = withdraw.findViewById(R.id.btn_exchange);
        amount.setText("");
        tap(send);
        assertEquals(text(R.string.please_input_cash), toast());
        // 400 exceeds the balance of 350 passed in the intent.
        amount.setText("400");
        tap(send);
        assertEquals(text(R.string.need_less_balance), toast());
        amount.setText("150");
        tap(send);
        // 150 is below the balance but is refused with the rule's message formatted with 100,
        // while 100 itself passes next.
        assertEquals(String.format(text(R.string.withdraw_intro_should), 100), toast());
        amount.setText("100");
        tap(send);
        Intent detail = nextStarted(withdraw);
        assertEquals(WithdrawDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // 350 − 100 = 250: the stored balance is already lowered by the time the detail screen has
        // been started.
        assertEquals(250.0, ((Number) account().get("balance")).doubleValue(), 0.001);
    }

    /**
     * Checks that an empty amount is refused and that exchanging 100 of the 800 exchangeable
     * diamonds adds 10.00 to the balance: 350 + 10 = 360, and 800 − 100 = 700 stay exchangeable.
     */
    @Test
    public void exchangeChecksTheAmountThenTurnsDiamondsIntoBalance() {
        signInStandInDoctor();
        // notExchange and canExchange carry the seeded 1200 diamonds and the 800 of them that can
        // be exchanged.
        Intent intent = new Intent(context(), ExchangeActivity_.class).putExtra("notExchange", 1200).putExtra("canExchange", 800);
        Activity exchange = Robolectric.buildActivity(ExchangeActivity_.class, intent).setup().get();
        EditText amount = exchange.findViewById(R.id.et_exchange_number);
        tap(exchange.findViewById(R.id.btn_exchange));
        assertEquals(text(R.string.exchange_num), toast());
        amount.setText("100");
        tap(exchange.findViewById(R.id.btn_exchange));
        Intent bill = nextStarted(exchange);
        assertEquals(BillDetailActivity_.class.getName(), bill.getComponent().getClassName());
        assertEquals(360.0, ((Number) account().get("balance")).doubleValue(), 0.001);
        assertEquals(700L, ((Number) account().get("exchangeAble")).longValue());
    }

    /**
     * Waits for the appcompat AlertDialog a chooser row opens and confirms it without tapping an
     * item, so the selection it opened with is kept. The main looper is then idled so the
     * confirmation's work runs before the caller reads the field.
     */
    private static void pickFirstInChooser() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the bind-card form one field at a time, checking that each missing field is named in
     * turn: holder, bank, card type, card number, deposit bank. The full form then stores a card
     * with the chosen type and branch.
     */
    @Test
    public void bindingACardChecksEachFieldThenSavesIt() {
        signInStandInDoctor();
        Activity bind = Robolectric.buildActivity(BindBankCardActivityMvp_.class).setup().get();
        View save = bind.findViewById(R.id.btn_bind);
        tap(save);
        assertEquals(text(R.string.please_write_cardholder), toast());
        ((EditText) bind.findViewById(R.id.et_id_card)).setText("王明");
        tap(bind.findViewById(R.id.tv_bank_card));
        pickFirstInChooser();
        assertEquals("工商银行", ((TextView) bind.findViewById(R.id.tv_bank_card)).getText().toString());
        tap(save);
        assertEquals(text(R.string.please_choose_bank_type), toast());
        tap(bind.findViewById(R.id.tv_bank_type));
        pickFirstInChooser();
        tap(save);
        assertEquals(text(R.string.please_write_card_number), toast());
        ((EditText) bind.findViewById(R.id.et_card_number)).setText("6217000010002000300");
        tap(save);
        assertEquals(text(R.string.please_write_deposit_bank), toast());

        tap(bind.findViewById(R.id.rl_deposit));
        Intent address = nextStarted(bind);
        assertEquals(ChoiceBankAddressActivityMvp_.class.getName(), address.getComponent().getClassName());
        // The deposit-bank screen is not built; its answer is handed to the bind screen with
        // receiveResult, using the extra keys that screen returns.
        Intent chosen = new Intent().putExtra("BANK_PROVINCE", "四川省").putExtra("BANK_CITY", "成都市").putExtra("BANK_NAME", "高新支行");
        shadowOf(bind).receiveResult(address, Activity.RESULT_OK, chosen);
        tap(save);
        // Waits until exactly one stored card carries the new number, so a duplicated save would
        // also fail the wait.
        waitUntil(() -> server.store().where("wallet_card", "backCardNo", "6217000010002000300").size() == 1);
        Map<String, Object> card = server.store().where("wallet_card", "backCardNo", "6217000010002000300").get(0);
        assertEquals("储蓄卡", card.get("bankCardName"));
        assertEquals("高新支行", card.get("openingBank"));
    }

    /**
     * Checks the deposit-bank screen's two refusals (no province and city, then no branch name)
     * and that a complete entry finishes with RESULT_OK and the branch name in the result.
     */
    @Test
    public void depositBankNeedsAnAddressAndAName() {
        signInStandInDoctor();
        Activity empty = Robolectric.buildActivity(ChoiceBankAddressActivityMvp_.class).setup().get();
        tap(empty.findViewById(R.id.btn_sure));
        assertEquals(text(R.string.tv_please_choice_the_address_of_bank), toast());

        Intent placed = new Intent(context(), ChoiceBankAddressActivityMvp_.class)
                .putExtra("BANK_PROVINCE", "四川省").putExtra("BANK_CITY", "成都市");
        Activity address = Robolectric.buildActivity(ChoiceBankAddressActivityMvp_.class, placed).setup().get();
        tap(address.findViewById(R.id.btn_sure));
        assertEquals(text(R.string.tv_please_input_the_address_of_bank), toast());
        ((EditText) address.findViewById(R.id.et_bank_name)).setText("高新支行");
        tap(address.findViewById(R.id.btn_sure));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        assertNotNull(shadowOf(address).getResultIntent());
        assertEquals("高新支行", shadowOf(address).getResultIntent().getStringExtra("BANK_NAME"));
    }

    /** A second card of the doctor's, not the withdraw card. */
    private void addSecondCard() {
        Map<String, Object> card = new LinkedHashMap<>(server.store().get("wallet_card", "c1"));
        card.put("id", "c2");
        card.put("backCardNo", "6217000010002000300");
        card.put("status", 1L);
        server.store().put("wallet_card", card);
    }

    /**
     * Idles the main looper 50 ms per check until the list has more than index children, then
     * returns the child at that index: its place among laid-out children, not an adapter position.
     */
    private static View row(RecyclerView list, int index) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.getChildCount() > index;
        });
        return list.getChildAt(index);
    }

    /**
     * With c2 added, moves the withdraw card from c1 to c2, checks that a withdrawal then goes to
     * c2's number, and deletes c1.
     */
    @Test
    public void myAccountMovesTheWithdrawCardAndDeletesACard() {
        signInStandInDoctor();
        addSecondCard();
        Activity account = Robolectric.buildActivity(MyAccountActivityMvp_.class).setup().get();
        TextView balance = account.findViewById(R.id.tv_balance);
        RecyclerView cards = account.findViewById(R.id.rvs_bank_card);
        waitUntil(() -> "350.00".equals(balance.getText().toString()));
        // tv_can_not_exchange shows the diamonds that cannot be exchanged: 1200 − 800 = 400.
        assertEquals("400", ((TextView) account.findViewById(R.id.tv_can_not_exchange)).getText().toString());

        // Row 1 is the second card; tapping its default label makes it the withdraw card.
        tap(row(cards, 1).findViewById(R.id.tv_default));
        waitUntil(() -> text(R.string.default_card).equals(
                ((TextView) row(cards, 1).findViewById(R.id.tv_default)).getText().toString()));
        // c2 becomes 3 and c1 goes back to 1, so a single card holds the withdraw status.
        assertEquals(3L, Store.num(server.store().get("wallet_card", "c2").get("status")));
        assertEquals(1L, Store.num(server.store().get("wallet_card", "c1").get("status")));
        tap(account.findViewById(R.id.tv_cash_withdrew));
        Intent withdraw = nextStarted(account);
        assertEquals("6217000010002000300", withdraw.getStringExtra("bankNo"));

        // Row 0 is c1; deleting it must remove the row from the store and leave one card in the
        // list.
        tap(row(cards, 0).findViewById(R.id.iv_delete));
        waitUntil(() -> server.store().get("wallet_card", "c1") == null && cards.getAdapter().getItemCount() == 1);
    }

    /**
     * Checks that choosing the second card on the card list hands it back to the withdraw screen,
     * which then names its bank and last four digits.
     */
    @Test
    public void withdrawTakesTheCardChosenFromTheList() {
        signInStandInDoctor();
        addSecondCard();
        Intent intent = new Intent(context(), WithdrawActivity_.class).putExtra("balance", 350.0);
        Activity withdraw = Robolectric.buildActivity(WithdrawActivity_.class, intent).setup().get();
        tap(withdraw.findViewById(R.id.ll_choose_bank));
        Intent choose = nextStarted(withdraw);
        assertEquals(ChooseBankCardActivity_.class.getName(), choose.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(ChooseBankCardActivity_.class, choose).setup().get();
        // Tapping a card sets RESULT_OK on the list screen; its result intent is handed to the
        // withdraw screen with receiveResult, paired with the intent that started the list.
        tap(row(list.findViewById(R.id.rvs_choose_bank_card), 1));
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(withdraw).receiveResult(choose, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The label is the bank name followed by the card number's last four digits in brackets:
        // 6217000010002000300 ends in 0300.
        assertEquals("工商银行(0300)", ((TextView) withdraw.findViewById(R.id.tv_choose_bank)).getText().toString());
    }

    /**
     * Moves the withdraw card to c2 on the account screen and checks that a withdrawal of 100
     * started from there succeeds, leaving 250.
     */
    @Test
    public void aWithdrawAfterMovingTheWithdrawCardGoesToThatCard() {
        signInStandInDoctor();
        addSecondCard();
        Activity account = Robolectric.buildActivity(MyAccountActivityMvp_.class).setup().get();
        RecyclerView cards = account.findViewById(R.id.rvs_bank_card);
        tap(row(cards, 1).findViewById(R.id.tv_default));
        TextView balance = account.findViewById(R.id.tv_balance);
        // Waits for the store, the row label and the loaded balance together, so that the withdraw
        // tap below starts with the new card and the full balance.
        waitUntil(() -> Store.num(server.store().get("wallet_card", "c2").get("status")) == 3
                && text(R.string.default_card).equals(((TextView) row(cards, 1).findViewById(R.id.tv_default)).getText().toString())
                && "350.00".equals(balance.getText().toString()));
        tap(account.findViewById(R.id.tv_cash_withdrew));
        Activity withdraw = Robolectric.buildActivity(WithdrawActivity_.class, nextStarted(account)).setup().get();
        TextView intro = withdraw.findViewById(R.id.tv_all_exchange);
        waitUntil(() -> intro.getText().length() > 0);
        ((EditText) withdraw.findViewById(R.id.et_exchange_number)).setText("100");
        tap(withdraw.findViewById(R.id.btn_exchange));
        assertEquals(WithdrawDetailActivity_.class.getName(), nextStarted(withdraw).getComponent().getClassName());
        assertEquals(250.0, ((Number) account().get("balance")).doubleValue(), 0.001);
    }

    /**
     * With a balance of 250 and a step of 100, two taps on add give 200; the third would pass the
     * balance and sets the note instead. Reducing back to 100 and once more sets the note about
     * the 100 minimum.
     */
    @Test
    public void withdrawAmountStepsByTheUnitUpToTheBalance() {
        signInStandInDoctor();
        Intent intent = new Intent(context(), WithdrawActivity_.class).putExtra("balance", 250.0);
        Activity withdraw = Robolectric.buildActivity(WithdrawActivity_.class, intent).setup().get();
        TextView intro = withdraw.findViewById(R.id.tv_all_exchange);
        waitUntil(() -> intro.getText().length() > 0);
        EditText amount = withdraw.findViewById(R.id.et_exchange_number);
        TextView note = withdraw.findViewById(R.id.tv_note);
        tap(withdraw.findViewById(R.id.iv_add));
        tap(withdraw.findViewById(R.id.iv_add));
        assertEquals("200", amount.getText().toString());
        tap(withdraw.findViewById(R.id.iv_add));
        assertEquals(text(R.string.need_less_balance), note.getText().toString());
        tap(withdraw.findViewById(R.id.iv_reduce));
        tap(withdraw.findViewById(R.id.iv_reduce));
        assertEquals("100", amount.getText().toString());
        tap(withdraw.findViewById(R.id.iv_reduce));
        assertEquals(String.format(text(R.string.need_great_100), 100), note.getText().toString());
    }

    /**
     * Collects every ListView under view, depth first in child order; a ListView is itself a
     * ViewGroup, so it is tested first and its own children are not searched.
     */
    private static void lists(View view, List<ListView> found) {
        if (view instanceof ListView) {
            found.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Picks a province and a city in the address screen's two-list picker and checks that both are
     * shown and that the city goes back in the result.
     */
    @Test
    public void theDepositBanksProvinceAndCityArePickedFromTheirRow() {
        signInStandInDoctor();
        Activity bind = Robolectric.buildActivity(BindBankCardActivityMvp_.class).setup().get();
        tap(bind.findViewById(R.id.rl_deposit));
        Activity address = Robolectric.buildActivity(ChoiceBankAddressActivityMvp_.class, nextStarted(bind)).setup().get();
        tap(address.findViewById(R.id.rl_province));
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        List<ListView> wheels = new ArrayList<>();
        lists(picker.getWindow().getDecorView(), wheels);
        // The first list found holds the provinces and the second the cities; the asserted names
        // are those at positions 3 and 1 of the picker's data.
        tapItem(wheels.get(0), 3);
        tapItem(wheels.get(1), 1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("广东省", ((TextView) address.findViewById(R.id.tv_province)).getText().toString());
        assertEquals("深圳市", ((TextView) address.findViewById(R.id.tv_city)).getText().toString());
        ((EditText) address.findViewById(R.id.et_bank_name)).setText("科技园支行");
        tap(address.findViewById(R.id.btn_sure));
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        assertEquals("深圳市", shadowOf(address).getResultIntent().getStringExtra("BANK_CITY"));
    }

    /**
     * Checks that after the withdraw card c1 is deleted, showing the My tab again makes its
     * withdraw entry start with no card at all.
     */
    @Test
    public void myTabForgetsAWithdrawCardThatWasDeleted() {
        signInStandInDoctor();
        addSecondCard();
        org.robolectric.android.controller.ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragmentViewBinder()).commitNow();
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            tap(host.findViewById(R.id.tv_tx));
            started[0] = shadowOf(host).getNextStartedActivity();
            return started[0] != null && "c1".equals(started[0].getStringExtra("id"));
        });

        // the withdraw card is deleted on the account screen, then the My tab shows again
        Activity account = Robolectric.buildActivity(MyAccountActivityMvp_.class).setup().get();
        tap(row(account.findViewById(R.id.rvs_bank_card), 0).findViewById(R.id.iv_delete));
        waitUntil(() -> server.store().get("wallet_card", "c1") == null);
        controller.pause().resume();
        // Taps again on each check until an intent without a card id arrives; intents still
        // carrying c1 are consumed and skipped.
        waitUntil(() -> {
            tap(host.findViewById(R.id.tv_tx));
            started[0] = shadowOf(host).getNextStartedActivity();
            return started[0] != null && started[0].getStringExtra("id") == null;
        });
        assertEquals(null, started[0].getStringExtra("bankNo"));
    }

    /**
     * An amount of 100000000000 is larger than the int maximum 2147483647 but is still reported as
     * over the balance; 0 is refused like an empty amount.
     */
    @Test
    public void aWithdrawalOfZeroIsRefusedAndAnAmountTooLongForAnIntIsOverTheBalance() {
        signInStandInDoctor();
        Intent intent = new Intent(context(), WithdrawActivity_.class).putExtra("balance", 350.0)
                .putExtra("id", "c1").putExtra("bankName", "工商银行").putExtra("bankNo", "6222020200112233445");
        Activity withdraw = Robolectric.buildActivity(WithdrawActivity_.class, intent).setup().get();
        TextView intro = withdraw.findViewById(R.id.tv_all_exchange);
        waitUntil(() -> intro.getText().length() > 0);
        EditText amount = withdraw.findViewById(R.id.et_exchange_number);
        amount.setText("100000000000");
        assertEquals(text(R.string.need_less_balance), ((TextView) withdraw.findViewById(R.id.tv_note)).getText().toString());
        amount.setText("0");
        tap(withdraw.findViewById(R.id.btn_exchange));
        assertEquals(text(R.string.please_input_cash), toast());
    }

    /**
     * The same over-long amount on the exchange screen leaves its button disabled.
     */
    @Test
    public void anExchangeAmountTooLongForAnIntTurnsTheButtonOff() {
        signInStandInDoctor();
        Intent intent = new Intent(context(), ExchangeActivity_.class).putExtra("notExchange", 1200).putExtra("canExchange", 800);
        Activity exchange = Robolectric.buildActivity(ExchangeActivity_.class, intent).setup().get();
        ((EditText) exchange.findViewById(R.id.et_exchange_number)).setText("100000000000");
        assertTrue(!exchange.findViewById(R.id.btn_exchange).isEnabled());
    }
}
