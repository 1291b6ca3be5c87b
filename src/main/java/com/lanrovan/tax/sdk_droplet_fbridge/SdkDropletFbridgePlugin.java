/*
 * Puts a MethodCallHandlerImpl, built with the application context, on the channel
 * sdk_droplet_fbridge when an engine attaches, and takes it off again on detach, so calls on that
 * channel reach the handler only between the two.
 */
package com.lanrovan.tax.sdk_droplet_fbridge;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

public class SdkDropletFbridgePlugin implements FlutterPlugin {

    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "sdk_droplet_fbridge");
        channel.setMethodCallHandler(new MethodCallHandlerImpl(binding.getApplicationContext()));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Relies on onAttachedToEngine having run first, since that is the only place the channel
        // is set. Clearing the handler makes later calls on the channel go unanswered by this
        // plug-in.
        channel.setMethodCallHandler(null);
    }
}
