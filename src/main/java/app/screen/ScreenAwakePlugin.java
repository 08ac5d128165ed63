/*
 * Lets the Flutter side keep the screen on. The host API is registered on the engine's messenger
 * during initialize and removed during release. setKeepAwake sets or clears the keep-screen-on
 * flag on the current activity's window.
 */
package app.screen;

import android.app.Activity;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.concurrent.ExecutorService;

import app.activity.ActivityAwareHandler;
import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.ScreenHostApi;

public class ScreenAwakePlugin extends ActivityAwareHandler implements Android.ScreenHostApiHandler {
  @Override
  public void initialize(FlutterPlugin.FlutterPluginBinding flutterPluginBinding, ExecutorService executorService, Handler handler) {
    super.initialize(flutterPluginBinding, executorService, handler);
    ScreenHostApi.setUp(flutterPluginBinding.getBinaryMessenger(), this);
  }

  @Override
  public void release(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    // Unregistering happens before super.release, the reverse of initialize, where registration
    // comes after super.initialize.
    ScreenHostApi.setUp(flutterPluginBinding.getBinaryMessenger(), null);
    super.release(flutterPluginBinding);
  }

  @Override
  public void setKeepAwake(Boolean enable, Android.ObjectReply<Boolean> result) {
    try {
      final Activity activity = getActivity();
      if (activity != null) {
        final Window window = activity.getWindow();
        if (window != null) {
          // enable is a boxed Boolean, so a null value throws on unboxing and is reported through
          // result.error.
          if (enable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
          } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
          }
          // Replies true only when the flag was changed. With no activity or no window, the reply
          // is false.
          result.success(true);
          return;
        }
      }
      result.success(false);
    } catch (Throwable err) {
      result.error(err);
    }
  }
}
