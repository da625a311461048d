/*
 * Drives the seller app's order screens from the orders tab of the main screen, checking the rows,
 * status tabs, paging, detail screen, cancellation and dial intents. Expected values are either
 * literal fixture text or are fetched from the server through order(id). Row positions and order
 * ids are tied: row 0 is order 201, row 1 is 202, and so on to row 4, which is 205. The helpers
 * build on each other: row() scrolls so a view holder exists, rows() reads every adapter position
 * through row(), and loadMore()/refresh() pull only after the list has reached its end or top.
 */
package com.elnoria.hschefu.supplier.orders;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoria.hschefu.supplier.AppTest;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.module.main.MainActivity;
import com.elnoria.hschefu.supplier.module.money.activity.IncomeDetailActivity;
import com.elnoria.hschefu.supplier.module.money.activity.IncomeListActivity;
import com.elnoria.hschefu.supplier.module.ordercontrol.activity.OrderDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

public class OrdersTest extends AppTest {

    /** Logs in and opens the Orders tab. */
    private void orders(String mobile) {
        login(mobile).top(MainActivity.class);
        device.click(R.id.order_center);
    }

    private RecyclerView list() {
        return device.view(R.id.rlv_orderContainer);
    }

    /** The order row at a position, scrolled into view. */
    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out. So
        // the list is scrolled and settled first; otherwise a row below the screen would throw a
        // NullPointerException here.
        list().scrollToPosition(position);
        device.settle();
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text a view with this id shows in each row, joined by ",". */
    private String rows(int id, String prefix) {
        StringBuilder sb = new StringBuilder();
        // The item count is read again on each pass. The prefix is removed with replace, so a
        // prefix of "" keeps the text as shown, as the status checks need.
        for (int p = 0; p < list().getAdapter().getItemCount(); p++) {
            sb.append(p == 0 ? "" : ",").append(((TextView) row(p).findViewById(id)).getText().toString().replace(prefix, ""));
        }
        return sb.toString();
    }

    private String buyers() {
        return rows(R.id.tv_buyerName, "买家:  ");
    }

    private void tab(int index) {
        TabLayout tabs = device.view(R.id.tl_indicator);
        // A TabLayout's first child holds the tab views, so its index-th child is the tab itself;
        // clicking it selects that status.
        device.click(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    /** A finger drag on the refresh layout by dy pixels (down > 0). */
    private void drag(float dy) {
        View layout = device.view(R.id.srl_refresh);
        // The drag starts 10 px inside the edge it moves away from. For example, dy = -300 on a
        // 1000 px layout moves from y 990 to 690, and dy = 300 moves from y 10 to 310.
        float x = layout.getWidth() / 2f, y = dy > 0 ? 10 : layout.getHeight() - 10;
        device.drag(layout, x, y, x, y + dy);
    }

    /** Scrolls to the end of the list, then pulls up: load more. */
    private void loadMore() {
        // These drags only scroll the list. The refresh layout starts a load-more only once the
        // content cannot scroll further down, so only the final drag counts as a pull up.
        while (list().canScrollVertically(1)) {
            drag(-300);
        }
        drag(-300);
    }

    /** Scrolls to the top of the list, then pulls down: refresh. */
    private void refresh() {
        while (list().canScrollVertically(-1)) {
            drag(300);
        }
        drag(300);
    }

    private JsonObject order(int id) {
        // The id is sent as a quoted JSON string, for example "205", and only the data object of
        // the answer is kept.
        return api("order/orderDetail2Seller", token(), "\"" + id + "\"").getAsJsonObject("data");
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip() is null until something has been copied, so calling this before a copy
        // throws instead of returning empty text.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Taps the order's cancel button and confirms in the dialog. */
    private void cancelOrder() {
        device.click(R.id.btn_cancelOrder);
        assertTrue(texts(dialog().getWindow().getDecorView()).startsWith("取消订单|您确定要取消吗,订单取消后不可恢复"));
        device.click(dialog().findViewById(R.id.ok_button));
    }

    @Test
    public void ordersByStatusArePagedRefreshedAndLoadedMore() {
        orders(SELLER);
        // The first page holds five rows. Load-more appends the next two, and refresh replaces
        // everything with the first page again.
        assertEquals("陈静,林峰,高明,马丽,罗军", buyers());
        loadMore();
        assertEquals("陈静,林峰,高明,马丽,罗军,谢婷,韩冰", buyers());
        refresh();
        assertEquals("陈静,林峰,高明,马丽,罗军", buyers());
        assertEquals("待付定金,待付定金,待付尾款,待付尾款,过户中", rows(R.id.tv_status, ""));

        tab(1);
        assertEquals("唐宁,许阳,邓超", buyers());
        assertEquals("已完成,已完成,已完成", rows(R.id.tv_status, ""));
        tab(2);
        assertEquals("曹雪,彭飞", buyers());
        assertEquals("已取消,已取消", rows(R.id.tv_status, ""));
        tab(0);
        assertEquals("陈静,林峰,高明,马丽,罗军", buyers());
    }

    @Test
    public void failedLoadMoreAsksForItsPageAgain() {
        orders(SELLER);
        // The first load-more runs under FAILURE. The next one must ask for the same second page,
        // giving the same seven rows as the paging test.
        against(FAILURE, this::loadMore);
        loadMore();
        assertEquals("陈静,林峰,高明,马丽,罗军,谢婷,韩冰", buyers());
    }

    @Test
    public void sellerWithoutOrdersSeesTheEmptyViewUnderTheStatusTabs() {
        orders("13800000001");
        // With no orders, the tab titles are still shown, followed directly by the empty text.
        assertTrue(screenText(), screenText().startsWith("进行中|已完成|已废弃|暂无数据|"));
        tab(2);
        assertEquals(2, ((TabLayout) device.view(R.id.tl_indicator)).getSelectedTabPosition());
        assertTrue(screenText(), screenText().startsWith("进行中|已完成|已废弃|暂无数据|"));
    }

    @Test
    public void emptyLaterPageKeepsTheRowsAndThePage() {
        orders(SELLER);
        tab(2);
        // The discarded tab has only two orders, so this load-more gets an empty page. It must
        // neither clear the rows nor show the empty view.
        loadMore();
        assertEquals("曹雪,彭飞", buyers());
        assertFalse(screenText().contains("暂无数据"));
        // Four more orders are cancelled elsewhere: the discarded orders now fill a second page.
        for (int id : new int[]{202, 203, 204, 207}) {
            api("order/sellerCancelOrder", token(), "{\"cancelSide\":1,\"orderId\":" + id + "}");
        }
        loadMore();
        // The empty answer must not have moved the page on, so this load-more asks for page two
        // again. The row it brings is appended after the two rows held from before.
        assertEquals("曹雪,彭飞,彭飞", buyers());
    }

    @Test
    public void orderNumberIsCopiedFromRowDetailAndIncomeDetail() {
        orders(SELLER);
        device.click(row(1).findViewById(R.id.tv_copy));
        // Row 1 is order 202, so its number is what the copy button should place on the clipboard.
        assertEquals(order(202).get("orderNo").getAsString(), clipboard());
        assertEquals("订单号已复制到您的粘贴板", toast());

        device.click(row(2));
        device.top(OrderDetailActivity.class);
        device.click(R.id.tv_copy);
        assertEquals(order(203).get("orderNo").getAsString(), clipboard());
        assertEquals("订单号已复制到您的粘贴板", toast());

        // The first row of the income list is order 201. That screen's toast wording differs from
        // the order screens'.
        device.back().click(R.id.user_center).click(R.id.income_detailed).top(IncomeListActivity.class);
        device.click(((RecyclerView) device.view(R.id.money_recycler)).getChildAt(0));
        device.top(IncomeDetailActivity.class);
        device.click(R.id.tv_copy);
        assertEquals(order(201).get("orderNo").getAsString(), clipboard());
        assertEquals("订单号已复制至粘贴板", toast());
    }

    @Test
    public void orderDetailShowsAllFields() {
        orders(SELLER);
        device.click(row(4));
        device.top(OrderDetailActivity.class);
        JsonObject o = order(205);
        assertEquals("订单编号:  " + o.get("orderNo").getAsString(), text(R.id.tv_orderNumber));
        assertEquals(o.get("carName").getAsString(), text(R.id.tv_carName));
        // The price and amount texts are compared with literal fixture values rather than with
        // fields of order(205).
        assertEquals("成交价:¥152,000", text(R.id.tv_dealPrice));
        assertEquals("过户中", text(R.id.tv_status));
        assertEquals("创建时间: " + o.get("createTimeStr").getAsString(), text(R.id.tv_detailCreateDate));
        assertEquals("经办人:  " + o.get("staffName").getAsString(), text(R.id.tv_agentName));
        assertEquals("联系方式:  " + o.get("staffMobile").getAsString(), text(R.id.tv_contactNumber));
        assertEquals("定金金额:  ¥5,000(已付)", text(R.id.tv_depositAmount));
        assertEquals("剩余车款:  ¥147,000(¥20,000线下支付)", text(R.id.tv_unPaidAmount));
    }

    @Test
    public void cancellingAnOrderClosesTheDetail() {
        orders(SELLER);
        device.click(row(1));
        device.top(OrderDetailActivity.class);
        cancelOrder();
        assertEquals("取消订单成功", toast());
        device.top(MainActivity.class);
        // Status 3 is what the server holds after this cancel.
        assertEquals(3, order(202).get("sellerOrderStatu").getAsInt());
    }

    @Test
    public void cancelIsRefusedWhileBuyerPaysOrAfterStatusChanged() {
        orders(SELLER);
        device.click(row(0));
        cancelOrder();
        assertTrue(dialog().isShowing());
        // The server refuses to cancel while the buyer is paying. The dialog stays open, and the
        // order keeps status 1 after it is dismissed.
        assertEquals("用户正在支付中，不能取消订单|确定", texts(dialog().getWindow().getDecorView()));
        device.click(dialog().findViewById(R.id.ok_button));
        device.top(OrderDetailActivity.class);
        assertEquals(1, order(201).get("sellerOrderStatu").getAsInt());

        device.back().click(row(2));
        // The order is cancelled through the API while its detail is open. The tap then meets a
        // changed status, gets the refusal toast, and the detail stays open.
        api("order/sellerCancelOrder", token(), "{\"cancelSide\":1,\"orderId\":203}");
        cancelOrder();
        assertEquals("该状态下不能取消订单，如有疑问请联系客服人员解决", toast());
        device.top(OrderDetailActivity.class);

        device.back().click(row(4));
        assertEquals("过户中", text(R.id.tv_status));
        // For an order in transfer, the cancel button is not shown at all.
        assertFalse(device.view(R.id.btn_cancelOrder).isShown());
    }

    @Test
    public void leavingBeforeTheAnswers() {
        orders(SELLER);
        // The detail is closed before it arrives, and before the answer to a cancel.
        device.hold().click(row(0));
        device.back().release();
        device.click(row(1)).hold();
        cancelOrder();
        device.back().release();
        device.top(MainActivity.class);
        // The seller logs off while the list reloads: the tab goes with the main screen.
        device.hold();
        refresh();
        logOffAndRelease();
    }

    @Test
    public void agentIsPhonedFromTheDetail() {
        orders(SELLER);
        device.click(row(0)).click(R.id.iv_call);
        // ACTION_DIAL only opens the dialer with the number filled in; the latest entry of
        // device.outside is the intent checked.
        Intent dial = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + order(201).get("staffMobile").getAsString(), dial.getDataString());
    }

    @Test
    public void customerServiceIsPhonedFromTheActionBar() {
        orders(SELLER);
        device.click(row(0));
        // The action bar's right area holds the customer-service text as its first child.
        TextView service = (TextView) device.<ViewGroup>view(R.id.ll_right).getChildAt(0);
        assertEquals("联系客服", service.getText().toString());
        device.click(service);
        Intent dial = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
