package app.maxicode;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

/**
 * Reed-Solomon error correction of MaxiCode codewords, done with the real zxing decoder over the
 * MaxiCode field GF(64). MaxiCodeReader calls it once for the primary message and twice for the
 * two interleaved halves of the secondary message.
 */
public final class Decoder {
    /**
     * Every codeword of the block.
     */
    public static final int ALL = 0;
    /**
     * The codewords at even offsets 0, 2, 4 ... of the block (the first, third ... codeword).
     */
    public static final int ODD = 1;
    /**
     * The codewords at odd offsets 1, 3, 5 ... of the block.
     */
    public static final int EVEN = 2;

    public final ReedSolomonDecoder rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

    /**
     * Corrects, in place, the block of dataCodewords data codewords followed by ecCodewords error
     * correction codewords that starts at start. With ODD or EVEN only every second codeword of
     * the block is taken, with half of each count. Returns the number of codewords corrected.
     */
    public int correctErrors(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int mode)
            throws ChecksumException {
        int codewords = dataCodewords + ecCodewords;
        int divisor = mode == ALL ? 1 : 2;
        int[] codewordsInts = new int[codewords / divisor];
        for (int i = 0; i < codewords; i++) {
            if (mode == ALL || i % 2 == mode - 1) {
                codewordsInts[i / divisor] = codewordBytes[start + i] & 0xFF;
            }
        }
        int corrected;
        try {
            corrected = rsDecoder.decodeWithECCount(codewordsInts, ecCodewords / divisor);
        } catch (ReedSolomonException e) {
            throw ChecksumException.getChecksumInstance(e);
        }
        // Only the data codewords are written back; the reader does not look at the others.
        for (int i = 0; i < dataCodewords; i++) {
            if (mode == ALL || i % 2 == mode - 1) {
                codewordBytes[start + i] = (byte) codewordsInts[i / divisor];
            }
        }
        return corrected;
    }
}
