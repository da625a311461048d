/*
 * Tests of the find-car tab, driven through the UI: list paging and refresh, sorting, price,
 * brand, city and detail filters, search and its history, the condition chips, leaving screens
 * before answers arrive, and the insert rules of the local dictionary. A java.util.logging handler
 * on the okhttp3.OkHttpClient logger collects request bodies into sent during each test, and
 * lastPage reads them to learn which page the app asked for. The helpers turn gestures into drags
 * and clicks at computed points (pull, seek, letter, tap). They read the screen back as joined
 * strings (names, chips, keywords), so most assertions compare a single string.
 */
package com.elnoria.hschefu.supplier.findcar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoria.hschefu.supplier.AppTest;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.database.CarDictionaryDao;
import com.elnoria.hschefu.supplier.database.PoDataHelper;
import com.elnoria.hschefu.supplier.database.po.CarBrandPo;
import com.elnoria.hschefu.supplier.database.po.CityPo;
import com.elnoria.hschefu.supplier.database.po.SearchHistoryPo;
import com.elnoria.hschefu.supplier.module.findcar.activity.CarBrandFilterActivity;
import com.elnoria.hschefu.supplier.module.findcar.activity.CarDetailFilterActivity;
import com.elnoria.hschefu.supplier.module.findcar.activity.CarSearchActivity;
import com.elnoria.hschefu.supplier.module.findcar.activity.CityFilterActivity;
import com.elnoria.hschefu.supplier.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.realm.Realm;

import static org.junit.Assert.*;

/** The find-car tab (J18-J26) and the rules its list and filters rest on. */
@Config(qualifiers = "h2600dp") // tall enough for twelve car rows
public class FindCarTest extends AppTest {
    /** A phone's height, where the side index has to scroll its list. */
    private static final String PHONE = "h470dp";
    /**
     * Only records logged under this exact logger name reach the handler below, and lastPage
     * depends on the request bodies arriving here.
     */
    private static final Logger HTTP = Logger.getLogger("okhttp3.OkHttpClient");
    /** The request bodies the app logged, oldest first. */
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    private final Handler log = new Handler() {
        public void publish(LogRecord r) {
            // Keeps only messages that begin with the {"header" prefix, which separates JSON
            // request bodies from the other logged lines. A null message is skipped before
            // startsWith is called on it.
            if (r.getMessage() != null && r.getMessage().startsWith("{\"header\"")) sent.add(r.getMessage());
        }
        public void flush() {
        }
        public void close() {
        }
    };

    @Before
    public void watchRequests() {
        // The logger is static and outlives the test instance, so the handler is added before each
        // test and removed after it. Without the removal, earlier tests' handlers would keep
        // filling their own lists.
        HTTP.addHandler(log);
    }

    @After
    public void unwatch() {
        HTTP.removeHandler(log);
    }

    @Test
    public void listPagesRefreshesAndLoadsMore() {
        openTab();
        // The first page holds ten cars, in the server's default order.
        assertEquals("奥迪A4L,宝马3系,大众途观L,丰田卡罗拉,本田雅阁,日产奇骏,别克GL8,福特福克斯,比亚迪汉,吉利博越", names());
        // The registration month is computed from the current month minus forty, so this
        // expectation moves with the date the test runs on, just as the app's row does.
        assertEquals("奥迪A4L 40 TFSI 时尚型|" + YearMonth.now().minusMonths(40) + "上牌/3.6/北京|已上架:  2天|22.80",
                texts(list().getChildAt(0)));
        // pull(-200) drags upward from the middle of the list, which at the bottom loads the next
        // page. Page 2 adds two cars, for twelve rows.
        pull(-200);
        assertTrue(names(), names().endsWith("吉利博越,现代伊兰特,比亚迪宋PLUS"));
        // Child 11 is the twelfth row, the second car of page 2.
        assertTrue(texts(list().getChildAt(11)).contains("/2.2/上海"));
        // Page 3 is empty: the list stays, the page goes back, so the next pull asks for page 3 again.
        pull(-200);
        // Still twelve rows and no empty view: an empty page appends nothing and does not replace
        // the list.
        assertEquals(12, list().getChildCount());
        assertFalse(screenText().contains("暂无数据"));
        pull(-200);
        // After the empty page 3, the page number stepped back, so this pull again asked for page
        // 3, as read from the last logged body.
        assertEquals(3, lastPage());
        // A downward pull at the top is a refresh. It asks for page 1 and replaces the twelve rows
        // with the first ten.
        pull(200);
        assertEquals(1, lastPage());
        assertTrue(names().endsWith("比亚迪汉,吉利博越"));
    }

    @Test
    public void failedLoadMoreAsksForItsPageAgain() {
        openTab();
        // The load-more answer fails, the error toast shows and the page is not advanced, so the
        // next pull fetches page 2 and gets its two cars.
        against(FAILURE, () -> pull(-200));
        assertEquals("系统繁忙", toast());
        pull(-200);
        assertTrue(names(), names().endsWith("吉利博越,现代伊兰特,比亚迪宋PLUS"));
    }

    @Test
    public void sortReloadsInChosenOrderFromFirstPage() {
        openTab();
        // Page 2 is loaded first so that the sort can be seen to restart from page 1: ten rows
        // come back, not twelve.
        pull(-200);
        sort("价格最低");
        assertEquals("价格最低", text(R.id.cb_typeFilter));
        // Choosing a sort writes its label on the toggle and closes the drop-down.
        assertEquals(View.GONE, view(R.id.rlv_sortTypeContainer).getVisibility());
        assertEquals("福特福克斯,现代伊兰特,丰田卡罗拉,吉利博越,日产奇骏,比亚迪宋PLUS,本田雅阁,大众途观L,比亚迪汉,别克GL8", names());
        sort("价格最高");
        rowsStart("宝马3系,奥迪A4L,别克GL8,");
        sort("车龄最短");
        rowsStart("比亚迪汉,本田雅阁,比亚迪宋PLUS,");
        sort("里程最少");
        rowsStart("比亚迪汉,比亚迪宋PLUS,宝马3系,");
        sort("最新上架");
        rowsStart("本田雅阁,奥迪A4L,比亚迪汉,");
        sort("默认排序");
        rowsStart("奥迪A4L,宝马3系,");
    }

    @Test
    public void priceSliderAndPresetFilterTheList() {
        openTab();
        device.click(R.id.cb_priceFilter);
        // The bar runs 0 to 50, and the thumb moves from 0 to 20. In seek's terms that is x from
        // left to left + 0.4 × width, and the label reads as open-ended above 20.
        seek(R.id.rsb_price, 0, 20, 50);
        assertEquals("20万以上", text(R.id.tv_customPrice));
        device.click(R.id.tv_confirmPrice);
        assertEquals(View.GONE, view(R.id.include_priceFilter).getVisibility());
        assertEquals("奥迪A4L,宝马3系,别克GL8", names());
        assertEquals("20万以上", chips());
        // A preset price replaces the slider range, so only the preset's chip remains.
        device.click(R.id.cb_priceFilter).click(R.id.rb_3to5);
        assertEquals("福特福克斯,现代伊兰特", names());
        assertEquals("3-5万", chips());
    }

    /** A dictionary with fewer than ten hot brands shows those it has. */
    @Test
    public void fewerHotBrandsShowAsTheyAre() {
        openTab();
        Realm realm = Realm.getDefaultInstance();
        // Deleting every brand whose car_brand_sort exceeds 10 leaves nine hot brands in the
        // seeded data, as the assertion below shows. The Realm instance is closed once the
        // transaction is done.
        realm.executeTransaction(r -> r.where(CarBrandPo.class).greaterThan("car_brand_sort", 10).findAll().deleteAllFromRealm());
        realm.close();
        device.click(R.id.cb_brandFilter).top(CarBrandFilterActivity.class);
        assertEquals("奥迪|宝马|奔驰|大众|丰田|本田|日产|别克|福特", texts(view(R.id.srlv_hotBrand)));
    }

    @Test
    @Config(qualifiers = PHONE)
    public void brandScreenHotBrandsLetterIndexAndSeries() {
        openTab();
        device.click(R.id.cb_brandFilter);
        device.top(CarBrandFilterActivity.class);
        assertEquals("奥迪|宝马|奔驰|大众|丰田|本田|日产|别克|福特|现代", texts(view(R.id.srlv_hotBrand)));
        // A hot brand opens its series list. 不限车系 at its top chooses the whole brand, which gives
        // a brand chip with no series chip.
        tap(view(R.id.srlv_hotBrand), "宝马");
        assertEquals("宝马|不限车系|3系|5系|X3", texts(view(R.id.rlv_brandModels)));
        tap(view(R.id.rlv_brandModels), "不限车系");
        device.top(MainActivity.class);
        assertEquals("宝马3系", names());
        assertEquals("宝马", chips());
        device.click(R.id.cb_brandFilter);
        RecyclerView brands = view(R.id.rlv_brandContainer);
        // Brand rows scrolled in may take the holder of the 不限品牌 row, which hides its picture.
        for (int k = 0; k < 5 && brands.canScrollVertically(1); k++) {
            device.drag(brands, brands.getWidth() / 2f, brands.getHeight() * 0.6f, brands.getWidth() / 2f, brands.getHeight() * 0.3f);
            for (int i = 0; i < brands.getChildCount(); i++) {
                View row = brands.getChildAt(i);
                // Rows without iv_brandPic, such as letter headers, and the 不限品牌 row are skipped.
                // Every other brand row must show its picture after recycling.
                if (row.findViewById(R.id.iv_brandPic) != null && !texts(row).endsWith("不限品牌")) {
                    assertEquals(texts(row), View.VISIBLE, row.findViewById(R.id.iv_brandPic).getVisibility());
                }
            }
        }
        // Index 5 of 12 letters gives y = (h − 12 × 18d) / 2 + 5.5 × 18d. With h = 300 and d = 1
        // that is 42 + 99 = 141, the sixth letter, F, and its header moves to the top.
        letter(R.id.wsb_navigationBar, 5, 12);
        assertEquals("F|丰田", texts(brands.getChildAt(0)));
        tap(brands, "丰田");
        tap(view(R.id.rlv_brandModels), "卡罗拉");
        device.top(MainActivity.class);
        assertEquals("丰田卡罗拉", names());
        // chips() sorts its labels, so this order is alphabetical, not the order in which the
        // brand and series were chosen.
        assertEquals("丰田|卡罗拉", chips());
    }

    @Test
    public void detailFilterCountsLiveConfirmsAndResets() {
        openTab();
        device.click(R.id.cb_detailFilter);
        device.top(CarDetailFilterActivity.class);
        // Twelve is the count with no condition, every car on the server. The count updates as
        // each condition is tapped: 4, then 3, then 2.
        assertEquals("12", text(R.id.tv_filterCount));
        assertEquals("手动|自动", texts(view(R.id.srlv_gearbox)));
        tap(view(R.id.srlv_carType), "SUV");
        assertEquals("4", text(R.id.tv_filterCount));
        tap(view(R.id.srlv_displacementStandard), "国五及以上");
        assertEquals("3", text(R.id.tv_filterCount));
        // Here the bar's maximum is 15, and the thumb moves from its right end, 15, down to 5,
        // which gives the "5万公里以下" title checked below.
        seek(R.id.rsb_kilometre, 15, 5, 15);
        assertEquals("2", text(R.id.tv_filterCount));
        assertEquals("车型|SUV", texts(view(R.id.tl_carType)));
        assertEquals("里程|5万公里以下", texts(view(R.id.tl_kilometreTitle)));
        device.click(R.id.btn_confirm);
        device.top(MainActivity.class);
        assertEquals("吉利博越,比亚迪宋PLUS", names());
        // Sorted labels again. The mileage condition shows as its own chip text, not as the title
        // shown on the filter screen.
        assertEquals("5.0以下|SUV|国五及以上", chips());
        // The screen opens on the live conditions; 重置 clears them and confirming lifts them all.
        device.click(R.id.cb_detailFilter);
        assertEquals("2", text(R.id.tv_filterCount));
        assertEquals("排放标准|国五及以上", texts(view(R.id.tl_displacementStandardTitle)));
        // 重置 is found by its text inside the action bar, and tap climbs to the nearest clickable
        // ancestor.
        tap(view(R.id.rl_actionbar), "重置");
        assertEquals("12", text(R.id.tv_filterCount));
        assertEquals("车型|不限", texts(view(R.id.tl_carType)));
        device.click(R.id.btn_confirm);
        rowsStart("奥迪A4L,宝马3系,");
        // With no condition left, the condition bar is hidden and the list is back on the default
        // first page.
        assertEquals(View.GONE, view(R.id.ll_condition).getVisibility());
    }

    @Test
    @Config(qualifiers = PHONE)
    public void cityScreenLetterIndexJumpsAndFiltersTheList() {
        openTab();
        device.click(R.id.tv_carLocation);
        device.top(CityFilterActivity.class);
        RecyclerView cities = view(R.id.rlv_cityContainer);
        // The list starts with the hot-city block, with 全国 first, then letter sections with
        // headers.
        assertTrue(texts(cities).startsWith("热门城市|全国|北京|重庆|成都|广州|杭州|上海|深圳|武汉|B|北京"));
        // Index 6 of 16 letters on the phone-height bar brings the H header to the first visible
        // row.
        letter(R.id.wsb_navigationBar, 6, 16);
        assertEquals("H", texts(cities.getChildAt(0)));
        tap(cities, "杭州");
        device.top(MainActivity.class);
        assertEquals("杭州", text(R.id.tv_carLocation));
        assertEquals("日产奇骏", names());
    }

    @Test
    public void searchStoresKeywordAndFiltersTheList() {
        openTab();
        search("比亚迪");
        assertEquals("比亚迪汉,比亚迪宋PLUS", names());
        assertEquals("比亚迪", chips());
        device.click(R.id.iv_search);
        // The keyword just searched is now in the history, above the clear-all row.
        assertEquals("比亚迪|清除搜索记录", keywords());
        assertEquals("奥迪Q5|大众|红旗H7|高尔夫", texts(view(R.id.srlv_hotSearch)));
        // A keyword no car matches: the empty view takes the list's place; the filter bar stays.
        tap(view(R.id.srlv_hotSearch), "红旗H7");
        device.top(MainActivity.class);
        assertTrue(screenText().contains("暂无数据"));
        // When nothing matches, the empty view replaces the list, which is not shown and whose
        // adapter holds zero items, while the chip stays.
        assertFalse(view(R.id.rlv_carList).isShown());
        assertEquals("红旗H7", chips());
        assertEquals(0, list().getAdapter().getItemCount());
        // tv_reset drops the keyword and reloads the unfiltered first page, and the empty view
        // goes away.
        device.click(R.id.tv_reset);
        assertFalse(screenText().contains("暂无数据"));
        assertEquals("奥迪A4L,宝马3系,大众途观L,丰田卡罗拉,本田雅阁,日产奇骏,别克GL8,福特福克斯,比亚迪汉,吉利博越", names());
    }

    @Test
    public void searchHistoryKeepsFiveNewestAndDeletesOneOrAll() {
        openTab();
        // Six searches with room for five: the oldest keyword drops, and the history lists the
        // newest first.
        for (String keyword : new String[]{"奥迪", "宝马", "大众", "丰田", "本田", "日产"}) {
            search(keyword);
        }
        device.click(R.id.iv_search);
        RecyclerView history = view(R.id.srlv_searchHistory);
        assertEquals("日产|本田|丰田|大众|宝马|清除搜索记录", keywords());
        // The delete icon of one row removes only that keyword, and reopening the search screen
        // shows that the removal was stored.
        device.click(row(history, "丰田").findViewById(R.id.iv_delete));
        assertEquals("日产|本田|大众|宝马|清除搜索记录", keywords());
        device.back().click(R.id.iv_search);
        assertEquals("日产|本田|大众|宝马|清除搜索记录", keywords());
        tap(view(R.id.srlv_searchHistory), "清除搜索记录");
        assertEquals("", keywords());
        device.back().click(R.id.iv_search);
        // After clear-all, the database holds no history rows, not only an empty screen.
        assertEquals(0, PoDataHelper.queryCarSearchHistoryList().size());
        assertEquals("", keywords());
    }

    @Test
    public void removingChipsAndResetReloadWithoutThem() {
        openTab();
        device.click(R.id.tv_carLocation);
        tap(view(R.id.rlv_cityContainer), "上海");
        // The city alone narrows the list to three cars, and the later filters narrow within it.
        assertEquals("宝马3系,比亚迪汉,比亚迪宋PLUS", names());
        device.click(R.id.cb_brandFilter);
        tap(view(R.id.rlv_brandContainer), "比亚迪");
        tap(view(R.id.rlv_brandModels), "汉");
        device.click(R.id.cb_priceFilter).click(R.id.rb_16to20);
        assertEquals("比亚迪汉", names());
        assertEquals("16-20万|比亚迪|汉", chips());
        // The series chip takes the series id with it: every car of the brand is back.
        tap(view(R.id.wwv_conditionContainer), "汉");
        assertEquals("16-20万|比亚迪", chips());
        // Removing the price chip reloads with the brand as the only condition, bringing back both
        // of its cars.
        tap(view(R.id.wwv_conditionContainer), "16-20万");
        assertEquals("比亚迪汉,比亚迪宋PLUS", names());
        assertEquals("比亚迪", chips());
        device.click(R.id.cb_typeFilter);
        tap(view(R.id.rlv_sortTypeContainer), "价格最低");
        // The sort applies within the remaining brand filter and reorders only that brand's two
        // cars.
        assertEquals("比亚迪宋PLUS,比亚迪汉", names());
        // Reset keeps only the city.
        device.click(R.id.tv_reset);
        assertEquals("宝马3系,比亚迪汉,比亚迪宋PLUS", names());
        assertEquals(View.GONE, view(R.id.ll_condition).getVisibility());
        assertEquals("上海", text(R.id.tv_carLocation));
    }

    @Test
    public void leavingBeforeTheAnswers() {
        openTab();
        // The brand screen is closed before the brand's series arrive.
        device.click(R.id.cb_brandFilter).hold();
        tap(view(R.id.srlv_hotBrand), "宝马");
        device.back().release();
        device.top(MainActivity.class);
        // The detail filter is closed before the count of a new condition arrives.
        device.click(R.id.cb_detailFilter).hold();
        tap(view(R.id.srlv_carType), "SUV");
        device.back().release();
        device.top(MainActivity.class);
        // The seller logs off while the list reloads: the tab goes with the main screen.
        device.hold();
        pull(200);
        // The held refresh answer is still pending when the seller logs off.
        logOffAndRelease();
    }

    @Test
    public void dictionaryKeepsOneRowPerKeyAndAppendsKeylessRows() {
        login(SELLER);
        // The number of cities before the insert. The insert below reuses an existing code.
        int cities = PoDataHelper.queryCityList().size();
        CityPo city = new CityPo();
        city.realmSet$code("110100");
        city.realmSet$name("北京市");
        city.realmSet$pinyin("B");
        // settle is called after each insert and before the database is read.
        CarDictionaryDao.open().insert(Collections.singletonList(city));
        device.settle();
        SearchHistoryPo keyword = new SearchHistoryPo();
        keyword.realmSet$keyword("奥迪");
        // The same history object is inserted twice and gives two rows, because history rows have
        // no key and are appended.
        CarDictionaryDao.open().insert(Arrays.asList(keyword, keyword));
        device.settle();
        assertEquals(28, cities);
        // The city count is unchanged and the code's row now carries the inserted name, so a row
        // with an existing key replaces the old one instead of adding another.
        assertEquals(cities, PoDataHelper.queryCityList().size());
        assertEquals("北京市", PoDataHelper.queryCityFast("110100").name);
        assertEquals(2, PoDataHelper.queryCarSearchHistoryList().size());
    }

    // ---- helpers: the user's gestures and what the screen shows ----

    private void openTab() {
        login(SELLER).click(R.id.find_car);
    }

    private <V extends View> V view(int id) {
        return device.view(id);
    }

    private RecyclerView list() {
        return view(R.id.rlv_carList);
    }

    /** The car rows shown, each by the first word of its name. */
    private String names() {
        // Only rows that are laid out count, not every adapter item. A name such as "X 40 Y"
        // contributes "X", the text before its first space.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list().getChildCount(); i++) {
            TextView name = list().getChildAt(i).findViewById(R.id.tv_carName);
            sb.append(i == 0 ? "" : ",").append(name.getText().toString().split(" ")[0]);
        }
        return sb.toString();
    }

    /** The search history as shown, without the 删除 on each row. */
    private String keywords() {
        // texts joins with "|", so a row reads "keyword|删除" and the whole list
        // "k1|删除|k2|删除|清除搜索记录". The replace turns this into "k1|k2|清除搜索记录".
        return texts(view(R.id.srlv_searchHistory)).replace("|删除", "");
    }

    /** The condition chips, sorted. */
    private String chips() {
        ViewGroup container = view(R.id.wwv_conditionContainer);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) labels.add(((TextView) container.getChildAt(i)).getText().toString());
        // Sorted, so chip order on screen does not matter. A hidden container yields "" even when
        // it still has chip children.
        Collections.sort(labels);
        return container.isShown() ? String.join("|", labels) : "";
    }

    private void rowsStart(String names) {
        // names() is passed as the message, so a failure prints the rows actually shown.
        assertTrue(names(), names().startsWith(names));
    }

    /** The page number of the last list request the app sent. */
    private int lastPage() {
        // Walks from the newest body backwards, and the first match wins. A body containing
        // "pager":{"page":3 returns 3. Bodies without a pager, such as counts or dictionary calls,
        // are passed over.
        for (int i = sent.size() - 1; i >= 0; i--) {
            Matcher m = Pattern.compile("\"pager\":\\{\"page\":(\\d+)").matcher(sent.get(i));
            if (m.find()) return Integer.parseInt(m.group(1));
        }
        // No list request logged at all fails the test, so it does not return a default page.
        throw new AssertionError("no list request");
    }

    private void sort(String label) {
        device.click(R.id.cb_typeFilter);
        tap(view(R.id.rlv_sortTypeContainer), label);
    }

    private void search(String keyword) {
        device.click(R.id.iv_search);
        device.top(CarSearchActivity.class);
        // Types into the search field, then submits with tv_search, which closes the screen back
        // to the tab.
        device.type(R.id.et_searchContent, keyword).click(R.id.tv_search);
        device.top(MainActivity.class);
    }

    /** Taps the text shown under root, as a finger lands on its nearest clickable view. */
    private void tap(View root, String text) {
        // The text must be visible under root, and some ancestor of it must be clickable, or the
        // climb below leaves the view tree.
        View v = find(root, text);
        assertNotNull("no " + text + " in " + texts(root), v);
        while (!v.isClickable()) v = (View) v.getParent();
        device.click(v);
    }

    /** The first text view under root that shows the text. */
    private static View find(View root, String text) {
        // GONE and INVISIBLE subtrees are skipped, so hidden texts never match. The search is
        // depth-first and returns the first match in child order.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        // The instanceof test in the loop condition makes leaf views skip the loop without a
        // separate check.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The row of a list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only rows currently laid out are searched, and a missing text fails the test instead of
        // returning null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** A pull on the list by dy pixels: down to refresh at the top, up to load more at the bottom. */
    private void pull(int dy) {
        View layout = view(R.id.srl_refresh);
        // The drag starts at the centre of the refresh layout. A negative dy moves the finger up,
        // and a positive dy moves it down.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        device.drag(layout, x, y, x, y + dy);
    }

    /** Drags a seek bar's thumb from one value to another (the bar runs from 0 to max). */
    private void seek(int id, float from, float to, float max) {
        View bar = view(id);
        // The thumb is taken as 12 dp in radius, so the track runs from paddingLeft + r to width −
        // paddingRight − r. With width 500, no padding and density 2: r = 24, track 24 to 476,
        // width 452.
        float r = 12 * bar.getResources().getDisplayMetrics().density, left = bar.getPaddingLeft() + r;
        float width = bar.getWidth() - bar.getPaddingRight() - r - left, y = bar.getHeight() / 2f;
        // A value v maps to left + width × v / max. In the example, 20 of 50 lands at 24 + 180.8 =
        // 204.8.
        device.drag(bar, left + width * from / max, y, left + width * to / max, y);
    }

    /** Touches the letter at index of a side index bar of count letters. */
    private void letter(int id, int index, int count) {
        View bar = view(id);
        float row = 18 * bar.getResources().getDisplayMetrics().density;
        // The letters are taken as 18 dp rows centred vertically in the bar, and the finger goes
        // to the middle of row index. A drag that starts and ends at the same point acts as a
        // touch in place.
        float y = (bar.getHeight() - row * count) / 2 + row * (index + 0.5f);
        device.drag(bar, bar.getWidth() / 2f, y, bar.getWidth() / 2f, y);
    }
}
