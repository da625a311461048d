/*
 * Pairs the bank list presenter with its view: the presenter fetches or deletes bank entries and
 * hands each fetched result to the view through refreshView.
 */
package com.elnoria.hschefu.supplier.module.bank.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.bank.bean.BankResult;
import com.elnoria.hschefu.supplier.module.bank.bean.BankVo;

public class BankListContract {
    public interface Presenter extends BasePresenter {
        void getBankList();

        void deleteBank(BankVo bankVo);
    }

    public interface View extends BaseView {
        void refreshView(BankResult bankResult);
    }
}
