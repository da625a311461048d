/*
 * Wraps request parameters in a BaseRequest and sends them as a JSON POST through a
 * SupplierApiService method picked by name at runtime. post gets a service from
 * SupplierRetrofitBuilder, finds the interface method named methodName that takes one RequestBody,
 * and invokes it with the body built by fillParams. Entity parameters are also copied into the
 * shared mCriteria map through putCriteria. If the interface method carries RetryAnno, the
 * resulting Observable is handed to RetryHelper.
 */
package com.elnoria.hschefu.supplier.remote.rxhttp;

import com.elnoria.hschefu.framework.annotation.RetryAnno;
import com.elnoria.hschefu.framework.helper.RetryHelper;
import com.elnoria.hschefu.framework.network.AbstractRxHttpPost;
import com.elnoria.hschefu.framework.utils.AnnotationUtil;
import com.elnoria.hschefu.framework.utils.LogUtil;
import com.elnoria.hschefu.supplier.remote.helper.HeaderHelper;
import com.elnoria.hschefu.supplier.remote.transfer.BaseRequest;
import com.elnoria.hschefu.supplier.remote.transfer.BaseResponse;

import io.reactivex.Observable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RxHttpPost extends AbstractRxHttpPost {

    /**
     * Created on the first getInstance call; the second null check inside the synchronized block
     * stops two threads from both constructing one.
     */
    private static RxHttpPost mInstance = null;
    /**
     * Filled by putCriteria from entity parameters in fillParams and exposed to the base class
     * through getCriteria.
     */
    private Map<String, Object> mCriteria = new HashMap<>();

    public static RxHttpPost getInstance() {
        if (mInstance == null) {
            synchronized (RxHttpPost.class) {
                if (mInstance == null) {
                    mInstance = new RxHttpPost();
                }
            }
        }
        return mInstance;
    }

    @Override
    protected Map<String, Object> getCriteria() {
        return mCriteria;
    }

    /**
     * 填充网络请求数据类并转换成请求体
     */
    private RequestBody fillParams(Object params) {
        BaseRequest dto;
        // Strings and Maps become the data as they are and skip putCriteria; null leaves data
        // unset, so only the header is sent.
        if (params instanceof String) {
            dto = new BaseRequest();
            dto.data = params;
        } else if (params instanceof Map) {
            dto = new BaseRequest();
            dto.data = params;
        } else if (params == null) {
            dto = new BaseRequest();
        } else {
            // Only values that are not a String, Map or null reach putCriteria.
            dto = new BaseRequest<>();
            //1.填充基础数据类到mCriteria
            putCriteria(params);
            //2.将实体类数据放到请求体
            dto.data = params;
        }
        //3.最后填充请求头
        dto.header = HeaderHelper.getRequestHeader();
        // The JSON body holds the whole BaseRequest, header and data together.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dto.getJsonStr());
    }

    public <T> Observable<BaseResponse<T>> post(String methodName, Object params) {
        Observable<BaseResponse<T>> observable = null;
        SupplierApiService apiService = SupplierRetrofitBuilder.create();
        try {
            Method executeMethod;
            // The method must take exactly one RequestBody; for example, post("login", map)
            // resolves to the interface's login and posts to /seller/login.
            executeMethod = apiService.getClass().getMethod(methodName, new Class[]{RequestBody.class});
            // RetryAnno is read from the interface declaration because the method found on the
            // proxy class does not carry the interface's annotations.
            Method abstractMethod = SupplierApiService.class.getMethod(methodName, new Class[]{RequestBody.class});
            observable = ((Observable) executeMethod.invoke(apiService, new Object[]{fillParams(params)}));
            if (AnnotationUtil.isHaveAnnotation(abstractMethod, RetryAnno.class)) {
                RetryHelper.putObservable(observable);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            LogUtil.testError("没有找到该方法->" + methodName);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            LogUtil.testError("调用方法失败");
        }
        // Stays null when the method is not found or the call fails, so callers must handle a null
        // result.
        return observable;
    }

}
