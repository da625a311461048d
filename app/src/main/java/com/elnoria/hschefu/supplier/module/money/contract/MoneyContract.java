/*
 * Pairs a view and a presenter for a paged payment list filtered by an int type, plus the seller's
 * assets. getIncomeList answers through refreshView or onLoadFailed, and getTotalMoney answers
 * through refreshMoney.
 */
package com.elnoria.hschefu.supplier.module.money.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.money.bean.PagerBean;
import com.elnoria.hschefu.supplier.module.money.bean.PaymentVo;
import com.elnoria.hschefu.supplier.module.money.bean.SellerAssetsVo;

import java.util.ArrayList;

public class MoneyContract {

    public interface View extends BaseView {

        void refreshView(ArrayList<PaymentVo> vo, PagerBean bean);

        void onLoadFailed(PagerBean bean);

        void refreshMoney(SellerAssetsVo vo);
    }

    public interface Presenter extends BasePresenter {

        /**
         * type goes into the list request along with the page.
         */
        void getIncomeList(PagerBean pagerBean, int type);

        void getTotalMoney();
    }
}
