/*
 * Declares the supplier server endpoints as Retrofit POST calls. Each method takes a prebuilt JSON
 * RequestBody and returns an Observable of a BaseResponse typed to the data that endpoint returns.
 * RxHttpPost.post finds these methods by their name as a string, so renaming one breaks every
 * caller that passes the old name. Every method takes a RequestBody as its only parameter, because
 * post looks them up with exactly that signature. Methods marked RetryAnno have their Observable
 * stored in RetryHelper, and the observers registered for them also get SupplierObserver's
 * empty-data handling.
 */
package com.elnoria.hschefu.supplier.remote.rxhttp;

import com.elnoria.hschefu.framework.annotation.RetryAnno;
import com.elnoria.hschefu.supplier.database.po.CarBrandPo;
import com.elnoria.hschefu.supplier.model.vo.CarDetailVo;
import com.elnoria.hschefu.supplier.model.vo.SellerVo;
import com.elnoria.hschefu.supplier.module.bank.bean.BankResult;
import com.elnoria.hschefu.supplier.module.findcar.vo.CarBrandModelsVo;
import com.elnoria.hschefu.supplier.module.findcar.vo.CarListInfoVo;
import com.elnoria.hschefu.supplier.module.idcard.bean.UserCardBean;
import com.elnoria.hschefu.supplier.module.money.bean.IncomeVo;
import com.elnoria.hschefu.supplier.module.money.bean.PaymentVo;
import com.elnoria.hschefu.supplier.module.money.bean.SellerAssetsVo;
import com.elnoria.hschefu.supplier.module.ordercontrol.vo.OrderDetailVo;
import com.elnoria.hschefu.supplier.module.ordercontrol.vo.OrderListVo;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 业务Interface类，外部接口请求方法必须定义在这里
 */
public interface SupplierApiService {
    /**
     * Seven endpoints carry RetryAnno: getPage, getSellerDetail, allBankList,
     * querySellerOrderList, orderDetail2Seller, queryAssetsItemPage and queryExpectItemPage.
     * RxHttpPost reads the annotation from SupplierApiService.class itself, so it must stay on
     * this interface method for the Observable to be registered. Removing it also turns off the
     * empty-data view switching that SupplierObserver applies to registered observers.
     */
    @RetryAnno
    @POST("/car/getPage")
    Observable<BaseResponse<List<CarListInfoVo>>> getPage(@Body RequestBody body);

    /**
     * APP登录
     */
    @POST("/seller/login")
    Observable<BaseResponse<SellerVo>> login(@Body RequestBody body);
    /**
     * 卖家信息
     */
    @RetryAnno
    @POST("/seller/sellerDetail")
    Observable<BaseResponse<SellerVo>> getSellerDetail(@Body RequestBody body);
    /**
     * 获取验证码
     */
    @POST("/seller/sendCaptcha")
    Observable<BaseResponse<Object>> sendCaptcha(@Body RequestBody body);

    /**
     * 修改或新增证件
     */
    @POST("/seller/addOrUpdate")
    Observable<BaseResponse<Integer>> updateCardInfo(@Body RequestBody body);

    /**
     * 用户证件信息
     */
    @POST("/seller/certificateInfo")
    Observable<BaseResponse<UserCardBean>> getCertificateInfo(@Body RequestBody body);

    /**
     * 车品牌型号
     */
    @POST("/dictcar/getCarModel")
    Observable<BaseResponse<List<CarBrandModelsVo>>> getCarModel(@Body RequestBody body);

    /**
     * 车品牌
     */
    @POST("/dictcar/getAllBrand")
    Observable<BaseResponse<List<CarBrandPo>>> getAllBrand(@Body RequestBody body);

    /**
     * 所有银行列表
     */
    @RetryAnno
    @POST("/seller/allBankList")
    Observable<BaseResponse<BankResult>> allBankList(@Body RequestBody body);

    /**
     * 添加银行卡
     */
    @POST("/seller/addBankCard")
    Observable<BaseResponse<Object>> addBankCard(@Body RequestBody body);

    /**
     * 车辆详情
     */
    @POST("/car/getCarById")
    Observable<BaseResponse<CarDetailVo>> getCarById(@Body RequestBody body);

    /**
     * 删除银行卡
     */
    @POST("/seller/delBankById")
    Observable<BaseResponse<Object>> delBankById(@Body RequestBody body);

    /**
     * 订单列表
     *
     */
    @RetryAnno
    @POST("/order/querySellerOrderList")
    Observable<BaseResponse<List<OrderListVo>>> querySellerOrderList(@Body RequestBody body);

    /**
     * 订单详细
     *
     */
    @RetryAnno
    @POST("/order/orderDetail2Seller")
    Observable<BaseResponse<OrderDetailVo>> orderDetail2Seller(@Body RequestBody body);

    /**
     * 金钱
     */
    @POST("/seller/assets/getSellerAssets")
    Observable<BaseResponse<SellerAssetsVo>> getSellerAssets(@Body RequestBody body);

    /**
     * 预期收入
     */
    @POST("/seller/assets/getSellerExpectIncome")
    Observable<BaseResponse<SellerAssetsVo>> getSellerExpectIncome(@Body RequestBody body);

    /**
     * 交易记录
     */
    @RetryAnno
    @POST("/seller/assets/queryAssetsItemPage")
    Observable<BaseResponse<ArrayList<PaymentVo>>> queryAssetsItemPage(@Body RequestBody body);

    /**
     * 预期收入明细
     */
    @RetryAnno
    @POST("/seller/assets/queryExpectItemPage")
    Observable<BaseResponse<ArrayList<IncomeVo>>> queryExpectItemPage(@Body RequestBody body);

    /**
     * 取消订单
     */
    @POST("/order/sellerCancelOrder")
    Observable<BaseResponse<Object>> sellerCancelOrder(@Body RequestBody body);
    /**
     * 版本号
     */
    @POST("/seller/version")
    Observable<BaseResponse<String>> getVersion(@Body RequestBody body);

    /**
     * 总资产+预期收入
     */
    @POST("/seller/assets/getSellerAssetsAndExpect")
    Observable<BaseResponse<SellerAssetsVo>> getSellerAssetsAndExpect(@Body RequestBody body);

    /**
     * 验证证件号
     */
    @POST("/seller/checkCertNo")
    Observable<BaseResponse<Object>> checkCertNo(@Body RequestBody body);

    /**
     * 提现
     */
    @POST("/seller/assets/withdrawCash")
    Observable<BaseResponse<Object>> withdrawCash(@Body RequestBody body);

    /**
     * 点击数据
     */
    @POST("/car/count")
    Observable<BaseResponse<String>> count(@Body RequestBody body);

    /**
     * 退出
     */
    @POST("/seller/logout")
    Observable<BaseResponse<Object>> logout(@Body RequestBody body);

    /**
     * 验证登录
     */
    @POST("/seller/checkLogin")
    Observable<BaseResponse<Object>> checkLogin(@Body RequestBody body);

    /**
     * The data here arrives as a generic map keyed by string, so callers read entries by key and
     * cast the values themselves. Adding a second parameter, here or on any method, makes
     * RxHttpPost's single-RequestBody lookup throw NoSuchMethodException, so post returns null.
     */
    @POST("/dict/getAll")
    Observable<BaseResponse<Map<String, Object>>> getAll(@Body RequestBody body);
}
