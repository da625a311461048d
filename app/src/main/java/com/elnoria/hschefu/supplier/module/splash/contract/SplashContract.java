/*
 * Declares the splash screen's contract: the presenter loads local dictionary data and checks
 * login and seller status, and the view is told where to go next.
 */
package com.elnoria.hschefu.supplier.module.splash.contract;

import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;

public class SplashContract {
  public interface Presenter extends BasePresenter{
    void init();
    void getUserInfo();
    void checkLogin();
  }
  public interface View extends BaseView{
    void onLoadComplete();
    void onLoadError();
    void skipToMain(int status);
    void skipToBind(int status);
    void skipToLogin();
  }
}
