/*
 * Registers the app's only plug-in with a new engine. The activity looks up this class and its
 * static registerWith(FlutterEngine) by name through reflection, so both the name and the
 * signature must stay as they are.
 */
package io.flutter.plugins;

import com.lanrovan.tax.sdk_droplet_fbridge.SdkDropletFbridgePlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's plug-ins, registered with the engine that FlutterActivity makes.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new SdkDropletFbridgePlugin());
    }
}
