package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/**
 * Answers getMetadataById with [metadata]. A result that is not Android.PlatformMetadata throws
 * ClassCastException and sends no reply. A null result replies [null].
 */
public class MetadataByIdCallback implements Android.ObjectResult {
    private final ArrayList list;
    private final BasicMessageChannel.Reply reply;

    public MetadataByIdCallback(ArrayList list, BasicMessageChannel.Reply reply) {
        this.list = list;
        this.reply = reply;
    }

    @SuppressWarnings("ConstantConditions")
    public void replyWithMetadata(Android.PlatformMetadata metadata) {
        list.add(0, metadata);
        reply.reply(list);
    }

    @Override
    public void error(Throwable e) {
        ArrayList wrappedError = Android.wrapError(e);
        reply.reply(wrappedError);
    }

    @Override
    public void success(Object res) {
        replyWithMetadata((Android.PlatformMetadata) res);
    }
}
