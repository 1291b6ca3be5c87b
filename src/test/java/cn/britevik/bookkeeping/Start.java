/*
 * Runs MainActivity by hand outside the suite, and holds the call helper and the not-implemented
 * marker that MainActivityTest imports.
 */
package cn.britevik.bookkeeping;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start (see README): launches MainActivity under Robolectric, sends each method named in
 * -Dcalls (comma-separated) on channel sdk_droplet_fbridge through the engine's messenger, as the Dart
 * side would, prints each answer, then destroys the activity. The test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Compared by equals, so a handler that succeeds with this very string cannot be told apart
     * from a missing handler.
     */
    static final String NOT_IMPLEMENTED = "not implemented";

    /** Sends {@code method} on the channel and gives back the answer, or {@link #NOT_IMPLEMENTED}. */
    static Object call(MainActivity activity, String method) {
        // A one-element array lets the anonymous Result write the answer back, since it can
        // capture only effectively final locals. This works because send runs the handler on the
        // same thread before returning.
        Object[] answer = new Object[1];
        activity.getFlutterEngine().send("sdk_droplet_fbridge", new MethodCall(method),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    @Override
                    public void notImplemented() {
                        answer[0] = NOT_IMPLEMENTED;
                    }
                });
        // Stays null if the handler answers neither way before send returns.
        return answer[0];
    }

    @Test
    public void start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        System.out.println("launched " + controller.get().getPackageName());
        // With no calls property, split gives one empty name, so a single call with method "" is
        // still sent.
        for (String method : System.getProperty("calls", "").split(",")) {
            System.out.println(method + ": " + call(controller.get(), method));
        }
        controller.destroy();
        System.out.println("destroyed");
    }
}
