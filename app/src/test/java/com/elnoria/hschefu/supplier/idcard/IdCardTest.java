/*
 * Tests of identity verification driven through the UI. The seller picks three ID photos from the
 * album, each uploaded while a dialog shows, fills in the ID details with date pickers and an ID
 * number check, and submits them for review. The tests then read back what the server and the
 * object store hold. pick, enter, pickDate, idCheck and leave act as the user, while stored,
 * captcha and certificate read the backend. The rejected and expired sellers start with an earlier
 * certificate that prefills both screens. One test stops the server to make an upload fail, then
 * reassigns server so later calls reach the new instance.
 */
package com.elnoria.hschefu.supplier.idcard;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elnoria.hschefu.framework.utils.PhotoUtil;
import com.elnoria.hschefu.stub.server.StubServer;
import com.elnoria.hschefu.supplier.AppTest;
import com.elnoria.hschefu.supplier.Device;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.module.idcard.CardMessageManager;
import com.elnoria.hschefu.supplier.module.idcard.activity.SendCardActivity;
import com.elnoria.hschefu.supplier.module.idcard.activity.SendCardMessageActivity;
import com.elnoria.hschefu.supplier.module.idcard.activity.SendResultActivity;
import com.elnoria.hschefu.supplier.module.idcard.bean.UserCardBean;
import com.elnoria.hschefu.supplier.module.main.MainActivity;
import com.elnoria.hschefu.supplier.remote.helper.PropertyHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J7-J9: the ID photos, the ID details and the re-verification after a failed or expired review. */
public class IdCardTest extends AppTest {
    /**
     * Mobiles of seeded sellers whose earlier review was rejected, or whose ID has expired.
     */
    private static final String REJECTED = "13800000001", EXPIRED = "13800000002";
    /** A number nobody holds yet; the seeded SELLER holds 110105198503121234. */
    private static final String FREE_NO = "11010119900307663X";

    @Test
    public void threePhotosAreWatermarkedAndUploaded() throws Exception {
        toSendCard();
        int[] slots = {R.id.card_front, R.id.card_opposite, R.id.card_positive};
        int[] badges = {R.id.card_front_success, R.id.card_opposite_success, R.id.card_positive_success};
        // Width and height per slot, with the third one portrait. Decoding each stored object must
        // give back the same size.
        int[][] sizes = {{400, 250}, {420, 260}, {260, 400}};
        File[] photos = new File[3];
        for (int i = 0; i < 3; i++) {
            // Distinct names give distinct files, so no slot reuses another's bytes.
            photos[i] = photo("id" + i, sizes[i][0], sizes[i][1]);
            pick(slots[i], photos[i]);
            assertTrue(device.view(badges[i]).isShown());
        }
        UserCardBean card = CardMessageManager.getInstance();
        String[] keys = {card.getFrontUrl(), card.getBackUrl(), card.getHandUrl()};
        // Three distinct keys mean each slot uploaded its own object.
        assertEquals(3, new HashSet<>(Arrays.asList(keys)).size());
        for (int i = 0; i < 3; i++) {
            byte[] stored = stored(keys[i]);
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(stored));
            assertEquals(sizes[i][0], image.getWidth());
            assertEquals(sizes[i][1], image.getHeight());
            // Re-drawn with the watermark, not the picked file as it was.
            assertFalse(Arrays.equals(Files.readAllBytes(photos[i].toPath()), stored));
        }
        // With all three uploads done, next moves on to the details screen.
        device.click(R.id.next_button).top(SendCardMessageActivity.class);
    }

    @Test
    public void nextNeedsAllThreePhotosUploaded() throws Exception {
        toSendCard();
        pickThree();
        // Deleting one photo brings back its placeholder label, and next then refuses with a
        // toast, staying on the photo screen.
        device.click(R.id.card_opposite_delete);
        assertTrue(device.view(R.id.back_text).isShown());
        device.click(R.id.next_button).top(SendCardActivity.class);
        assertEquals("图片未上传完成", toast());

        server.stop(); // the object store refuses the upload
        pick(R.id.card_opposite, photo("back2", 400, 250));
        // The server is restarted as soon as the pick returns, and server is reassigned so later
        // api and captcha calls reach the running instance.
        server = StubServer.start();
        assertEquals("图片上传失败", toast());
        assertTrue(device.view(R.id.back_text).isShown());
        // A failed upload leaves the slot empty, with its label shown and no success badge.
        assertFalse(device.view(R.id.card_opposite_success).isShown());
        device.click(R.id.next_button).top(SendCardActivity.class);
        assertEquals("图片未上传完成", toast());
    }

    @Test
    public void detailsAreSubmittedForReview() throws Exception {
        toSendCard();
        pickThree();
        device.click(R.id.next_button).top(SendCardMessageActivity.class);
        enter(R.id.name_edit, "周杰");
        enter(R.id.nation_edit, "汉");
        enter(R.id.card_id_edit, FREE_NO);
        enter(R.id.mechanism_edit, "北京市公安局东城分局");
        enter(R.id.address_edit, "北京市东城区东长安街1号");
        // Months are passed from 1; pickDate subtracts one for the picker.
        pickDate(R.id.endday_text, 2036, 5, 20);
        pickDate(R.id.birthday_text, 1990, 3, 7);
        // The validity start is not picked: the default that its label shows is what is sent.
        assertEquals("2018-01-01", text(R.id.startday_text));
        device.click(R.id.next_button).top(SendResultActivity.class);
        assertTrue(screenText().contains("信息提交成功"));
        assertTrue(screenText().contains("去绑定银行卡"));

        // Right after submission, certStatus reads 0 and the stored fields match what was entered,
        // with the dates sent as yyyy-MM-dd.
        JsonObject cert = certificate();
        assertEquals(0, cert.get("certStatus").getAsInt());
        assertEquals("周杰", cert.get("name").getAsString());
        assertEquals(FREE_NO, cert.get("certNo").getAsString());
        assertEquals("1990-03-07", cert.get("birthday").getAsString());
        assertEquals("2018-01-01", cert.get("validityStartDate").getAsString());
        assertEquals("2036-05-20", cert.get("validityEndDate").getAsString());
        for (String side : new String[]{"frontUrl", "backUrl", "handUrl"}) {
            // Each stored photo key still resolves to an object in the store.
            assertNotNull(stored(cert.get(side).getAsString()));
        }
    }

    @Test
    public void submitFailsWhenAnotherSellerTookTheNumberMeanwhile() throws Exception {
        toDetails(REJECTED);
        enter(R.id.card_id_edit, FREE_NO);
        // Moving focus away runs the number check, which passes because nobody holds the number
        // yet.
        focus(R.id.address_edit);
        // A second seller logs in through the API with a captcha read from the server, then claims
        // the same number, between the passed check and the submit.
        JsonObject other = api("seller/login", null, "{\"mobile\":\"13912345679\",\"captcha\":\"" + captcha("13912345679") + "\"}");
        api("seller/addOrUpdate", other.getAsJsonObject("data").get("token").getAsString(),
                "{\"name\":\"孙丽\",\"certNo\":\"" + FREE_NO + "\"}");
        device.click(R.id.next_button).top(SendResultActivity.class);
        assertTrue(screenText().contains("信息提交失败"));
        // After the refused submit, the certificate's certStatus reads 2.
        assertEquals(2, certificate().get("certStatus").getAsInt());
    }

    @Test
    public void idNumberNeeds17DigitsAndADigitOrXAndNoOtherHolder() throws Exception {
        toDetails(REJECTED);
        // Lowercase x is refused: the check accepts only 17 digits followed by a digit or an
        // uppercase X. While a refused number stays in the field, next refuses too.
        assertEquals("请输入正确的身份证号", idCheck("11010119900307663x"));
        device.click(R.id.next_button);
        assertEquals("信息上传不完整", toast());
        // A number already held by the seeded seller is refused with its own message.
        assertEquals("该身份证号已认证。", idCheck("110105198503121234"));
        device.click(R.id.next_button);
        assertEquals("信息上传不完整", toast());
        // No toast means the number was accepted, and submitting then stores it.
        assertNull(idCheck(FREE_NO));
        device.click(R.id.next_button).top(SendResultActivity.class);
        assertEquals(FREE_NO, certificate().get("certNo").getAsString());
    }

    @Test
    public void rejectedSellerReverifiesFromTheUserCentre() throws Exception {
        login(REJECTED).top(MainActivity.class);
        // The earlier front key is kept to show later that resubmitting reuses the uploaded
        // photos.
        String front = certificate().get("frontUrl").getAsString();
        device.click(R.id.user_center).click(R.id.name_zone).top(SendCardActivity.class);
        assertTrue(screenText().contains("认证失败原因：身份证照片不清晰，请重新上传"));
        // The three badges come from the earlier certificate, with no new upload.
        for (int id : new int[]{R.id.card_front_success, R.id.card_opposite_success, R.id.card_positive_success}) {
            assertTrue(device.view(id).isShown());
        }
        device.click(R.id.next_button).top(SendCardMessageActivity.class);
        assertEquals("李娜", text(R.id.name_edit));
        assertEquals("310104199007083328", text(R.id.card_id_edit));
        assertEquals("上海市徐汇区漕溪北路100号", text(R.id.address_edit));
        assertEquals("2035-09-01", text(R.id.endday_text));
        device.click(R.id.next_button).top(SendResultActivity.class);
        assertTrue(screenText().contains("信息提交成功"));
        assertTrue(screenText().contains("返回首页"));
        JsonObject cert = certificate();
        assertEquals(0, cert.get("certStatus").getAsInt());
        // The front key is unchanged, so the photos were not uploaded again.
        assertEquals(front, cert.get("frontUrl").getAsString());
    }

    @Test
    public void validityDatesAreCheckedForExpiredSeller() throws Exception {
        toDetails(EXPIRED);
        assertEquals("王强", text(R.id.name_edit));
        // For the expired seller, the name and the ID number are locked, and only the other fields
        // can be changed.
        assertFalse(device.view(R.id.name_edit).isEnabled());
        assertFalse(device.view(R.id.card_id_edit).isEnabled());
        assertEquals("2004-08-01", text(R.id.startday_text));
        assertEquals("2024-08-01", text(R.id.endday_text));
        // The two messages are read from resources, so the assertions follow the app's own
        // wording.
        String afterEnd = device.top().getString(R.string.start_date_bigger);
        String endPassed = device.top().getString(R.string.start_date_lower_now);

        // An end date already past blocks next, which stays on the details and shows the
        // end-passed message.
        device.click(R.id.next_button).top(SendCardMessageActivity.class);
        assertEquals(endPassed, toast());
        // A start after the end is refused, and the start label keeps its old value.
        pickDate(R.id.startday_text, 2025, 1, 10);
        assertEquals(afterEnd, toast());
        assertEquals("2004-08-01", text(R.id.startday_text));
        // An end in the past is refused the same way, and the end label is unchanged.
        pickDate(R.id.endday_text, 2020, 1, 1);
        assertEquals(endPassed, toast());
        assertEquals("2024-08-01", text(R.id.endday_text));

        // A future end is accepted, and it is what the submission stores.
        pickDate(R.id.endday_text, 2044, 8, 1);
        assertEquals("2044-08-01", text(R.id.endday_text));
        device.click(R.id.next_button).top(SendResultActivity.class);
        assertTrue(screenText().contains("信息提交成功"));
        assertEquals("2044-08-01", certificate().get("validityEndDate").getAsString());
    }

    @Test
    public void leavingBeforeTheAnswers() throws Exception {
        // The photos before the earlier submission arrives.
        login(REJECTED).click(R.id.user_center).hold().click(R.id.name_zone).top(SendCardActivity.class);
        // leave goes back and confirms the give-up dialog while the answer is still held, then
        // release delivers it after the screen is gone.
        leave().release().top(MainActivity.class);
        // The details before the earlier submission arrives.
        device.click(R.id.name_zone).top(SendCardActivity.class);
        device.hold().click(R.id.next_button).top(SendCardMessageActivity.class);
        leave().release().top(SendCardActivity.class);
        // The details before the number's check answers.
        device.click(R.id.next_button).top(SendCardMessageActivity.class);
        device.hold();
        enter(R.id.card_id_edit, FREE_NO);
        focus(R.id.address_edit);
        leave().release().top(SendCardActivity.class);
        // The details before the submission's answer.
        device.click(R.id.next_button).top(SendCardMessageActivity.class);
        device.hold().click(R.id.next_button);
        leave().release().top(SendCardActivity.class);
    }

    // ---- the user's steps ----

    /** Back, and confirms giving up what was entered. */
    private Device leave() {
        device.back();
        // The confirm dialog must be the current dialog, and its ok_button gives up the entered
        // data.
        return device.click(dialog().findViewById(R.id.ok_button));
    }

    private void toSendCard() {
        // A seller not yet verified, so ready_button leads straight to the photo screen.
        login("13912345678").click(R.id.ready_button).top(SendCardActivity.class);
    }

    /** From the user centre of a seller whose review failed or expired to the prefilled details. */
    private void toDetails(String mobile) {
        login(mobile).click(R.id.user_center).click(R.id.name_zone).top(SendCardActivity.class);
        device.click(R.id.next_button).top(SendCardMessageActivity.class);
    }

    private void pickThree() throws IOException {
        pick(R.id.card_front, photo("front", 400, 250));
        pick(R.id.card_opposite, photo("back", 400, 250));
        pick(R.id.card_positive, photo("hand", 250, 400));
    }

    /** Picks a photo for a slot from the album and waits while the uploading dialog shows. */
    private void pick(int slot, File photo) {
        device.wait(1000); // a user takes a moment between photos
        device.click(slot);
        // The action sheet's list is the first child of the dialog's content view, and item 1 must
        // be the album entry.
        ListView sheet = (ListView) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("从手机相册选择", sheet.getItemAtPosition(1));
        // Position 1 is the album entry, and the click goes through the list's item listener as a
        // finger tap would.
        sheet.performItemClick(sheet.getChildAt(1), 1, 1);
        device.settle();
        // The last intent sent outside the app must be ACTION_PICK, the album request.
        assertEquals(Intent.ACTION_PICK, device.outside.get(device.outside.size() - 1).getAction());
        // The system album answers with the picked file.
        shadowOf(device.top()).callOnActivityResult(PhotoUtil.PICK_PHOTO, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        device.settle();
        Dialog uploading = dialog();
        // Waits up to sixty seconds of wall-clock time for the uploading dialog to close, checking
        // every 100 ms, and fails the test if it stays open.
        long end = System.currentTimeMillis() + 60000;
        while (uploading.isShowing()) {
            assertTrue("the upload did not end", System.currentTimeMillis() < end);
            device.wait(100);
        }
    }

    private void focus(int id) {
        boolean r = device.view(id).requestFocus();
        // settle lets whatever the focus change queued run before the test goes on.
        device.settle();
    }

    private void enter(int id, String text) {
        focus(id);
        device.type(id, text);
    }

    /** Enters an ID number and moves on; returns the toast that this shows, if any. */
    private String idCheck(String no) {
        // Resetting first makes toast() report only a toast shown by this check, or null when
        // there is none.
        ShadowToast.reset();
        enter(R.id.card_id_edit, no);
        focus(R.id.address_edit);
        return toast();
    }

    private void pickDate(int id, int year, int month, int day) {
        device.click(id);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months start at 0, so month − 1 selects the month as written, for example 5
        // selects the fifth month.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.settle();
    }

    // ---- what the backend and the object store hold ----

    private static File photo(String name, int width, int height) throws IOException {
        // The file goes under DCIM/Camera in external storage, and the parent directories are
        // created first.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name + ".jpg");
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // A filled rectangle of half the width and height gives the picture content, so the
        // watermarked copy differs from the file.
        image.getGraphics().fillRect(10, 10, width / 2, height / 2);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private static byte[] stored(String key) {
        // The object store's base from PropertyHelper plus the key gives the address, and get
        // fetches the stored bytes.
        return get(PropertyHelper.getPropertiesOss() + key);
    }

    private String captcha(String mobile) throws IOException {
        // The captcha is requested through the API first, so the server has one for this mobile to
        // hand back.
        api("seller/sendCaptcha", null, "{\"mobile\":\"" + mobile + "\"}");
        return server.captchaFor(mobile);
    }

    private JsonObject certificate() throws IOException {
        // The body is the JSON literal null, and only the data object of the answer is returned.
        return api("seller/certificateInfo", token(), "null").getAsJsonObject("data");
    }
}
