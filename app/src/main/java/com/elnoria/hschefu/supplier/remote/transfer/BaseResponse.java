/*
 * Generic response envelope; header starts as an empty ResponseHeader, so it is non-null until it
 * is reassigned.
 */
package com.elnoria.hschefu.supplier.remote.transfer;

import com.elnoria.hschefu.supplier.model.vo.BaseVo;

public class BaseResponse<T> extends BaseVo {

    /* 请求头 */
    public ResponseHeader header = new ResponseHeader();

    /* 请求内容 扩展使用 */
    public String ext;

    /* 数据实体 */
    public T data;

}
