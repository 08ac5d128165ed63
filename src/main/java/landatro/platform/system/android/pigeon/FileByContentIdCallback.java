package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/**
 * Answers getFileByContentId with [file]. A result that is not Android.PlatformMetadataFile throws
 * ClassCastException and sends no reply. A null result replies [null].
 */
public class FileByContentIdCallback implements Android.ObjectResult {
    private final ArrayList list;
    private final BasicMessageChannel.Reply reply;

    public FileByContentIdCallback(ArrayList list, BasicMessageChannel.Reply reply) {
        this.list = list;
        this.reply = reply;
    }

    @SuppressWarnings("ConstantConditions")
    public void replyWithFile(Android.PlatformMetadataFile file) {
        list.add(0, file);
        reply.reply(list);
    }

    @Override
    public void error(Throwable e) {
        ArrayList wrappedError = Android.wrapError(e);
        reply.reply(wrappedError);
    }

    @Override
    public void success(Object res) {
        replyWithFile((Android.PlatformMetadataFile) res);
    }
}
