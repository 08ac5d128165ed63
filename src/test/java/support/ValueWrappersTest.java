/*
 * Checks that a value wrapped by ValueWrappers reads back through invoke and is replaced through
 * accept, with this as the receiver and null as the second argument.
 */
package support;

import static org.junit.Assert.assertEquals;

import app.channel.ReadWriteProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueWrappersTest {

    @Test
    public void wrappedValueIsReadAndReplaced() {
        ReadWriteProperty handler = ValueWrappers.wrap("first");
        assertEquals("first", handler.invoke(this, null));
        handler.accept(this, null, "second");
        assertEquals("second", handler.invoke(this, null));
    }
}
