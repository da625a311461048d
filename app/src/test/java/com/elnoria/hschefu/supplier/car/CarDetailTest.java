/*
 * Robolectric tests that log in as the seller, open the first car of the find-car list and check
 * what the detail screen, the photo viewer, the photo type groups and the configuration screen
 * show. Every test starts with a login, and openFirstCar is the common path into the detail. The
 * last two tests change the server's answer, either to a car trimmed to three photos or to a
 * failure, or they leave the detail before its answer arrives. view is a typed shortcut over
 * device.view.
 */
package com.elnoria.hschefu.supplier.car;

import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoria.hschefu.supplier.AppTest;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.module.car.activity.CarConfigActivity;
import com.elnoria.hschefu.supplier.module.car.activity.CarDetailActivity;
import com.elnoria.hschefu.supplier.module.car.activity.CarImageActivity;
import com.elnoria.hschefu.supplier.module.car.activity.CarTypeImageActivity;
import com.elnoria.hschefu.supplier.module.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.YearMonth;

import static org.junit.Assert.*;

/** A car's detail, photos and configuration (J27-J29), opened from the first row of the find-car list. */
@Config(qualifiers = "h2600dp")
public class CarDetailTest extends AppTest {

    @Test
    public void detailShowsTheCarFieldsPagerAndSixCaptions() {
        openFirstCar();
        // The counter shows the first of the car's eight photos, and the pager adapter's count
        // checked next agrees with it.
        assertEquals("1/8", text(R.id.tv_limit));
        assertEquals(8, this.<ViewPager>view(R.id.vp_carPicContainer).getAdapter().getCount());
        assertEquals("奥迪A4L 40 TFSI 时尚型", text(R.id.tv_carName));
        assertEquals("车源号: HSC1001", text(R.id.tv_carNumber));
        assertEquals("22.80", text(R.id.tv_ownerPrice));
        assertEquals("32.18", text(R.id.tv_newCarPrice));
        // The bitwise AND tests only the strike-through bit, so other paint flags on this view do
        // not affect the result.
        assertTrue((this.<TextView>view(R.id.tv_newCarPrice).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Joining six fields with "|" checks their values and their order in one assertion, and a
        // failure prints all six.
        assertEquals("3年|3.6|自动|2.0|国五及以上|北京", text(R.id.tv_carAge) + "|" + text(R.id.tv_kilometre) + "|"
                + text(R.id.tv_gearbox) + "|" + text(R.id.tv_displacement) + "|" + text(R.id.tv_displacementStandard)
                + "|" + text(R.id.tv_cityName));
        assertEquals("车主 王先生", text(R.id.tv_ownerName));
        assertEquals("北京", text(R.id.tv_ownerCity));
        assertEquals("一手车，4S店定期保养，无事故无泡水，随时看车。", text(R.id.tv_ownerDescription));
        // For the three expiry dates, only the label and a yyyy-MM-dd shape are checked, not the
        // date itself.
        assertTrue(text(R.id.tv_annualInspection).matches("年检到期日期\\d{4}-\\d\\d-\\d\\d"));
        assertTrue(text(R.id.tv_commercialInsurance).matches("商业保险到期日期\\d{4}-\\d\\d-\\d\\d"));
        assertTrue(text(R.id.tv_compulsoryInsurance).matches("交强险到期日期\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("过户次数：0次", text(R.id.tv_transferTimes));
        // Six captions, each occurring twice in the joined text, for a car with eight photos, so
        // the caption list stops at six.
        assertEquals("左前45°|左前45°|正前|正前|正侧|正侧|正后|正后|中控台|中控台|前排座椅|前排座椅",
                texts(view(R.id.srlv_carPicAndDesc)));
    }

    @Test
    public void photosOpenOnTheChosenImageWithThumbnailsAndTypeGroups() {
        openFirstCar();
        RecyclerView captions = view(R.id.srlv_carPicAndDesc);
        // Child 2 is the third caption row. Its picture opens the viewer on that photo, so the
        // pager sits at index 2 and the counter reads 3/8.
        device.click(captions.getChildAt(2).findViewById(R.id.iv_carPic));
        device.top(CarImageActivity.class);
        assertEquals(2, this.<ViewPager>view(R.id.vp_carPicContainer).getCurrentItem());
        assertEquals("3/8", text(R.id.tv_limit));
        assertEquals("正侧", text(R.id.tv_title));
        RecyclerView thumbnails = view(R.id.rlv_carPicContainer);
        assertEquals(8, thumbnails.getAdapter().getItemCount());
        // Tapping thumbnail 1 moves the pager to index 1, and the counter and title follow it.
        device.click(thumbnails.getChildAt(1));
        assertEquals(1, this.<ViewPager>view(R.id.vp_carPicContainer).getCurrentItem());
        assertEquals("2/8|正前", text(R.id.tv_limit) + "|" + text(R.id.tv_title));
        // The first child of ll_right is the control that opens the grouped type screen, as the
        // next line checks.
        device.click(this.<ViewGroup>view(R.id.ll_right).getChildAt(0));
        device.top(CarTypeImageActivity.class);
        RecyclerView groups = view(R.id.rlv_imageTypeContainer);
        assertEquals("外观|内饰|发动机", texts(groups));
        StringBuilder sizes = new StringBuilder();
        // Each group row holds a nested list, and that list's child count is the group's photo
        // count. "431" means four, three and one, eight in all, matching the pager.
        for (int i = 0; i < groups.getChildCount(); i++) {
            sizes.append(((RecyclerView) groups.getChildAt(i).findViewById(R.id.srlv_imageContainer)).getChildCount());
        }
        assertEquals("431", sizes.toString());
        // Back on the detail, "查看全部图片" opens the first image.
        device.back().back().click(R.id.tv_viewAllCarPic);
        assertEquals("1/8|左前45°", text(R.id.tv_limit) + "|" + text(R.id.tv_title));
    }

    @Test
    public void configurationListsGroupsOfNamesAndValues() {
        openFirstCar();
        device.click(R.id.tv_viewConfig);
        device.top(CarConfigActivity.class);
        assertEquals("奥迪A4L 40 TFSI 时尚型", text(R.id.tv_title));
        assertEquals("基本信息|标配|品牌|奥迪|车系|A4L|级别|中型车|车身结构|三厢轿车|厂商指导价|32.18万"
                        + "|发动机|排量|2.0L|燃料类型|汽油|环保标准|国五|变速箱|变速箱类型|自动|车身|座位数|5座|车身颜色|黑色"
                        + "|使用情况|上牌时间|" + YearMonth.now().minusMonths(40) + "|表显里程|3.6万公里|过户次数|0次",
                texts(view(R.id.rlv_configTypeContainer)));
    }

    @Test
    public void carWithFewerThanSixPhotosCaptionsThemAll() {
        login(SELLER).click(R.id.find_car);
        // The car is fetched directly through the API with the seller's token, so the test can
        // edit its body before the app sees it.
        JsonObject car = api("car/getCarById", token(), "\"1001\"");
        JsonArray photos = car.getAsJsonObject("data").getAsJsonArray("car_imgs");
        // Removing index 3 until three entries remain keeps the first three photos in their order.
        // With eight photos this loop runs five times.
        while (photos.size() > 3) {
            photos.remove(3);
        }
        // The edited body is passed to against together with the click that opens the first car,
        // so the detail is built from a car with three photos.
        against(car.toString(), () -> device.click(this.<RecyclerView>view(R.id.rlv_carList).getChildAt(0)));
        device.top(CarDetailActivity.class);
        assertEquals("1/3", text(R.id.tv_limit));
        // With only three photos, every photo gets a caption, again each twice in the joined text,
        // instead of the list stopping at six.
        assertEquals("左前45°|左前45°|正前|正前|正侧|正侧", texts(view(R.id.srlv_carPicAndDesc)));
    }

    @Test
    public void leavingBeforeTheDetailArrives() {
        // hold comes before the row click, so the detail opens while its answer is still held
        // back.
        login(SELLER).click(R.id.find_car).hold();
        device.click(this.<RecyclerView>view(R.id.rlv_carList).getChildAt(0));
        device.top(CarDetailActivity.class);
        // Back leaves the detail first, and only then does release let the held answer through.
        device.back().release();
        // The main screen is still on top, so the late answer did not bring the detail back or
        // close anything else.
        device.top(MainActivity.class);
        // A failure that comes after the detail was left does not close the list in front.
        device.hold().click(this.<RecyclerView>view(R.id.rlv_carList).getChildAt(0));
        device.back();
        // This time the held answer arrives as a failure, after the detail has already been left.
        against(FAILURE, device::release);
        device.top(MainActivity.class);
    }

    /**
     * Needs at least one row in the seller's list. With an empty list, getChildAt(0) returns null
     * and the click has nothing to press.
     */
    private void openFirstCar() {
        login(SELLER).click(R.id.find_car);
        device.click(this.<RecyclerView>view(R.id.rlv_carList).getChildAt(0));
        device.top(CarDetailActivity.class);
    }

    /**
     * The type parameter is inferred from the call site and not checked, so a wrong choice only
     * fails with a ClassCastException where the result is used.
     */
    private <V extends View> V view(int id) {
        return device.view(id);
    }

}
