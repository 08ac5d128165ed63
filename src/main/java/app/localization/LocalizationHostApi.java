/*
 * Registers or clears the handler for the getLocalizationFile channel. Each incoming message is
 * read as an argument list whose first entry is the language code. The api then answers through a
 * LocalizationReply, which sends the file path or a wrapped error back on the same channel reply.
 */
package app.localization;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;

public abstract class LocalizationHostApi {
    public static MessageCodec<Object> getCodec() {
        return new StandardMessageCodec();
    }

    public static void setUp(BinaryMessenger messenger, final ChannelUtils.LocalizationApi api) {
        BasicMessageChannel<Object> method_getLocalizationFile = new BasicMessageChannel<Object>(messenger, "dev.flutter.pigeon.LocalizationHostApi.getLocalizationFile", getCodec());
        // A null api removes the handler, so calling setUp(messenger, null) tears the channel
        // down.
        if (api != null) {
            method_getLocalizationFile.setMessageHandler((message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String languageCode = (String) args.get(0);
                LocalizationReply<String> resultReply = new LocalizationReply(wrapped, reply);
                api.getLocalizationFile(languageCode, resultReply);
            });
        } else {
            method_getLocalizationFile.setMessageHandler(null);
        }
    }
}
