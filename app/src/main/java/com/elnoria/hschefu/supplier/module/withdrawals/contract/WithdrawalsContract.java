/*
 * Declares the withdrawal screen's contract: the presenter loads the bank card and balance and
 * submits a withdrawal, and the view shows the card, the balance and the result.
 */
package com.elnoria.hschefu.supplier.module.withdrawals.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.bank.bean.BankVo;
import com.elnoria.hschefu.supplier.module.money.bean.SellerAssetsVo;

public class WithdrawalsContract {
  public interface Presenter extends BasePresenter{
    void getBankList();
    /**
     * money is in whole units; the presenter multiplies it by 100 before sending.
     */
    void commitWithdrawals(int money,int bankCardId);
    void getMoney();
  }
  public interface View extends BaseView{
    void refreshBank(BankVo vo);
    void refreshMoney(SellerAssetsVo vo);
    void finishWithdrawals(String msg);
  }
}
