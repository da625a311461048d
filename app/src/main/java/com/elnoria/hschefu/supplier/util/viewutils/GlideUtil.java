/*
 * Loads images into ImageViews through Glide, bound to the activity ContextHandler reports as
 * current. Network loads first pass their URL through disposeRawUrlStr, which expands relative
 * "img" paths into full URLs. Default and circle loads reuse one of two lazily built, statically
 * cached RequestOptions sets. Original-size loads build a fresh set on each call.
 */
package com.elnoria.hschefu.supplier.util.viewutils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.utils.LogUtil;
import com.elnoria.hschefu.supplier.remote.helper.PropertyHelper;

public class GlideUtil {

    private static RequestOptions mOptions;
    private static RequestOptions mCircleOptions;

    /**
     * Built on the first call and reused by every later default load; placeholder and error are
     * both set to resource id 0.
     */
    private static RequestOptions getDefaultOptions() {
        if (mOptions == null) {
            mOptions = new RequestOptions()
                    .placeholder(0)
                    .error(0);
        }
        return mOptions;
    }

    private static RequestOptions getCircleOptions() {
        if (mCircleOptions == null) {
            mCircleOptions = new RequestOptions()
                    .circleCrop();
        }
        return mCircleOptions;
    }

    /**
     * 默认加载（网络）
     */
    public static void defaultLoad(String rawUrlStr, ImageView imageView) {
        Glide.with(ContextHandler.currentActivity())
                .load(disposeRawUrlStr(rawUrlStr))
                .apply(getDefaultOptions())
                .into(imageView);
    }

    /**
     * 默认加载（本地）
     */
    public static void defaultLoad(int imageResource, ImageView imageView) {
        Glide.with(ContextHandler.currentActivity())
                .load(imageResource)
                .apply(getDefaultOptions())
                .into(imageView);
    }

    /**
     * 圆形（网络）
     */
    public static void loadCircleImage(String rawUrlStr, ImageView imageView) {
        Glide.with(ContextHandler.currentActivity())
                .load(disposeRawUrlStr(rawUrlStr))
                .apply(getCircleOptions())
                .into(imageView);
    }

    /**
     * 原图（网络）
     */
    public static void loadOriginalImage(String rawUrlStr, ImageView imageView) {
        // Built per call: Target.SIZE_ORIGINAL asks Glide to decode at the source's own size
        // rather than the view's, and PREFER_ARGB_8888 asks for full-colour decoding, so large
        // images cost more memory.
        RequestOptions options = new RequestOptions()
                .placeholder(0)
                .error(0)
                .override(Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_ARGB_8888);
        Glide.with(ContextHandler.currentActivity())
                .load(disposeRawUrlStr(rawUrlStr))
                .apply(options)
                .into(imageView);
    }

    //公共处理rawUrlStr: 可能需要统一后缀或者拼接图片前缀
    private static String disposeRawUrlStr(String rawUrlStr) {
        String currentLoadUrl;
        // Null becomes an empty string rather than reaching Glide as null.
        if (rawUrlStr == null) {
            currentLoadUrl = "";
        } else if (rawUrlStr.startsWith("img")) {
            // A path starting with "img" gets the configured prefix in front, e.g. "img/a.jpg"
            // becomes the prefix, then "img/a.jpg", then the processing suffix.
            StringBuilder sb = new StringBuilder();
            sb.append(PropertyHelper.getPropertiesOss()).append(rawUrlStr);
            // The check keeps a path that already ends with the suffix from getting it twice.
            if (!rawUrlStr.endsWith("?x-oss-process=image/auto-orient,1"))
                sb.append("?x-oss-process=image/auto-orient,1");  //oss语法
            currentLoadUrl = sb.toString();
            LogUtil.testError("loadUrl--->" + currentLoadUrl);
        } else {
            // Any other non-null string, such as a full URL, is used as is.
            currentLoadUrl = rawUrlStr;
            LogUtil.testError("loadUrl--->" + currentLoadUrl);
        }
        return currentLoadUrl;
    }

}
