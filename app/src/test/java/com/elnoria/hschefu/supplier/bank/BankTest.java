package com.elnoria.hschefu.supplier.bank;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoria.hschefu.supplier.AppTest;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.module.bank.activity.AddCardActivity;
import com.elnoria.hschefu.supplier.module.bank.activity.BankListActivity;
import com.elnoria.hschefu.supplier.module.main.MainActivity;
import com.elnoria.hschefu.supplier.widget.dialog.SuccessDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Bank cards of the seeded seller: J35 (list, delete) and J36 (add). */
public class BankTest extends AppTest {

    /** J35: long-press offers delete only while more than one card is left. */
    @Test
    public void cardsListedAndOneDeleted() {
        login(SELLER).click(R.id.my_bank).top(BankListActivity.class);
        RecyclerView cards = device.view(R.id.bank_recycler);
        assertEquals(2, cards.getAdapter().getItemCount());
        assertCard(cards.getChildAt(0), "招商银行", R.drawable.bank_zhaoshang, R.mipmap.bank_6, R.mipmap.bank_2, R.mipmap.bank_2, R.mipmap.bank_5);
        assertEquals("中国工商银行", texts(cards.getChildAt(1)));
        longPress(cards.getChildAt(1));
        device.click(cards.getChildAt(1).findViewById(R.id.delete_image));
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals("招商银行", texts(cards.getChildAt(0)));
        longPress(cards.getChildAt(0));
        assertFalse("the last card cannot be deleted", cards.getChildAt(0).findViewById(R.id.delete_zone).isShown());
        device.back().top(MainActivity.class);
        assertEquals("1张", device.<TextView>view(R.id.card_text).getText().toString());
    }

    /** J36. */
    @Test
    public void addedCardJoinsTheList() {
        login(SELLER).click(R.id.my_bank).click(R.id.btnRight).top(AddCardActivity.class);
        assertEquals("张伟", text(R.id.name_text));
        device.type(R.id.card_edit, "6217000010012345");
        assertEquals("6217 0000 1001 2345", text(R.id.card_edit));
        device.type(R.id.address_edit, "中国建设银行北京西单支行").click(R.id.service_checkbox).click(R.id.commit_button);
        assertTrue(dialog() instanceof SuccessDialog && dialog().isShowing());
        device.wait(1000).top(BankListActivity.class);
        RecyclerView cards = device.view(R.id.bank_recycler);
        assertEquals(3, cards.getAdapter().getItemCount());
        assertCard(cards.getChildAt(2), "中国建设银行", R.drawable.bank_jianshe, R.mipmap.bank_6, R.mipmap.bank_2, R.mipmap.bank_1, R.mipmap.bank_7);
    }

    /** At least 16 digits, an opening bank and the agreement, each checked before anything is sent. */
    @Test
    public void addCardChecksNumberBankAndAgreement() {
        login(SELLER).click(R.id.my_bank).click(R.id.btnRight);
        Dialog loading = dialog();
        device.type(R.id.card_edit, "621700001001234").type(R.id.address_edit, "中国建设银行").click(R.id.service_checkbox);
        assertEquals("6217 0000 1001 234", text(R.id.card_edit));
        device.click(R.id.commit_button);
        assertEquals("请输入正确的银行卡号码", toast());
        device.type(R.id.card_edit, "6217000010012345").type(R.id.address_edit, "").click(R.id.commit_button);
        assertEquals("请输入正确的开户行名称", toast());
        device.type(R.id.address_edit, "中国建设银行").click(R.id.service_checkbox).click(R.id.commit_button);
        assertEquals("请同意我们的用户协议", toast());
        assertSame("nothing sent (no new loading dialog)", loading, dialog());
        device.back().top(BankListActivity.class);
        assertEquals(2, device.<RecyclerView>view(R.id.bank_recycler).getAdapter().getItemCount());
    }

    /** The card holder note closes on 我知道了, also with no network. */
    @Test
    public void holderNoteClosesOffline() {
        login(SELLER).click(R.id.my_bank).click(R.id.btnRight).click(R.id.message_img);
        Dialog note = dialog();
        assertTrue(texts(note.getWindow().getDecorView()).startsWith("持卡人说明"));
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        device.click(note.findViewById(R.id.ok_button));
        assertFalse(note.isShowing());
    }

    /** Leaving the card list before the backend answers: the late answer finds no screen to fill. */
    @Test
    public void leavingBeforeTheListArrives() {
        login(SELLER).hold().click(R.id.my_bank).top(BankListActivity.class);
        device.back().release().top(MainActivity.class);
    }

    /** A space typed inside the number, where no group ends, is dropped and the cursor stays put. */
    @Test
    public void spaceTypedInTheNumberIsDropped() {
        login(SELLER).click(R.id.my_bank).click(R.id.btnRight).top(AddCardActivity.class);
        EditText number = device.type(R.id.card_edit, "621700001").view(R.id.card_edit);
        number.getText().insert(number.length(), " ");
        assertEquals("6217 0000 1", number.getText().toString());
        assertEquals(11, number.getSelectionEnd());
    }

    /**
     * A seller whose cards were all removed elsewhere goes to add one and back before the list
     * arrives: the first answer, no longer the one the screen waits for, brings no cards.
     */
    @Test
    public void cardlessSellerBackFromAddingBeforeTheListArrives() {
        login(SELLER);
        removeCards();
        device.hold().click(R.id.my_bank).click(R.id.btnRight).top(AddCardActivity.class);
        device.back().release().top(BankListActivity.class);
        assertEquals(0, device.<RecyclerView>view(R.id.bank_recycler).getAdapter().getItemCount());
    }

    /** A card row: bank name, the bank's card picture and the pictures of the number's first four digits. */
    private static void assertCard(View card, String bank, int picture, int... digits) {
        assertEquals(bank, texts(card));
        assertEquals(picture, resource(card, R.id.bg_image));
        int[] ids = {R.id.bank_num_1, R.id.bank_num_2, R.id.bank_num_3, R.id.bank_num_4};
        for (int i = 0; i < 4; i++) {
            assertEquals(digits[i], resource(card, ids[i]));
        }
    }

    private static int resource(View card, int id) {
        return shadowOf(((ImageView) card.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void longPress(View view) {
        assertTrue(view.isShown() && view.isLongClickable());
        view.performLongClick();
        device.settle();
    }
}
