/*
 * Plain holder of per-request header values; toString lists them one per line as name:value.
 */
package com.elnoria.hschefu.supplier.remote.transfer;

public class RequestHeader {
    public String app;
    public String gps;
    public String os;  // 操作系统版本
    public String ver; // App版本号
    public String token;

    @Override
    public String toString() {
        // A null field is written as the text "null", since StringBuilder.append(String) appends
        // that for null; token comes last with no trailing newline.
        StringBuilder sb = new StringBuilder();
        sb.append("app:").append(app).append("\n");
        sb.append("gps:").append(gps).append("\n");
        sb.append("os:").append(os).append("\n");
        sb.append("ver:").append(ver).append("\n");
        sb.append("token:").append(token);
        return sb.toString();
    }
}
