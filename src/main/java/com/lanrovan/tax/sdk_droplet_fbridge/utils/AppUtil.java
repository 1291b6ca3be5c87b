/*
 * Collects app and device details from Android: the version name, plus a market code and platform
 * number read from application meta-data, a device identifier, and the manufacturer and model. The
 * identifier falls back in turn from the telephony device ID to the hardware serial, then to a
 * random UUID. That UUID is kept in private shared preferences, so once saved it is reused on
 * later calls. checkDeviceId decides at each step whether a candidate is usable, and
 * checkPermission gates the telephony read. Every method is static, and the preferences are the
 * only state kept.
 */
package com.lanrovan.tax.sdk_droplet_fbridge.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtil {

    private static final String APP_PREFERENCES = "app_preferences";
    private static final String KEY_DEVICE_ID = "device_id";
    /**
     * Used with matches(), this accepts only strings made wholly of zeros (or nothing), which
     * marks such IDs as invalid.
     */
    private static final String FILTER_DEVICE_ID_REG = "0*";

    private static final String META_DATA_MARKET_CODE = "MARKET_CODE";
    private static final String META_DATA_PLATFORM = "PLATFORM";
    /**
     * Width to which integer market codes are left-padded with zeros.
     */
    private static final int COMMON_MARKET_CODE_LENGTH = 8;

    /**
     * 判断应用是否在前台
     */
    public static boolean isRunningForeground(Context context) {
        //判断app在前台还是后台
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.
                ACTIVITY_SERVICE);
        // Asks for a single task, the most recent one, and compares the package of its top
        // activity with this app's package.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if(runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            if(topActivity != null && topActivity.getPackageName().equals(context.getPackageName
                    ())) {
                return true;
            }
        }
        return false;
    }

    private static PackageInfo getPackageInfo(Context context)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        return pm.getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * 获取平台类型
     *
     * @throws PackageManager.NameNotFoundException
     * @throws NullPointerException
     * @throws NumberFormatException
     */
    public static int getPlatform(Context context) throws PackageManager.NameNotFoundException,
            NullPointerException, NumberFormatException {
        if(context == null) {
            return 0;
        }
        ApplicationInfo applicationInfo =
                context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
        // getInt gives 0 when the key is missing or holds a non-integer, so a value stored as a
        // string falls through to the parse below; "3" gives 3. A null metaData throws
        // NullPointerException here, as declared.
        int pf = applicationInfo.metaData.getInt(META_DATA_PLATFORM);
        if(pf > 0) {
            return pf;
        }
        String spf = applicationInfo.metaData.getString(META_DATA_PLATFORM);
        if(!TextUtils.isEmpty(spf)) {
            // A string that is not a number throws NumberFormatException to the caller.
            return Integer.parseInt(spf);
        }
        return 0;
    }

    /**
     * 获取程序的版本号，判定传入的对象是否为空 有可能为NullPointerException
     *
     * @throws NameNotFoundException
     */
    public static String getAppVersion(Context context)
            throws PackageManager.NameNotFoundException {
        if(context == null) {
            return "";
        }
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取渠道名称，在application meta中设置，若没设置返回"00000000"
     *
     * @throws PackageManager.NameNotFoundException
     * @throws NullPointerException
     * @throws NumberFormatException
     */
    public static String getMarketCode(Context context) throws
            PackageManager.NameNotFoundException, NullPointerException, NumberFormatException {
        if(context == null) {
            return "";
        }
        ApplicationInfo applicationInfo =
                context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
        String marketCode;
        boolean empty;
        // Reading as a string first: a null metaData throws inside this try and is caught,
        // returning the all-zero default. A key stored as an integer reads as null and moves on to
        // the integer path.
        try {
            // metaData中只能设置int、string、float和color类型
            marketCode = applicationInfo.metaData.getString(META_DATA_MARKET_CODE);
            empty = TextUtils.isEmpty(marketCode);
        } catch(Throwable t) {
            return "00000000";
        }
        if(!empty) {
            return marketCode;
        }

        // A missing key yields 0. The loop left-pads to eight digits, so 1234 becomes "00001234"
        // and 0 becomes "00000000". Codes of eight or more digits are kept as they are.
        int intMarketCode = applicationInfo.metaData.getInt(META_DATA_MARKET_CODE);
        String strMarketCode = String.valueOf(intMarketCode);
        for(int i = strMarketCode.length(); i < COMMON_MARKET_CODE_LENGTH; ++i) {
            strMarketCode = "0" + strMarketCode;
        }
        return strMarketCode;
    }

    /**
     * 获取设备 ID，依次使用 IMEI 号、序列号，最后为随机 UUID
     */
    public static String getDeviceID(Context context) {
        if(context == null) {
            return "";
        }
        String deviceId = "";
        try {
            // Without the permission the ID stays empty and fails checkDeviceId. Any exception
            // from the telephony read is swallowed so the fallbacks still run.
            if(checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager tm =
                        (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            }
            if(checkDeviceId(deviceId)) {
                return deviceId;
            }
        } catch(Exception e) {
            // ignored
        }

        // From API 9 on, a valid serial is returned, but not the placeholder that API 29 on gives.
        // Else a random UUID is made once and kept in the app's preferences.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && checkDeviceId(Build.SERIAL)
                && !Build.UNKNOWN.equals(Build.SERIAL)) {
            return Build.SERIAL;
        }
        SharedPreferences preferences =
                context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        deviceId = preferences.getString(KEY_DEVICE_ID, "");
        // A stored valid UUID is returned as is. Only when none is stored, or it is invalid, is a
        // new one made and written with apply(), which saves asynchronously.
        if(!checkDeviceId(deviceId)) {
            deviceId = generateUUID();
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    /**
     * 判断是否为有效的设备标识（非空且不全为 0）
     */
    public static boolean checkDeviceId(String deviceId) {
        if(deviceId == null || "".equals(deviceId)) {
            return false;
        }
        Pattern pattern = Pattern.compile(FILTER_DEVICE_ID_REG);
        Matcher matcher = pattern.matcher(deviceId);

        // "000000" matches and is rejected, while "0A00" does not match and is accepted.
        return !matcher.matches();
    }

    /**
     * 生成 UUID 作为备用设备 ID
     */
    public static String generateUUID() {
        // Removing the four dashes leaves 32 hexadecimal characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 检查权限，Android 6.0 权限认证
     */
    public static boolean checkPermission(Context context, String permission) {
        // Before API 23 permissions are granted at install time, so the check short-circuits to
        // true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PackageManager.PERMISSION_GRANTED ==
                ActivityCompat.checkSelfPermission(context, permission);
    }

    /**
     * 获取厂商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取型号
     */
    public static String getModel() {
        String model = Build.MODEL;
        if(model != null) {
            // Removes every whitespace character, not only those at the ends; "AB 12 C" becomes
            // "AB12C". A null model becomes an empty string.
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

}
