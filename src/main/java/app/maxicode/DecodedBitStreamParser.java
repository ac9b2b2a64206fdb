package app.maxicode;

import com.google.zxing.FormatException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads values and text out of MaxiCode datawords (6 bits each). The code set tables and the
 * message decoding (code sets A to E with their shifts, latches and numeric runs) are those of the
 * zxing core jar (com.google.zxing.maxicode.decoder.DecodedBitStreamParser, not public), reached
 * once by reflection.
 */
public final class DecodedBitStreamParser {
    public static final Class<?> PARSER = parserClass();
    /**
     * The five code sets A to E, 64 characters each, indexed by dataword value.
     */
    public static final String[] SETS = readSets();
    private static final Method GET_MESSAGE = messageMethod();

    private DecodedBitStreamParser() {
    }

    /**
     * Joins the given bits, most significant first. Bit numbers start at 1: bit n is bit
     * 5 - (n - 1) % 6 of dataword (n - 1) / 6.
     */
    public static int getInt(byte[] bytes, byte[] x) {
        int val = 0;
        for (byte bitNr : x) {
            int bit = bitNr - 1;
            val = (val << 1) | ((bytes[bit / 6] >> (5 - bit % 6)) & 1);
        }
        return val;
    }

    /**
     * Decodes len datawords from start into text.
     */
    public static String getMessage(byte[] bytes, int start, int len) throws FormatException {
        try {
            return (String) GET_MESSAGE.invoke(null, bytes, start, len);
        } catch (InvocationTargetException e) {
            throw FormatException.getFormatInstance(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> parserClass() {
        try {
            return Class.forName("com.google.zxing.maxicode.decoder.DecodedBitStreamParser");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("zxing core has no MaxiCode parser", e);
        }
    }

    private static String[] readSets() {
        try {
            Field field = PARSER.getDeclaredField("SETS");
            field.setAccessible(true);
            return (String[]) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("zxing core has no MaxiCode code sets", e);
        }
    }

    private static Method messageMethod() {
        try {
            Method method = PARSER.getDeclaredMethod("getMessage", byte[].class, int.class, int.class);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("zxing core has no MaxiCode message parser", e);
        }
    }
}
