/*
 * Loads and submits data for the withdrawal screen through RxHttpPost and SupplierObserver.
 * getBankList fetches the cards, shows the first one, and then chains into getMoney for the
 * seller's assets, so one call to getBankList loads both. commitWithdrawals sends the amount and
 * the card id, then passes the response's ret code, or "S" when the answer is empty, to
 * finishWithdrawals. Each callback that touches the view first checks that a view is still bound.
 */
package com.elnoria.hschefu.supplier.module.withdrawals.presenter;

import android.support.annotation.NonNull;

import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.bank.bean.BankResult;
import com.elnoria.hschefu.supplier.module.money.bean.SellerAssetsVo;
import com.elnoria.hschefu.supplier.module.withdrawals.contract.WithdrawalsContract;
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost;
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalsPresenter implements WithdrawalsContract.Presenter {
  /**
   * Set by bindView and cleared by recycle, which is why the callbacks test it for null.
   */
  private WithdrawalsContract.View mView;

  @Override
  public void bindView(BaseView view) {
    mView = (WithdrawalsContract.View) view;
  }

  @Override
  public void recycle() {
    mView = null;
  }

  @Override
  public void getBankList() {
    Observable<BaseResponse<BankResult>> sendObservable = RxHttpPost.getInstance().post("allBankList", null);
    sendObservable.subscribe(new SupplierObserver<BankResult>() {
      @Override
      public void onSuccess(@NonNull BaseResponse<BankResult> baseResponse) {
        // A screen left before the answer has no view any more.
        if (mView == null) {
          return;
        }
        // Only the first bank card in the list is shown, when there is one. The balance is
        // fetched only after this succeeds or comes back empty, so a failed bank request leaves it
        // unloaded.
        if (!baseResponse.data.getBankInfoList().isEmpty()) {
          mView.refreshBank(baseResponse.data.getBankInfoList().get(0));
        }
        getMoney();
      }

      @Override
      public void onFailure(@NonNull BaseResponse<BankResult> baseResponse) {

      }

      @Override
      public boolean onEmpty() {
        // No card on file: none is shown, and the balance is still loaded.
        if (mView != null) {
          getMoney();
        }
        return true;
      }
    });
  }

  @Override
  public void commitWithdrawals(int price,int bankCardId) {
    Map<String,Object> map = new HashMap<>();
    // The amount is sent in hundredths: an entered 50 goes out as 5000.
    map.put("amount",price*100);
    map.put("bankCardId",bankCardId);
    Observable<BaseResponse<Object>> sendObservable = RxHttpPost.getInstance().post("withdrawCash", map);
    sendObservable.subscribe(new SupplierObserver<Object>() {
      @Override
      public void onSuccess(@NonNull BaseResponse<Object> baseResponse) {
        if (mView == null) {
          return;
        }
        // The view receives the ret code on success and on failure alike, so it must tell them
        // apart by that code.
        mView.finishWithdrawals(baseResponse.header.ret);
      }

      @Override
      public void onFailure(@NonNull BaseResponse<Object> baseResponse) {
        if (mView == null) {
          return;
        }
        mView.finishWithdrawals(baseResponse.header.ret);
      }

      @Override
      public boolean onEmpty() {
        if (mView != null) {
          // An empty answer is reported as the success code "S".
          mView.finishWithdrawals("S");
        }
        return true;
      }
    });
  }

  @Override
  public void getMoney() {
    // The response body goes to refreshMoney as is; a failure leaves the view untouched.
    Observable<BaseResponse<SellerAssetsVo>> incomeMoneyObservable = RxHttpPost.getInstance().post("getSellerAssetsAndExpect", null);
    incomeMoneyObservable.subscribe(new SupplierObserver<SellerAssetsVo>() {
      @Override
      public void onSuccess(@NonNull BaseResponse<SellerAssetsVo> baseResponse) {
        if (mView == null) {
          return;
        }
        mView.refreshMoney(baseResponse.data);
      }

      @Override
      public void onFailure(@NonNull BaseResponse<SellerAssetsVo> baseResponse) {

      }
    });
  }
}
