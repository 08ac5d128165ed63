/*
 * Exposes the in-app review flow from Google Play to Flutter over a method channel named "review".
 * Attaching to the engine registers this object as the call handler. The activity callbacks keep a
 * reference to the current activity, which every review request needs. For "requestReview", it
 * asks ReviewManager for a ReviewInfo, launches the flow on that activity, and answers once the
 * flow completes. It replies with error "1" when there is no activity or no ReviewInfo, and error
 * "2" when an exception is thrown while starting the request.
 */
package landatro.review

import android.app.Activity
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ReviewPlugin: FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    private lateinit var channel : MethodChannel
    /**
     * Null between detach and reattach. A request made while it is null gets error "1".
     */
    private var activity: Activity? = null

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "review")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    /**
     * Clearing here means a review requested during a configuration change fails until
     * onReattachedToActivityForConfigChanges restores the activity.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only removes the handler. The activity reference is cleared by the activity callbacks.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "requestReview") {
            if (activity != null) {
                try {
                    val manager: ReviewManager = ReviewManagerFactory.create(activity!!)
                    val request = manager.requestReviewFlow()
                    // The listener runs later, so the activity is checked again because it may
                    // have detached in the meantime.
                    request.addOnCompleteListener { task ->
                        if (task.isSuccessful && activity != null) {
                            val reviewInfo = task.result
                            if (reviewInfo != null) {
                                val flow = manager.launchReviewFlow(activity!!, reviewInfo)
                                // success is sent whenever the launch task completes, without
                                // checking its outcome.
                                flow.addOnCompleteListener { _ ->
                                    result.success(null)
                                }
                            } else {
                                result.error("1", "Failed to launch review", "")
                            }
                        } else {
                            result.error("1", "Failed to launch review", "")
                        }
                    }
                } catch (e: Exception) {
                    // Catches only exceptions thrown while creating the manager or the request.
                    // Errors inside the listeners are not caught here.
                    result.error("2", "Failed to launch review", "")
                }
            } else {
                result.error("1", "Failed to launch review", "")
            }
        } else {
            // Any method name other than "requestReview" is reported as not implemented.
            result.notImplemented()
        }
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }
}
