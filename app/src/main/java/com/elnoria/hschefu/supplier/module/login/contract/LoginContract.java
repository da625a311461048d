/*
 * Groups the view and presenter interfaces for the login screen. The presenter checks input, sends
 * the verification message and logs in, then drives the view through its enable callbacks and its
 * two navigation calls, which each take an int type.
 */
package com.elnoria.hschefu.supplier.module.login.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;

public class LoginContract {

    public interface View extends BaseView {
        void setLoginAble(boolean isAble);

        void setCodeAble(boolean isAble);

        void skipToMain(int type);

        void skipToBind(int type);
    }

    public interface Presenter extends BasePresenter {
        void login(String phoneNum, String code, String androidId);

        void checkLogin(String phone,String code);

        void checkCode();

        boolean checkPhoneError(String phone);

        void sendMessage(String phone);
    }

}
