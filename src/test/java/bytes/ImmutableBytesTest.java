/*
 * Checks that an ImmutableBytes range copies bytes 1 and 2 of its array, so zeroing the source
 * afterwards still shows 02ab.
 */
package bytes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ImmutableBytesTest {
    @Test
    public void keepsItsOwnCopyOfTheRange() {
        byte[] data = {1, 2, (byte) 0xAB, 4};
        ImmutableBytes range = new ImmutableBytes(data, 1, 2);
        data[2] = 0;

        assertEquals("Bytes(02ab)", range.toString());
    }
}
