/*
 * Declares the same view and presenter pair as the money contract: a payment list loaded page by
 * page for an int type, failures reported with their page, and seller assets delivered through
 * refreshMoney.
 */
package com.elnoria.hschefu.supplier.module.money.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.money.bean.PagerBean;
import com.elnoria.hschefu.supplier.module.money.bean.PaymentVo;
import com.elnoria.hschefu.supplier.module.money.bean.SellerAssetsVo;

import java.util.ArrayList;

public class PaymentContract {

    public interface View extends BaseView {

        void refreshView(ArrayList<PaymentVo> vo, PagerBean bean);

        void onLoadFailed(PagerBean bean);

        void refreshMoney(SellerAssetsVo vo);
    }

    public interface Presenter extends BasePresenter {

        /**
         * Both the pager's page and type go into the request.
         */
        void getIncomeList(PagerBean pagerBean, int type);

        void getTotalMoney();
    }
}
