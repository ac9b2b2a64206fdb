package app.maxicode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.FormatException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import org.junit.Test;

/**
 * Draws MaxiCode symbols (codewords with their Reed-Solomon check words, laid out by the MaxiCode
 * module map) and reads them back.
 */
public class MaxiCodeReaderTest {
    private static final int SCALE = 4;
    private static final int QUIET = 10;

    @Test
    public void decodesAStandardSymbol() throws Exception {
        BinaryBitmap image = draw(codewords("HELLO MAXICODE 2026"));

        Result result = new MaxiCodeReader().decode(image);

        assertEquals("HELLO MAXICODE 2026", result.getText());
        assertEquals(BarcodeFormat.MAXICODE, result.getBarcodeFormat());
        assertEquals("4", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
    }

    @Test
    public void readsAStructuredCarrierMessageAsZxingDoes() throws Exception {
        // Mode 3: the primary message carries a six-character postcode, a country and a service
        // class, put before the secondary message.
        int[] data = text("SHIP TO 1 MAIN ST");
        data[0] = 3;
        byte[][] postcodeBits = {{39, 40, 41, 42, 31, 32}, {33, 34, 35, 36, 25, 26}, {27, 28, 29, 30, 19, 20},
                {21, 22, 23, 24, 13, 14}, {15, 16, 17, 18, 7, 8}, {9, 10, 11, 12, 1, 2}};
        String postcode = "W1A1AA";
        for (int i = 0; i < 6; i++) {
            put(data, postcodeBits[i], DecodedBitStreamParser.SETS[0].indexOf(postcode.charAt(i)));
        }
        put(data, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}, 826);
        put(data, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}, 1);
        BinaryBitmap image = draw(encode(data));

        Result result = new MaxiCodeReader().decode(image);
        Result zxing = new com.google.zxing.maxicode.MaxiCodeReader().decode(image);

        assertEquals("W1A1AA\u001d826\u001d001\u001dSHIP TO 1 MAIN ST", result.getText());
        assertEquals(zxing.getText(), result.getText());
        assertEquals("3", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
    }

    @Test(expected = FormatException.class)
    public void aMode2PostcodeLengthAboveTenIsAFormatError() throws Exception {
        int[] data = text("SHIP TO 1 MAIN ST");
        data[0] = 2;
        put(data, new byte[]{39, 40, 41, 42, 31, 32}, 20); // a misread length: a postcode has ten digits at most

        new MaxiCodeReader().decode(draw(encode(data)));
    }

    /**
     * Mode 4: codeword 0 holds the mode, the text follows in code set A and is padded; the primary
     * message (10 data, 10 check words) and the two interleaved halves of the secondary message
     * (42 data, 20 check words each) get their check words.
     */
    private static byte[] codewords(String text) {
        int[] data = new int[94];
        java.util.Arrays.fill(data, 33);
        data[0] = 4;
        String setA = DecodedBitStreamParser.SETS[0];
        for (int i = 0; i < text.length(); i++) {
            data[1 + i] = setA.indexOf(text.charAt(i));
        }
        return encode(data);
    }

    /**
     * The secondary message of modes 2 and 3 (datawords 10 on) in code set A, padded.
     */
    private static int[] text(String text) {
        int[] data = new int[94];
        java.util.Arrays.fill(data, 10, 94, 33);
        String setA = DecodedBitStreamParser.SETS[0];
        for (int i = 0; i < text.length(); i++) {
            data[10 + i] = setA.indexOf(text.charAt(i));
        }
        return data;
    }

    /**
     * Writes value into the given datawords bits (numbered from 1, most significant first).
     */
    private static void put(int[] data, byte[] bits, int value) {
        for (int i = 0; i < bits.length; i++) {
            int bit = bits[i] - 1;
            if ((value >> (bits.length - 1 - i) & 1) != 0) {
                data[bit / 6] |= 1 << (5 - bit % 6);
            }
        }
    }

    /**
     * Adds the check words to the 94 datawords of a standard symbol.
     */
    private static byte[] encode(int[] data) {
        byte[] codewords = new byte[144];
        ReedSolomonEncoder encoder = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] primary = new int[20];
        System.arraycopy(data, 0, primary, 0, 10);
        encoder.encode(primary, 10);
        for (int i = 0; i < 20; i++) {
            codewords[i] = (byte) primary[i];
        }
        for (int half = 0; half < 2; half++) {
            int[] block = new int[62];
            for (int i = 0; i < 42; i++) {
                block[i] = data[10 + 2 * i + half];
            }
            encoder.encode(block, 20);
            for (int i = 0; i < 42; i++) {
                codewords[20 + 2 * i + half] = (byte) block[i];
            }
            for (int i = 0; i < 20; i++) {
                codewords[104 + 2 * i + half] = (byte) block[42 + i];
            }
        }
        return codewords;
    }

    /**
     * Each module is a SCALE by SCALE square, odd rows shifted right by half a module; modules that
     * carry no bit are drawn dark so that the symbol fills its box.
     */
    private static BinaryBitmap draw(byte[] codewords) {
        int width = 30 * SCALE + SCALE / 2 + 2 * QUIET;
        int height = 33 * SCALE + 2 * QUIET;
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bitNr = BitMatrixParser.BITNR[y][x];
                boolean dark = bitNr < 0 || (codewords[bitNr / 6] & (1 << (5 - bitNr % 6))) != 0;
                if (dark) {
                    int left = QUIET + x * SCALE + (y & 1) * SCALE / 2;
                    int top = QUIET + y * SCALE;
                    for (int dy = 0; dy < SCALE; dy++) {
                        for (int dx = 0; dx < SCALE; dx++) {
                            pixels[(top + dy) * width + left + dx] = 0xFF000000;
                        }
                    }
                }
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }
}
