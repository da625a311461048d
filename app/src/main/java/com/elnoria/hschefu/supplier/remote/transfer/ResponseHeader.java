/*
 * Response header holding ret plus the err and msg string arrays; it is Serializable, and toString
 * renders all three fields as JSON through Gson.
 */
package com.elnoria.hschefu.supplier.remote.transfer;

import com.google.gson.Gson;

import java.io.Serializable;

public class ResponseHeader implements Serializable {

    /**
     * 返回码
     */
    public String ret;

    /**
     * 错误编码
     */
    public String[] err;

    /**
     * 消息内容
     */
    public String[] msg;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
