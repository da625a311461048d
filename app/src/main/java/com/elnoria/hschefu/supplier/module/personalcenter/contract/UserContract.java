/*
 * Pairs the personal-center screen with its presenter. The presenter fetches seller data, the
 * version and the cache size and hands each result to one of the View's refresh methods, while
 * logging off ends in skipToLogin.
 */
package com.elnoria.hschefu.supplier.module.personalcenter.contract;

import android.content.Context;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.model.vo.SellerVo;

public class UserContract {
    public interface View extends BaseView {
        void refreshView(SellerVo vo);

        void skipToLogin();

        void refreshVersion(String version);

        void refreshCache(String cache);
    }

    public interface Presenter extends BasePresenter {
        void getUserInfo();

        void loginOff(int id);

        void checkVersion();

        void checkCache(Context context);

        void clearCache(Context context);
    }
}
