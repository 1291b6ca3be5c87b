/*
 * Answers Flutter method-channel calls with platform facts. It returns either the Android release
 * string or a string-to-string map of app and device details, which AppUtil reads using the
 * context stored at construction. Any other method name is reported back as not implemented.
 */
package com.lanrovan.tax.sdk_droplet_fbridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lanrovan.tax.sdk_droplet_fbridge.utils.AppUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class MethodCallHandlerImpl implements MethodChannel.MethodCallHandler {

    private Context mContext;

    MethodCallHandlerImpl(Context context) {
        this.mContext = context;
    }

    /**
     * 功能：android平台与Flutter之间的桥梁方法，处理Flutter端发来的方法调用
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Method names are matched exactly; on a device running Android 13 this call replies
        // "Android 13".
        if(call.method.equals("getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);
        } else if(call.method.equals("getAllAppInfo")) {
            Map<String, String> map = new HashMap<>();
            // The three package lookups share one try. If one throws NameNotFoundException, the
            // keys after it are left out of the map, while deviceId and systemInfo below are still
            // added and the map is still returned.
            try {
                map.put("appVer", AppUtil.getAppVersion(mContext));
                map.put("marketCode", AppUtil.getMarketCode(mContext));
                map.put("platform", String.valueOf(AppUtil.getPlatform(mContext)));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            map.put("deviceId", AppUtil.getDeviceID(mContext));
            // Joins manufacturer and the whitespace-free model with an underscore; a manufacturer
            // "X" and a model "AB 12" give "X_AB12".
            map.put("systemInfo", AppUtil.getManufacturer() + "_" + AppUtil.getModel());
            result.success(map);
        }else {
            result.notImplemented();
        }
    }
}
