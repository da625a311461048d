/*
 * Tests of the user centre and the money screens for seeded sellers. They cover the account
 * summary, the balance and expected-income lists with paging and refresh, detail screens by row
 * type, withdrawal with a chosen card and amount limits, the version check, cache clearing and
 * price formatting. Expected amounts such as 479,000 follow from the backend's seeded data. Paging
 * is driven by simulated drags in pull and pullUp, and hold and release delay the backend's
 * answers so that tests can leave or refresh mid-load. Helpers find the visible tab list and the
 * user-centre fragment through the fragment manager of the activity in front.
 */
package com.elnoria.hschefu.supplier.money;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnoria.hschefu.supplier.AppTest;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.module.bank.activity.BankListActivity;
import com.elnoria.hschefu.supplier.module.idcard.activity.SendResultActivity;
import com.elnoria.hschefu.supplier.module.main.MainActivity;
import com.elnoria.hschefu.supplier.module.money.activity.IncomeDetailActivity;
import com.elnoria.hschefu.supplier.module.money.activity.IncomeListActivity;
import com.elnoria.hschefu.supplier.module.money.activity.PaymentListActivity;
import com.elnoria.hschefu.supplier.module.personalcenter.fragment.UserCenterFragment;
import com.elnoria.hschefu.supplier.module.withdrawals.activity.WithdrawalsActivity;
import com.elnoria.hschefu.supplier.util.StringUtils;
import com.elnoria.hschefu.supplier.util.VersionUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;

/** The user centre and the money jobs J30–J34, J37, J38 of the seeded seller. */
public class MoneyTest extends AppTest {
    /**
     * Matches a date written as four-digit year, month and day joined by hyphens.
     */
    private static final String DATE = "\\d{4}-\\d\\d-\\d\\d";

    /** J30. */
    @Test
    public void userCentreShowsAccountSummary() {
        login(SELLER).click(R.id.user_center).top(MainActivity.class);
        // Amounts are shown in whole yuan with thousands grouped by commas.
        assertEquals("479,000", text(R.id.balance_text));
        assertEquals("918,000", text(R.id.income_text));
        assertEquals("13800000000", text(R.id.phone_text));
        assertEquals("2张", text(R.id.card_text));
        assertEquals("张伟", text(R.id.name_text));
        assertEquals("已认证", text(R.id.user_state));
        // Index 0 of getCompoundDrawables is the left drawable, which holds the certified badge.
        assertNotNull("certified badge", device.<TextView>view(R.id.user_state).getCompoundDrawables()[0]);
    }

    /** The seller logs off before the account and the newest version arrive. */
    @Test
    public void loggingOffBeforeTheAccountArrives() {
        // The order tab's answers are held back, and the seller logs off before they are released.
        login(SELLER).click(R.id.order_center).hold();
        logOffAndRelease();
    }

    /** J30/J34: only a certified seller gets the badge and may withdraw. */
    @Test
    public void uncertifiedSellerSeesStateAndCannotWithdraw() {
        login("13800000001").click(R.id.user_center).top(MainActivity.class);
        assertEquals("认证失败，重新认证 >", text(R.id.user_state));
        assertNull(device.<TextView>view(R.id.user_state).getCompoundDrawables()[0]);
        // Tapping withdraw stays on the main screen and only shows a toast.
        device.click(R.id.withdrawals_text).top(MainActivity.class);
        assertEquals("身份验证未通过，不能进行提现。", toast());
    }

    /** J31. */
    @Test
    public void balanceDetailPagesIncomeAndListsExpenses() {
        login(SELLER).click(R.id.balance_detailed).top(PaymentListActivity.class);
        assertEquals("479,000", text(R.id.money_text));
        RecyclerView rows = shownList();
        // The balance list has 12 income rows: a first page of 10, then 2 more on the first pull
        // up, and none on the second.
        assertEquals(10, rows.getAdapter().getItemCount());
        // Row texts are joined with |: type, date, signed amount and the balance after the row.
        // This +5,000 leaves 489,000, and the newest expense of -10,000 brings it to 479,000.
        assertTrue(texts(rows.getChildAt(0)), texts(rows.getChildAt(0)).matches("定金收入\\|" + DATE + "\\|\\+5,000\\|余额：489,000"));
        pullUp(rows);
        assertEquals(12, rows.getAdapter().getItemCount());
        pullUp(rows);
        assertTrue("an empty page keeps the rows", rows.isShown() && rows.getAdapter().getItemCount() == 12);
        // Switching to the expense tab hides the income fragment, so shownList then finds the
        // expense list.
        device.click(R.id.expenditure_text);
        rows = shownList();
        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(texts(rows.getChildAt(0)), texts(rows.getChildAt(0)).matches("提现\\|" + DATE + "\\|-10,000\\|余额：479,000"));
    }

    /** J32. */
    @Test
    public void expectedIncomePagesWithTotal() {
        login(SELLER).click(R.id.income_detailed).top(IncomeListActivity.class);
        assertEquals("918,000", text(R.id.money_text));
        RecyclerView rows = device.view(R.id.money_recycler);
        assertEquals(10, rows.getAdapter().getItemCount());
        assertTrue(texts(rows.getChildAt(0)), texts(rows.getChildAt(0)).matches("订单成交\\|" + DATE + "\\|\\+225,000\\|余额：918,000"));
        pullUp(rows);
        // Pages hold 10 rows, so the 26 expected-income rows arrive as 10, 20 and 26.
        assertEquals(20, rows.getAdapter().getItemCount());
        pullUp(rows);
        assertEquals(26, rows.getAdapter().getItemCount());
    }

    /** An empty page after the last keeps the rows shown (no empty view); a pull down reloads page 1. */
    @Test
    public void emptyPageAfterTheLastKeepsTheList() {
        login(SELLER).click(R.id.income_detailed);
        RecyclerView rows = device.view(R.id.money_recycler);
        pullUp(rows);
        pullUp(rows);
        pullUp(rows);
        assertEquals(26, rows.getAdapter().getItemCount());
        pullUp(rows);
        assertEquals(26, rows.getAdapter().getItemCount());
        assertTrue(rows.isShown());
        // Scrolling back to the first row comes before the downward drag; the count dropping to 10
        // shows that page 1 replaced the list.
        rows.scrollToPosition(0);
        device.wait(100);
        pull(rows, 300);
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    /** J33. */
    @Test
    public void expectedIncomeRowShowsDetailWithOrder() {
        login(SELLER).click(R.id.income_detailed);
        // The first expected-income row is the +225,000 order deal, so its detail shows the order
        // section.
        device.click(device.<RecyclerView>view(R.id.money_recycler).getChildAt(0)).top(IncomeDetailActivity.class);
        assertEquals("收入", text(R.id.pay_type));
        assertEquals("订单成交", text(R.id.type_text));
        assertEquals("+225,000", text(R.id.money_text));
        assertTrue(text(R.id.time_text).matches(DATE + " \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(device.view(R.id.order_zone).isShown());
        // The order number is HS followed by eight digits and at least one more.
        assertTrue(text(R.id.tv_orderNumber), text(R.id.tv_orderNumber).matches("订单编号:HS\\d{8}\\d+"));
        assertEquals("成交价:¥225,000", text(R.id.tv_dealPrice));
        assertFalse(text(R.id.tv_carName).isEmpty());
        assertFalse(text(R.id.tv_status).isEmpty());
    }

    /** A balance income row has its order; an expense row a withdrawal state and no order; a negative expected-income row is an expense. */
    @Test
    public void detailByRowType() {
        login(SELLER).click(R.id.balance_detailed);
        device.click(shownList().getChildAt(0)).top(IncomeDetailActivity.class);
        assertEquals("收入|定金收入|+5,000", text(R.id.pay_type) + "|" + text(R.id.type_text) + "|" + text(R.id.money_text));
        assertTrue(text(R.id.tv_orderNumber).startsWith("订单编号:HS"));
        assertFalse(device.view(R.id.state_zone).isShown());
        device.back().click(R.id.expenditure_text);
        device.click(shownList().getChildAt(0)).top(IncomeDetailActivity.class);
        assertEquals("支出|提现|-10,000", text(R.id.pay_type) + "|" + text(R.id.type_text) + "|" + text(R.id.money_text));
        assertEquals("提现中", text(R.id.state_text));
        assertFalse(device.view(R.id.order_zone).isShown());
        device.back().back().click(R.id.income_detailed);
        // Row index 2 of expected income has a negative amount and opens as an expense.
        device.click(device.<RecyclerView>view(R.id.money_recycler).getChildAt(2)).top(IncomeDetailActivity.class);
        assertEquals("支出|定金到账|-5,000", text(R.id.pay_type) + "|" + text(R.id.type_text) + "|" + text(R.id.money_text));
    }

    /** J34, with the card picked in the bank list (J35 pick mode). */
    @Test
    public void withdrawalToChosenCardLowersTheBalance() {
        login(SELLER).click(R.id.withdrawals_text).top(WithdrawalsActivity.class);
        assertEquals("招商银行", text(R.id.bank_name));
        assertEquals("可提现金额：479,000", text(R.id.total_price));
        device.click(R.id.card_zone).top(BankListActivity.class);
        // The second card in the list is picked, and the screen returns to the withdrawal form
        // with that card.
        device.click(device.<RecyclerView>view(R.id.bank_recycler).getChildAt(1)).top(WithdrawalsActivity.class);
        assertEquals("中国工商银行|6222020200112233445", text(R.id.bank_name) + "|" + text(R.id.bank_num));
        // The comma in 1,000 is accepted; after commit the balance drops from 479,000 to 478,000.
        device.type(R.id.price_edit, "1,000").click(R.id.commit_button).top(SendResultActivity.class);
        assertEquals("提现申请已提交", text(R.id.result_title));
        device.click(R.id.commit_button).top(MainActivity.class);
        assertEquals("478,000", text(R.id.balance_text));
    }

    /** J34: the amount limits; commas are stripped; "全部" fills in the balance. */
    @Test
    public void withdrawalAmountBetween500AndBalance() {
        login(SELLER).click(R.id.withdrawals_text);
        View commit = device.view(R.id.commit_button);
        device.type(R.id.price_edit, "499");
        // 499 is below the minimum, and 479,001 is one more than the balance.
        assertEquals("提现金额需大于500", shownError());
        assertFalse(commit.isClickable());
        device.type(R.id.price_edit, "479,001");
        assertEquals("金额已超过可提现金额", shownError());
        assertFalse(commit.isClickable());
        // Exactly 500 is accepted, so the lower bound is inclusive.
        device.type(R.id.price_edit, "500");
        assertNull(shownError());
        assertTrue(commit.isClickable() && device.view(R.id.total_price).isShown());
        device.type(R.id.price_edit, "").click(R.id.all_price_button);
        // The 全部 button fills in the balance without commas.
        assertEquals("479000", text(R.id.price_edit));
        assertNull(shownError());
        assertTrue(commit.isClickable());
    }

    /** The backend refuses (the balance went elsewhere meanwhile): failure toast, no result screen. */
    @Test
    public void refusedWithdrawalShowsFailure() throws Exception {
        login(SELLER).click(R.id.withdrawals_text).type(R.id.price_edit, "500");
        // The test withdraws the whole balance through the API first: 47900000 cents is 479,000
        // yuan, so the app's later request for 500 is refused.
        assertEquals("S", api("seller/assets/withdrawCash", token(), "{\"amount\":47900000,\"bankCardId\":1001}")
                .getAsJsonObject("header").get("ret").getAsString());
        device.click(R.id.commit_button).top(WithdrawalsActivity.class);
        assertEquals("提现申请提交失败", toast());
    }

    /** Leaving the balance detail, the expected income or the withdrawal before the backend answers. */
    @Test
    public void leavingBeforeTheAnswers() {
        // For each screen, answers are held before the click and released only after going back,
        // so late answers arrive with the main screen in front.
        login(SELLER).hold().click(R.id.balance_detailed).top(PaymentListActivity.class);
        device.back().release().top(MainActivity.class);
        device.hold().click(R.id.income_detailed).top(IncomeListActivity.class);
        device.back().release().top(MainActivity.class);
        device.hold().click(R.id.withdrawals_text).top(WithdrawalsActivity.class);
        device.back().release().top(MainActivity.class);
    }

    /** A pull down while the first page is still on its way: page 1 shows once, and the next page follows it. */
    @Test
    public void refreshBeforeTheFirstPageArrives() {
        login(SELLER).hold().click(R.id.income_detailed);
        RecyclerView rows = device.view(R.id.money_recycler);
        // The drag happens while page 1 is held; after release only 10 rows show, so the first
        // load and the refresh do not both add rows, and the next pull up brings the count to 20.
        pull(rows, 300);
        device.release().wait(1000);
        assertEquals(10, rows.getAdapter().getItemCount());
        pullUp(rows);
        assertEquals(20, rows.getAdapter().getItemCount());
        device.back().hold().click(R.id.balance_detailed);
        rows = shownList();
        pull(rows, 300);
        device.release().wait(1000);
        assertEquals(10, rows.getAdapter().getItemCount());
        pullUp(rows);
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    /** J34 for a seller whose cards were all removed elsewhere: no card shown, the balance still is. */
    @Test
    public void withdrawalWithoutCardShowsBalance() {
        login(SELLER);
        // The cards are removed after login, so the withdrawal screen finds none and leaves the
        // bank name empty.
        removeCards();
        device.click(R.id.withdrawals_text).top(WithdrawalsActivity.class);
        assertEquals("", text(R.id.bank_name));
        assertEquals("可提现金额：479,000", text(R.id.total_price));
    }

    /** J37. */
    @Test
    public void newerBackendVersionOffersUpdate() {
        login(SELLER).click(R.id.user_center);
        assertEquals("有新版本更新了", text(R.id.version_text));
        device.click(R.id.version_zone);
        Intent web = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().startsWith("http"));
    }

    /** Versions compare number by number against the installed 1.0.0; otherwise the installed version shows. */
    @Test
    public void versionComparedByNumbers() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        String installed = VersionUtil.getVersionName(app);
        for (String newer : new String[]{"1.0.1", "1.1", "2.0.0", "1.0.0.1"}) {
            assertTrue(newer, VersionUtil.checkUpdateVersion(app, newer, installed));
        }
        for (String older : new String[]{"1.0.0", "0.9.9", "1.0"}) {
            assertFalse(older, VersionUtil.checkUpdateVersion(app, older, installed));
        }
        login(SELLER).click(R.id.user_center);
        // Refreshing with a version that is not newer shows the version itself and no update icon.
        userCentre().refreshVersion("1.0.0");
        assertEquals("1.0.0", text(R.id.version_text));
        assertNull(device.<TextView>view(R.id.version_text).getCompoundDrawables()[0]);
    }

    /** J38. */
    @Test
    public void clearingTheCacheShowsTheNewSize() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/a.0");
        assertTrue(cached.getParentFile().mkdirs());
        // 1536 × 1024 bytes is 1.5 MB, the size the cache line must show.
        Files.write(cached.toPath(), new byte[1536 * 1024]);
        login(SELLER).click(R.id.user_center);
        assertEquals("1.5MB", text(R.id.cache_text));
        device.click(R.id.cache_zone);
        assertEquals("缓存已清除", toast());
        assertEquals("0K", text(R.id.cache_text));
        assertFalse(cached.exists());
    }

    /** Amounts in cents show as whole yuan in groups of three; the "plus" form signs them. */
    @Test
    public void amountsInYuanGroupedByThousands() {
        // Amounts are in cents: 99 rounds down to 0, and 123456789 shows as 1,234,567.
        assertEquals("0|1,234,567|-1,234,567", StringUtils.formatPriceComma(99)
                + "|" + StringUtils.formatPriceComma(123456789) + "|" + StringUtils.formatPriceComma(-123456789));
        // The plus form leaves 0 unsigned and gives 5000 cents as +50.
        assertEquals("0|+50|-50|+1,234,567|-100,000", StringUtils.formatPriceCommaPlus(0) + "|" + StringUtils.formatPriceCommaPlus(5000)
                + "|" + StringUtils.formatPriceCommaPlus(-5000) + "|" + StringUtils.formatPriceCommaPlus(123456789)
                + "|" + StringUtils.formatPriceCommaPlus(-10000000));
    }

    private String shownError() {
        TextView error = device.view(R.id.error_text);
        // Returns null when the error line is hidden, so tests can assert that no error shows.
        return error.isShown() ? error.getText().toString() : null;
    }

    private UserCenterFragment userCentre() {
        // Requires the activity in front to be a FragmentActivity and returns its first
        // UserCenterFragment.
        for (Fragment f : ((FragmentActivity) device.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) return (UserCenterFragment) f;
        }
        throw new AssertionError("no user centre");
    }

    /** The list of the tab shown in the balance detail. */
    private RecyclerView shownList() {
        for (Fragment f : ((FragmentActivity) device.top()).getSupportFragmentManager().getFragments()) {
            // The first fragment that is not hidden is taken as the visible tab, and its list is
            // returned.
            if (!f.isHidden()) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no tab shown");
    }

    /** Scrolls to the last row and pulls up there, as a finger would; waits out the load-more. */
    private void pullUp(RecyclerView rows) {
        // The 100 ms wait lets the list lay out the last row before the upward drag asks for more.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        device.wait(100);
        pull(rows, -300);
    }

    /** A drag of dy pixels on the list's refresh layout, then the 1 s the layout takes to finish. */
    private void pull(RecyclerView rows, int dy) {
        // The list's parent is dragged from its centre by dy pixels: a positive dy pulls down to
        // refresh, and a negative dy pulls up to load more.
        View layout = (View) rows.getParent();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        device.drag(layout, x, y, x, y + dy).wait(1000);
    }

}
