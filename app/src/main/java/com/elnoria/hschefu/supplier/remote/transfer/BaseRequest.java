/*
 * Generic request envelope: a RequestHeader, a free-form ext string, and a data payload of type T.
 */
package com.elnoria.hschefu.supplier.remote.transfer;

import com.elnoria.hschefu.supplier.model.form.BaseForm;

public class BaseRequest<T> extends BaseForm {

    /* 请求头 */
    public RequestHeader header;

    /* 请求内容 扩展使用 */
    public String ext;

    /* 数据实体 */
    public T data;
}
