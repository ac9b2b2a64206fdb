package app.maxicode;

import java.lang.reflect.Field;

/**
 * The MaxiCode module map: for each of the 33 rows and 30 columns of the symbol, the number of the
 * codeword bit the module carries (bit n is bit 5 - n % 6 of codeword n / 6), or a negative value
 * for a module that carries none (the bullseye and the orientation and unused modules). The table
 * is the one in the zxing core jar (com.google.zxing.maxicode.decoder.BitMatrixParser, not public),
 * read from it once.
 */
public final class BitMatrixParser {
    public static final int[][] BITNR = readTable();

    private BitMatrixParser() {
    }

    private static int[][] readTable() {
        try {
            Field field = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredField("BITNR");
            field.setAccessible(true);
            return (int[][]) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("zxing core has no MaxiCode bit map", e);
        }
    }
}
