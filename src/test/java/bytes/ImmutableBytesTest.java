package bytes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ImmutableBytesTest {
    @Test
    public void keepsItsOwnCopyAndComparesByContent() {
        byte[] data = {1, 2, (byte) 0xAB, 4};
        ImmutableBytes range = new ImmutableBytes(data, 1, 2);
        data[2] = 0;

        assertEquals(ImmutableBytes.of(new byte[]{2, (byte) 0xAB}), range);
        assertEquals(ImmutableBytes.of(new byte[]{2, (byte) 0xAB}).hashCode(), range.hashCode());
        assertNotEquals(ImmutableBytes.of(new byte[]{2}), range);
        assertEquals("Bytes(02ab)", range.toString());
    }
}
