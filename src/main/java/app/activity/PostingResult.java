/*
 * Lets background code answer a reply from any thread: each call is deferred to the host's
 * handler, so the wrapped reply is called only there and in the order the calls were made.
 */
package app.activity;

import landatro.platform.system.android.pigeon.Android;

/** Forwards results to the wrapped reply on the host's main-thread handler. */
public class PostingResult implements Android.ObjectReply {
    public PostingResult(HostApi host, Android.ObjectReply reply) {
        this.host = host;
        this.reply = reply;
    }

    @Override
    public void success(Object data) {
        // The data is captured now and delivered on a later handler turn, after this method has
        // returned.
        HostApi.handlerOf(host).post(() -> replySuccess(reply, data));
    }

    @Override
    public void error(Throwable thrown) {
        HostApi.handlerOf(host).post(() -> replyError(reply, thrown));
    }

    public final HostApi host;
    public final Android.ObjectReply reply;

    public static void replySuccess(Android.ObjectReply reply, Object data) {
        reply.success(data);
    }

    public static void replyError(Android.ObjectReply reply, Throwable thrown) {
        reply.error(thrown);
    }
}
