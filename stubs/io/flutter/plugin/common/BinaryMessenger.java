// Stand-in for Flutter's BinaryMessenger, which no registry here serves: calls pass as objects, not bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call, MethodChannel.Result result);
}
