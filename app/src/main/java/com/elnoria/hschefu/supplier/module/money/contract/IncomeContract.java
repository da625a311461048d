/*
 * Pairs a view and a presenter for a paged income list and the seller's total amount.
 * getIncomeList answers through refreshView or onLoadFailed, and getTotalMoney answers through
 * refreshMoney.
 */
package com.elnoria.hschefu.supplier.module.money.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.money.bean.IncomeVo;
import com.elnoria.hschefu.supplier.module.money.bean.PagerBean;
import com.elnoria.hschefu.supplier.module.money.bean.SellerAssetsVo;

import java.util.ArrayList;

public class IncomeContract {

    public interface View extends BaseView {

        /**
         * bean gives the page that the delivered list belongs to.
         */
        void refreshView(ArrayList<IncomeVo> vo, PagerBean bean);

        /**
         * Gets the page whose load did not succeed.
         */
        void onLoadFailed(PagerBean bean);

        void refreshMoney(SellerAssetsVo vo);
    }

    public interface Presenter extends BasePresenter {

        void getIncomeList(PagerBean pagerBean);

        void getTotalMoney();
    }
}
