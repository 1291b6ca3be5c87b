/*
 * Tests the answers MainActivity gives on its channel under Robolectric. Each call launches a
 * fresh activity and goes through Start.call. Between launches, the tests change the package
 * metadata, the phone service, the Build fields and the granted permissions, which steers
 * getAllAppInfo down each of its branches.
 */
package cn.britevik.bookkeeping;

import static cn.britevik.bookkeeping.Start.NOT_IMPLEMENTED;
import static cn.britevik.bookkeeping.Start.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The single application of the test run. Metadata, permission and IMEI changes are made on
     * it, so they carry over to every later launch within the same test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> allAppInfo() {
        // Launching anew on each call means every change made to the metadata before it is seen.
        return (Map<String, String>) call(launch(), "getAllAppInfo");
    }

    private Bundle metaData() {
        // Edits the live metaData Bundle that the package manager hands out, so put and remove
        // calls here reach the next launch without rebuilding anything.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
    }

    private void setImei(String imei) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
    }

    @Test
    public void launchAttachesTheChannelAndDestroyDetachesIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The expected text matches the release of the SDK level Robolectric runs. After destroy
        // the handler is cleared, so the same call comes back as not implemented.
        assertEquals("Android 15", call(controller.get(), "getPlatformVersion"));
        controller.destroy();
        assertEquals(NOT_IMPLEMENTED, call(controller.get(), "getPlatformVersion"));
    }

    @Test
    public void getPlatformVersionGivesTheRelease() {
        assertEquals("Android " + Build.VERSION.RELEASE, call(launch(), "getPlatformVersion"));
    }

    @Test
    public void getAllAppInfoGivesEveryKey() {
        // Without this permission the IMEI is passed over; the last test shows that case.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        setImei("865432109876543");
        ShadowBuild.setManufacturer("Xiaomi");
        // Expected systemInfo "Xiaomi_Mi11Ultra": every space and tab in " Mi 11\tUltra " is
        // dropped, and the result is joined to the manufacturer with an underscore.
        ShadowBuild.setModel(" Mi 11\tUltra ");
        assertEquals(Map.of("appVer", "2.0.1", "marketCode", "21000086", "platform", "0",
                "deviceId", "865432109876543", "systemInfo", "Xiaomi_Mi11Ultra"), allAppInfo());
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        assertEquals(NOT_IMPLEMENTED, call(launch(), "getBatteryLevel"));
    }

    @Test
    public void marketCodeIsAStringOrAPaddedNumber() {
        // The same key is overwritten by type. A string "xiaomi" comes back unchanged, an int 1234
        // is zero-padded to eight digits as "00001234", and with no key at all the result is
        // "00000000".
        metaData().putString("MARKET_CODE", "xiaomi");
        assertEquals("xiaomi", allAppInfo().get("marketCode"));
        metaData().putInt("MARKET_CODE", 1234);
        assertEquals("00001234", allAppInfo().get("marketCode"));
        metaData().remove("MARKET_CODE");
        assertEquals("00000000", allAppInfo().get("marketCode"));
    }

    @Test
    public void platformIsANumberOrANumericString() {
        // An int 7 and a numeric string "9" both come back as their decimal text.
        metaData().putInt("PLATFORM", 7);
        assertEquals("7", allAppInfo().get("platform"));
        metaData().putString("PLATFORM", "9");
        assertEquals("9", allAppInfo().get("platform"));
    }

    @Test
    public void deviceIdFallsBackToTheSerialThenAKeptUuid() {
        // Traces the fallback. With no permission, the IMEI is not used and the serial SER123 is.
        // With the permission granted, an IMEI of all zeros is still passed over for the serial.
        // With the serial set to UNKNOWN, a 32-character id appears, and the next launch gives the
        // same one, so it is stored rather than made anew.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SER123");
        setImei("865432109876543");
        assertEquals("SER123", allAppInfo().get("deviceId"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        setImei("000000000000000");
        assertEquals("SER123", allAppInfo().get("deviceId"));
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", Build.UNKNOWN);
        String uuid = allAppInfo().get("deviceId");
        assertEquals(32, uuid.length());
        assertEquals(uuid, allAppInfo().get("deviceId"));
    }
}
