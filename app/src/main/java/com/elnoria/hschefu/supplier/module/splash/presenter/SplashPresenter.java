/*
 * Drives the splash screen's startup and routing. init checks whether the local dictionary
 * database is empty; if it is, it downloads the general dictionary, then the car brands, stores
 * both, and only then reports onLoadComplete; otherwise it reports completion at once. checkLogin
 * asks the server whether the session is valid and goes on to getUserInfo, which sends the view to
 * the main screen, the bind screen or login depending on the seller's certification and bank-card
 * status. bindView must come before any of these, because every callback reports through the bound
 * view.
 */
package com.elnoria.hschefu.supplier.module.splash.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.utils.LogUtil;
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil;
import com.elnoria.hschefu.framework.view.BaseView;
import com.elnoria.hschefu.supplier.database.CarDictionaryDao;
import com.elnoria.hschefu.supplier.database.po.CarBrandPo;
import com.elnoria.hschefu.supplier.database.po.CarColorPo;
import com.elnoria.hschefu.supplier.database.po.CarJsonPo;
import com.elnoria.hschefu.supplier.database.po.CarTypePo;
import com.elnoria.hschefu.supplier.database.po.CityPo;
import com.elnoria.hschefu.supplier.model.vo.SellerVo;
import com.elnoria.hschefu.supplier.module.splash.contract.SplashContract;
import com.elnoria.hschefu.supplier.remote.rxhttp.RxHttpPost;
import com.elnoria.hschefu.supplier.remote.rxhttp.SupplierObserver;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SplashPresenter implements SplashContract.Presenter {
  /**
   * Set by bindView and cleared by recycle.
   */
  private SplashContract.View mView;

  @Override
  public void bindView(BaseView view) {
    mView = (SplashContract.View) view;
  }

  @Override
  public void recycle() {
    mView = null;
  }

  @Override
  public void init() {
    checkLocalDatabase();
  }

  /**
   * An empty local database is taken as the sign that the dictionary has never been downloaded.
   * The DAO is closed on both branches before moving on, and the download path opens fresh DAOs
   * when it stores data.
   */
  private void checkLocalDatabase() {
    CarDictionaryDao carDictionaryDao = CarDictionaryDao.open();
    LogUtil.testError("数据库是否为空--->"+carDictionaryDao.isDatabaseEmpty());
    if(carDictionaryDao.isDatabaseEmpty()) {
      carDictionaryDao.close();
      initNecessary();
    }else {
      carDictionaryDao.close();
      mView.onLoadComplete();
    }
  }

  @Override
  public void checkLogin() {
    // Posts with no body. A failure sends the user to login.
    Observable<BaseResponse<Object>> checkLoginObservable = RxHttpPost.getInstance().post("checkLogin", null);
    checkLoginObservable.subscribe(new SupplierObserver<Object>() {
      @Override
      public void onSuccess(@NonNull BaseResponse<Object> baseResponse) {
        getUserInfo();
      }
      @Override
      public void onFailure(@NonNull BaseResponse<Object> baseResponse) {
        mView.skipToLogin();
      }
      @Override
      public void onShowMsg(String msg) {
      }
      // An answer without data is treated like success and also goes on to fetch the seller.
      @Override
      public boolean onEmpty() {
        getUserInfo();
        return true;
      }
    });
  }
  @Override
  public void getUserInfo() {
    Observable<BaseResponse<SellerVo>> getSellerObservable = RxHttpPost.getInstance().post("getSellerDetail", null);
    getSellerObservable.subscribe(new SupplierObserver<SellerVo>() {
      @Override
      public void onSuccess(@NonNull BaseResponse<SellerVo> baseResponse) {
        // certStatus 1 or 0 with bankCardStatus 1 gives skipToMain(1), and with any other card
        // status gives skipToBind(1); certStatus -1 gives skipToBind(0); any other certStatus
        // gives skipToMain(2). For example, certStatus 0 with bankCardStatus 0 leads to
        // skipToBind(1).
        if(baseResponse.data.getCertStatus()==1) {//已认证
          if(baseResponse.data.getBankCardStatus()==1) {//已绑定
            mView.skipToMain(1);
          }else {
            mView.skipToBind(1);// 未绑定  已认证
          }
        }else if(baseResponse.data.getCertStatus()==0) {
          if(baseResponse.data.getBankCardStatus()==1) {//已绑定
            mView.skipToMain(1);//跳转首页 ,认证中
          }else {
            mView.skipToBind(1);// 认证中，未绑定
          }
        }else if(baseResponse.data.getCertStatus()==-1) {
          // 未认证
          mView.skipToBind(0);
        }else {
          //数据返回错误
          mView.skipToMain(2);
        }
      }

      @Override
      public void onFailure(@NonNull BaseResponse<SellerVo> baseResponse) {
        mView.skipToLogin();
      }
    });
  }

  /**
   * 1:获取所有的字典数据
   */
  private void initNecessary() {
    // Step one of the first-launch download. This uses a plain Observer rather than
    // SupplierObserver, so it checks the header itself. The brand step starts only after this data
    // has been stored.
    Observable<BaseResponse<Map<String,Object>>> getAllObservable = RxHttpPost.getInstance().post("getAll", null);
    getAllObservable.subscribe(new Observer<BaseResponse<Map<String,Object>>>() {
      @Override
      public void onSubscribe(Disposable d) {
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onNext(BaseResponse<Map<String,Object>> mapBaseResponse) {

        // Storing and the view call are posted to the current activity's UI thread rather than run
        // on the thread that delivered the response.
        ContextHandler.currentActivity().runOnUiThread(()->{
          // Only a ret of "S" with non-null data counts as success. Anything else, including "S"
          // with null data, reports a load error and skips the brand step.
          if (TextUtils.equals("S", mapBaseResponse.header.ret)&&mapBaseResponse.data!=null) {
            disposeDictionaryData(mapBaseResponse.data);
            LogUtil.testError("加载字典完成");
            initCarBrand();
          }else {
            LogUtil.testError("加载字典失败");
            mView.onLoadError();
          }
        });
      }

      @Override
      public void onError(Throwable e) {
        // Only the view call is posted to the UI thread; the toast and the logs run on the thread
        // that reported the error.
        ContextHandler.currentActivity().runOnUiThread(()->{
          mView.onLoadError();
        });
        ToastUtil.showErrorToast("网络出了点小问题");
        LogUtil.testError(e.getMessage());
        LogUtil.testError("加载字典失败");
      }
    });
  }
  /**
   * 2：所有的车辆品牌
   */
  private void initCarBrand() {
    Observable<BaseResponse<List<CarBrandPo>>> getAllBrandObservable = RxHttpPost.getInstance().post("getAllBrand", null);
    getAllBrandObservable.subscribe(new Observer<BaseResponse<List<CarBrandPo>>>() {
      @Override
      public void onSubscribe(Disposable d) {
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onNext(BaseResponse<List<CarBrandPo>> listBaseResponse) {
        // Same threading as the dictionary step.
        ContextHandler.currentActivity().runOnUiThread(()->{
          if (TextUtils.equals("S", listBaseResponse.header.ret)&&listBaseResponse.data!=null) {
            // Brands are sorted by pinyin with String.compareTo before insert, so they are stored
            // in that order, e.g. "an" before "ba".
            Collections.sort(listBaseResponse.data,(o1,o2)->o1.realmGet$car_brand_name_pinyin().compareTo(o2.realmGet$car_brand_name_pinyin()));
            CarDictionaryDao.open().insert(listBaseResponse.data);
            LogUtil.testError("加载车辆品牌完成");
            // On a first launch, completion is reported only here, after both steps have stored
            // their data.
            mView.onLoadComplete();
          }else {
            LogUtil.testError("加载车辆品牌失败");
            mView.onLoadError();
          }
        });
      }
      @Override
      public void onError(Throwable e) {
        // The view call is posted to the UI thread; the toast and logs are not.
        ContextHandler.currentActivity().runOnUiThread(()->{
          mView.onLoadError();
        });
        ToastUtil.showErrorToast("网络出了点小问题");
        LogUtil.testError(e.getMessage());
        LogUtil.testError("加载车辆品牌失败");
      }
    });
  }

  /**
   * The response map holds untyped values, so each list is turned back into JSON and parsed into
   * typed records. The label, gearbox, fuel and nationality groups are kept as raw JSON strings in
   * one CarJsonPo record. The date format applies to any dates inside the parsed records.
   */
  private void disposeDictionaryData(Map<String,Object> rawData) {
    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss:SSS").create();
    ArrayList<CityPo> cityPoList = gson.fromJson(gson.toJson(rawData.get("area-city")), new TypeToken<ArrayList<CityPo>>() {}.getType());
    ArrayList<CarColorPo> carColorPoList = gson.fromJson(gson.toJson(rawData.get("car-color")), new TypeToken<ArrayList<CarColorPo>>() {}.getType());
    ArrayList<CarTypePo> carTypePoList = gson.fromJson(gson.toJson(rawData.get("car-type")), new TypeToken<ArrayList<CarTypePo>>() {}.getType());
    ArrayList<CarJsonPo> carJsonPoList = new ArrayList<>();
    CarJsonPo carJsonPo = new CarJsonPo();
    carJsonPo.realmSet$carLabelJson(gson.toJson(rawData.get("car-label")));
    carJsonPo.realmSet$carGearboxJson(gson.toJson(rawData.get("car-gearbox")));
    carJsonPo.realmSet$carPowerTypeJson(gson.toJson(rawData.get("car-fuel")));
    carJsonPo.realmSet$carCountryJson(gson.toJson(rawData.get("car-nationality")));
    carJsonPoList.add(carJsonPo);
    // Removes the first city whose name equals the fixed string. The break ends the loop right
    // after the removal, so no index shifted by remove is visited.
    for (int i = 0; i < cityPoList.size(); i++) {
      CityPo po = cityPoList.get(i);
      if(TextUtils.equals("腾铭",po.realmGet$name())) {
        cityPoList.remove(po);
        break;
      }
    }
    // Cities are stored in pinyin order, compared the same way as brands.
    Collections.sort(cityPoList,(o1,o2)->o1.realmGet$pinyin().compareTo(o2.realmGet$pinyin()));
    // Four inserts follow: cities, colours, vehicle types, then the single JSON record.
    CarDictionaryDao.open().insert(cityPoList);
    CarDictionaryDao.open().insert(carColorPoList);
    CarDictionaryDao.open().insert(carTypePoList);
    CarDictionaryDao.open().insert(carJsonPoList);
  }

}
