/*
 * Decodes a MaxiCode symbol that fills the image, using the ZXing Reader interface. It finds the
 * bounding box of the set pixels and samples a 30 by 33 module grid, offsetting odd rows by half a
 * module. The codeword bit table packs the modules into 144 six-bit codewords, and the shared
 * Decoder runs error correction on them. The mode in the first codeword selects the data layout.
 * The decoded text is returned in a Result with the mode as its error correction level. It throws
 * NotFoundException for a blank image and FormatException for an unsupported mode.
 */
package app.maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.Objects;

public final class MaxiCodeReader implements Reader {
    /**
     * MaxiCode results report no corner points, so one empty array is shared by every result.
     */
    public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];
    /**
     * Reused across calls; reset keeps no state to clear.
     */
    public final Decoder decoder = new Decoder();

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        return this.decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
        com.google.zxing.common.BitMatrix bits = image.getBlackMatrix();
        // The box starts empty, with left and top at the maximum and right and bottom at -1, so an
        // image with no set bit never passes the check below.
        int leftRow = bits.getWidth();
        int topRow = bits.getHeight();
        int rightRow = -1;
        int bottomRow = -1;
        // Bounding box of all set bits
        for (int y = 0; y < bits.getHeight(); y++) {
            int[] row = bits.getRow(y, null).getBitArray();
            // Each int holds 32 pixels, with pixel x at bit x & 31, so whole blank words are
            // skipped.
            for (int word = 0; word < bits.getRowSize(); word++) {
                int virtualByte = row[word];
                if (virtualByte != 0) {
                    if (y < topRow) {
                        topRow = y;
                    }
                    if (y > bottomRow) {
                        bottomRow = y;
                    }
                    // The word's first pixel column: word 3 starts at column 96.
                    int bitX = word << 5;
                    if (bitX < leftRow) {
                        int bit = 0;
                        // Finds the lowest set bit by shifting it to the top: for the value 8 (bit
                        // 3), the loop stops at bit 3, where 8 << 28 is the first nonzero result.
                        // It ends because the word is nonzero.
                        while (virtualByte << (31 - bit) == 0) {
                            bit++;
                        }
                        if (bit + bitX < leftRow) {
                            leftRow = bit + bitX;
                        }
                    }
                    if (bitX + 31 > rightRow) {
                        int bit = 31;
                        // Finds the highest set bit by shifting right from 31 down; for the value
                        // 8 it stops at 3.
                        while (virtualByte >>> bit == 0) {
                            bit--;
                        }
                        if (bitX + bit > rightRow) {
                            rightRow = bitX + bit;
                        }
                    }
                }
            }
        }
        int[] rect = null;
        if (rightRow >= leftRow && bottomRow >= topRow) {
            // The rectangle is stored as left, top, width and height; a single set pixel at (5, 7)
            // gives {5, 7, 1, 1}.
            rect = new int[]{leftRow, topRow, rightRow - leftRow + 1, bottomRow - topRow + 1};
        }
        if (rect == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int left = rect[0];
        int top = rect[1];
        int width = rect[2];
        int height = rect[3];
        // Evaluates to 1, so each of the 33 grid rows fits in one int, and a row's bits live in
        // parsedBits[y].
        int rowSize = ((30 + 31) / 32);
        int[] parsedBits = new int[(rowSize * 33)];
        // Sample the 30x33 grid; odd rows are shifted by half a module
        for (int y = 0; y < 33; y++) {
            // Samples the middle of each row band: for height 66, row 0 reads image row top + 1
            // and row 32 reads top + 65.
            int iy = top + (((y * height) + (height / 2)) / 33);
            for (int x = 0; x < 30; x++) {
                // For width 60, column 0 reads x 1 on even rows and x 2 on odd rows. Column 29 on
                // an odd row computes 60, which the min clamps to 59 so the read stays inside the
                // box.
                if (bits.get(Math.min(((((x * width) + (width / 2)) + (((y & 1) * width) / 2)) / 30), width - 1) + left, iy)) {
                    int[] words = parsedBits;
                    int index = (y * rowSize) + (x / 32);
                    words[index] = words[index] | (1 << (x & 31));
                }
            }
        }
        Decoder decoder = this.decoder;
        Objects.requireNonNull(decoder);
        byte[] codewords = new byte[144];
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bitNr = BitMatrixParser.BITNR[y][x];
                // Negative table entries mark modules that carry no codeword bit, and those
                // modules are skipped.
                if (bitNr >= 0 && (((parsedBits[(y * rowSize) + (x / 32)] >>> (x & 31)) & 1) != 0)) {
                    int byteIndex = bitNr / 6;
                    // Six bits per codeword, most significant first: bit number 13 sets value 16
                    // in codeword 2.
                    codewords[byteIndex] = (byte) (codewords[byteIndex] | ((byte) (1 << (5 - (bitNr % 6)))));
                }
            }
        }
        // Codewords 0 to 19 form the primary message, 10 data and 10 error correction, and they
        // are corrected before the mode is read from them.
        decoder.correctErrors(codewords, 0, 10, 10, 0);
        // The mode is the low four bits of the first codeword; any value other than 2, 3, 4 or 5
        // leaves datawords null and ends in FormatException.
        int mode = codewords[0] & 15;
        byte[] datawords = null;
        if (mode == 2 || mode == 3 || mode == 4) {
            // From codeword 20 onward, 84 data plus 40 error correction codewords make 124, which
            // with the 20 primary codewords covers all 144; the call is made twice, with last
            // argument 1 and then 2.
            decoder.correctErrors(codewords, 20, 84, 40, 1);
            decoder.correctErrors(codewords, 20, 84, 40, 2);
            datawords = new byte[94];
        } else if (mode == 5) {
            // Mode 5 divides the same 124 codewords as 68 data and 56 error correction, giving 10
            // + 68 = 78 datawords.
            decoder.correctErrors(codewords, 20, 68, 56, 1);
            decoder.correctErrors(codewords, 20, 68, 56, 2);
            datawords = new byte[78];
        }
        if (datawords != null) {
            // The 10 primary data codewords are copied first; the secondary data follows from
            // codeword 20, skipping the primary error correction at 10 to 19.
            System.arraycopy(codewords, 0, datawords, 0, 10);
            System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
            StringBuilder sb = new StringBuilder(144);
            if (mode != 2 && mode != 3) {
                if (mode != 4) {
                    if (mode == 5) {
                        // Mode 5 and mode 4 decode the message from dataword 1, covering 77 and 93
                        // datawords, all but the first.
                        sb.append(DecodedBitStreamParser.getMessage(datawords, 1, 77));
                    }
                } else {
                    sb.append(DecodedBitStreamParser.getMessage(datawords, 1, 93));
                }
            } else {
                // Structured carrier message: postcode, country and service class. A mode-2 postcode
                // has at most ten digits, so a longer length is a misread symbol.
                if (mode == 2 && DecodedBitStreamParser.getInt(datawords, new byte[]{39, 40, 41, 42, 31, 32}) > 10) {
                    throw FormatException.getFormatInstance();
                }
                // In mode 2 the postcode is numeric and zero-padded to the decoded length: length
                // 5 and value 1234 give "01234". In mode 3 it is six characters looked up in the
                // first character set.
                String postcode = mode == 2 ? new DecimalFormat("0000000000".substring(0, DecodedBitStreamParser.getInt(datawords, new byte[]{39, 40, 41, 42, 31, 32}))).format(DecodedBitStreamParser.getInt(datawords, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2})) : new StringBuilder(new String(new char[]{DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{39, 40, 41, 42, 31, 32})), DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{33, 34, 35, 36, 25, 26})), DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{27, 28, 29, 30, 19, 20})), DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{21, 22, 23, 24, 13, 14})), DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{15, 16, 17, 18, 7, 8})), DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{9, 10, 11, 12, 1, 2}))})).toString();
                // Country and service are each zero-padded to three digits, so 1 becomes "001".
                String country = new DecimalFormat("000").format(DecodedBitStreamParser.getInt(datawords, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
                String service = new DecimalFormat("000").format(DecodedBitStreamParser.getInt(datawords, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
                // In modes 2 and 3 only the secondary message, from dataword 10, is decoded as
                // text.
                sb.append(DecodedBitStreamParser.getMessage(datawords, 10, 84));
                if (sb.toString().startsWith("[)>\u001e01\u001d")) {
                    // When the text begins with the seven-character header, the fields go in at
                    // index 9, after the header and the two characters that follow it. Otherwise
                    // they are placed at the start.
                    sb.insert(9, postcode + "\u001d" + country + "\u001d" + service + "\u001d");
                } else {
                    sb.insert(0, postcode + "\u001d" + country + "\u001d" + service + "\u001d");
                }
            }
            Result result = new Result(sb.toString(), datawords, EMPTY_POINTS, BarcodeFormat.MAXICODE);
            String ecLevel = String.valueOf(mode);
            if (ecLevel != null) {
                // The mode is stored as the level text, for example "4".
                result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
            }
            return result;
        }
        throw FormatException.getFormatInstance();
    }

    @Override
    public void reset() {
    }
}
