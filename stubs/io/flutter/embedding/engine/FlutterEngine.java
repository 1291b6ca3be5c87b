// Stand-in for Flutter's engine, which no registry here serves and which is not rebuilt: it holds the
// attached plug-ins, and as their messenger hands a method call sent on a channel to the handler set on
// that channel. It runs no Dart code.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterEngine implements BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding binding;

    public FlutterEngine(Context context) {
        binding = new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), this);
    }

    /** The engine keeps its plug-ins itself: see {@link #add}. */
    public FlutterEngine getPlugins() {
        return this;
    }

    public void add(FlutterPlugin plugin) {
        plugins.add(plugin);
        // Attaches duplicates as well; Flutter's registry skips a second plug-in of a class it
        // already holds.
        plugin.onAttachedToEngine(binding);
    }

    /**
     * Only detaches the plug-ins, whereas Flutter's destroy also tears down the Dart executor and
     * the native engine.
     */
    public void destroy() {
        for (FlutterPlugin plugin : plugins) {
            plugin.onDetachedFromEngine(binding);
        }
        plugins.clear();
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /** A call on a channel without a handler is answered as not implemented, as Flutter does. */
    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
