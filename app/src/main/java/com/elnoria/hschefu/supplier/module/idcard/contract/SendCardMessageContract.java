/*
 * Defines the presenter and view pair for the card-details screen: loading stored info, submitting
 * it, checking an ID number, and reporting the results back to the view.
 */
package com.elnoria.hschefu.supplier.module.idcard.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;

public class SendCardMessageContract {
    public interface Presenter extends BasePresenter {

        void getMessageInfo();

        void updateCardInfo();

        void checkCardNo(String text);
    }


    public interface View extends BaseView {

        /***
         * 跳入结果界面
         */
        void skipToResult(String msg, int status);

        /**
         * 刷新界面
         */
        void refreshInfo();

        void saveCardNo(String cardNo);

    }


}
