/*
 * Round-trips a request with a nested header, a byte body and enum fields, plus a wrapped error,
 * through the pigeon network codec, and checks that every field comes back as it went in.
 */
package landatro.platform.system.android;

import static org.junit.Assert.assertEquals;

import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import landatro.platform.system.android.pigeon.Android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageLayerTest {

    @Test
    public void customTypesAndErrorsRoundTrip() {
        MessageCodec<Object> codec = Android.NetworkCodec.INSTANCE;
        ArrayList<Object> header = new ArrayList<>(Arrays.asList("Accept", "text/plain"));
        // Fields in fromList order: URL, priority and method as enum indices 1 and 2, the header
        // list, the body bytes and the retryable flag.
        ArrayList<Object> fields = new ArrayList<>(Arrays.asList("https://host.example/a", 1, 2,
                new ArrayList<>(List.of(Android.PlatformHeader.fromList(header))), new byte[] {1, 2, 3}, true));
        Android.PlatformRequest request = Android.PlatformRequest.fromList(fields);

        // The request is wrapped in a list, as pigeon sends arguments, so the decoded value is a
        // list too.
        Object decoded = codec.decodeMessage(codec.encodeMessage(new ArrayList<>(List.of(request))));
        Android.PlatformRequest back = (Android.PlatformRequest) ((List<?>) decoded).get(0);
        assertEquals(fields.get(0), back.getUrl());
        assertEquals(Android.PlatformRequestPriority.values()[1], back.getPriority());
        assertEquals(Android.PlatformHttpMethod.values()[2], back.getMethod());
        assertEquals(header, back.getHeaders().get(0).toList());
        // Byte arrays have no value equality, so both sides are compared as lists of boxed bytes.
        assertEquals(List.of((byte) 1, (byte) 2, (byte) 3), toList((byte[]) back.getBody()));
        assertEquals(true, back.getRetryable());

        Object error = codec.decodeMessage(codec.encodeMessage(
                Android.wrapError(new Android.FlutterError("code", "message", "details"))));
        // A wrapped error decodes as a plain list of code, message and details.
        assertEquals(List.of("code", "message", "details"), error);
    }

    private static List<Byte> toList(byte[] bytes) {
        List<Byte> list = new ArrayList<>();
        for (byte b : bytes) {
            list.add(b);
        }
        return list;
    }
}
