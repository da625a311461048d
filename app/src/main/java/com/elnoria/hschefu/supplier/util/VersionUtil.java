/*
 * Reads the installed app's version name, opens a fixed web address through a VIEW intent, and
 * decides whether a version reported by a server is newer than the installed one. The check splits
 * both versions on dots and compares the parts from left to right as integers, asking
 * getVersionName for the installed version. A missing version name or any part that does not parse
 * ends in false, never in an exception.
 */
package com.elnoria.hschefu.supplier.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class VersionUtil {

    private final static String versionUrl="http://app.qq.com/#id=detail&appid=YOUR_APP_ID";

    /**
     * 获取版本name
     *
     * @param context
     * @return 当前应用的版本名称，获取失败时为 null
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // Flag 0 asks for no extra package data. A NameNotFoundException is caught, and the
            // method then returns null.
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 跳转到下载页面
     */
    public static void skipToUpdateWeb(Context context) {
        Uri uri = Uri.parse(versionUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Neither exception is caught here: with no app able to handle the intent this throws
        // ActivityNotFoundException, and a non-Activity context without FLAG_ACTIVITY_NEW_TASK
        // makes startActivity throw.
        context.startActivity(intent);
    }

    /**
     * 比较服务端版本与当前版本，服务端版本更高时返回 true
     * @param context
     * @param serviceVersion
     * @param emergencyVersion
     * @return
     */
    public static boolean checkUpdateVersion(Context context,String serviceVersion,String emergencyVersion){
        try {
            String[] serviceVersionItem=serviceVersion.split("\\.");
            //得到当前版本
            String currentVersion=getVersionName(context);
            String[] currentVersionItem=currentVersion.split("\\.");
            String[] emergencyVersionItem=emergencyVersion.split("\\.");

            // Only the server's parts drive the loop, so extra installed parts are ignored.
            // Example: server "1.2.10" against installed "1.2.9" ties on 1 and 2, then 10 > 9
            // returns true, which a string comparison would get wrong. Server "1.2" against
            // "1.2.1" ends the loop and returns false.
            for (int i=0;i<serviceVersionItem.length;i++){
                Integer serviceItem=Integer.valueOf(serviceVersionItem[i]);
                // A version with fewer parts counts its missing parts as 0.
                Integer currentItem=i<currentVersionItem.length?Integer.valueOf(currentVersionItem[i]):0;
                Integer emergencyItem=i<emergencyVersionItem.length?Integer.valueOf(emergencyVersionItem[i]):0;
                if(serviceItem<currentItem){
                    return false;
                }else if(serviceItem>currentItem){
                    return true;
                }else {
                    continue;
                }
            }
            // Every server part equalled the installed part, so the versions count as the same and
            // there is no update.
            return false;
        }catch (Exception e){
            // Null arguments, a null installed version and non-numeric parts all throw inside the
            // try and give false here.
            return false;
        }

    }
}
