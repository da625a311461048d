package com.elnoria.hschefu.supplier.login;

import com.elnoria.hschefu.supplier.AppTest;
import com.elnoria.hschefu.supplier.module.main.MainActivity;
import com.elnoria.hschefu.supplier.module.idcard.activity.UploadMainActivity;

import org.junit.Test;

import static org.junit.Assert.*;

public class LoginTest extends AppTest {

    @Test
    public void sellerLogsInAndReachesMain() {
        login(SELLER);
        device.top(MainActivity.class);
    }

    @Test
    public void newSellerLogsInAndReachesOnboarding() {
        login("13912345678");
        device.top(UploadMainActivity.class);
        System.out.println(screenText());
    }
}
