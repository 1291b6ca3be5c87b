/*
 * Runs the app's Flutter UI through FlutterActivity's default behaviour, adding nothing of its
 * own.
 */
package cn.britevik.bookkeeping;

import io.flutter.embedding.android.FlutterActivity;

public class MainActivity extends FlutterActivity {
}
