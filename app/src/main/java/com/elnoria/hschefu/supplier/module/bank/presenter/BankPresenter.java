/*
 * Loads and deletes bank entries with posted requests and pushes each loaded result into the bound
 * view. bindView has to run before an answer arrives for that answer to be shown. recycle clears
 * the view, and any answer that comes after that is dropped. A successful delete starts a fresh
 * load, so the view receives the list from the server without the removed entry.
 */
package com.elnoria.hschefu.supplier.module.bank.presenter;

import android.support.annotation.NonNull;

import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.module.bank.bean.BankResult;
import com.elnoria.hschefu.supplier.module.bank.bean.BankVo;
import com.elnoria.hschefu.supplier.module.bank.contract.BankListContract;
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost;
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;

import io.reactivex.Observable;

public class BankPresenter implements BankListContract.Presenter {
    private BankListContract.View mView;

    @Override
    public void bindView(BaseView view) {
        // Casts to the contract's view, so a view of any other type throws ClassCastException
        // here.
        mView = (BankListContract.View) view;
    }

    @Override
    public void recycle() {
        mView = null;
    }

    @Override
    public void getBankList() {
        // Posts the "allBankList" action with a null payload; the answer comes back through the
        // subscription below.
        Observable<BaseResponse<BankResult>> sendObservable = RxHttpPost.getInstance().post("allBankList", null);
        sendObservable.subscribe(new SupplierObserver<BankResult>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<BankResult> baseResponse) {
                // The payload goes to the view as is. An absent data field reaches refreshView as
                // null. A screen left before the answer has no view any more.
                if (mView == null) {
                    return;
                }
                mView.refreshView(baseResponse.data);
            }

            @Override
            public void onFailure(@NonNull BaseResponse<BankResult> baseResponse) {
            }
        });
    }

    @Override
    public void deleteBank(BankVo bankVo) {
        // Sends only the entry's id. On success the whole list is fetched again rather than the
        // entry being removed locally.
        Observable<BaseResponse<Object>> sendObservable = RxHttpPost.getInstance().post("delBankById", bankVo.getId());
        sendObservable.subscribe(new SupplierObserver<Object>() {
            @Override
            public void onSuccess(@NonNull BaseResponse<Object> baseResponse) {
                getBankList();
            }

            @Override
            public void onFailure(@NonNull BaseResponse<Object> baseResponse) {
            }
        });
    }
}
