/*
 * Decodes a MaxiCode symbol from a binarized image without locating its finder pattern. It treats
 * the bounding box of all dark pixels as the symbol, samples a 33-row by 30-column offset grid
 * inside it, and packs the modules into 144 six-bit codewords through a position table. Error
 * correction first runs on the leading block so that the mode can be read from codeword 0. It then
 * runs on the rest in two passes, with sizes chosen by that mode. The corrected codewords are
 * copied into a compact array, which is both turned into text and returned as the raw bytes of the
 * result.
 */
package maxicode;

import app.barcode2.BarcodeErrorCorrector;
import app.barcode2.MaxiCodePositions;
import app.barcode2.MaxiCodeText;

import barcode.AztecPoint;
import barcode.BarcodeFormat;
import barcode.BinaryBitmap;
import barcode.Reader2;
import barcode.Result;
import barcode.ResultMetadataType;
import barcode.common.BitMatrix;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.EnumMap;

public final class MaxiCodeDecoder implements Reader2 {
    /**
     * Shared zero-length array, so each result reports no corner points without allocating.
     */
    public static final AztecPoint[] EMPTY_POINTS = new AztecPoint[0];
    /**
     * One corrector instance, reused by every decode call on this reader.
     */
    public final BarcodeErrorCorrector decoder = new BarcodeErrorCorrector();

    @Override
    public final Result decode(BinaryBitmap image, EnumMap hints) throws NotFoundException, ChecksumException, FormatException {
        BitMatrix matrix = image.getBlackMatrix();
        // Bounds start crossed (top at height, bottom at -1, and likewise left and right), so the
        // first set bit moves all four, and an image with no set bits leaves them crossed.
        int top = matrix.height;
        int left = matrix.width;
        int bottom = -1;
        int right = -1;

        // Find the bounding box of all set bits.
        for (int row = 0; row < matrix.height; row++) {
            // Each row is stored as rowSize 32-bit words, and bit b of word col is pixel column
            // col*32+b.
            for (int col = 0; col < matrix.rowSize; col++) {
                int rb = matrix.bits[row * matrix.rowSize + col];
                if (rb != 0) {
                    if (row < top) top = row;
                    if (row > bottom) bottom = row;
                    int bitOffset;
                    int pos;
                    pos = col * 32;
                    // The lowest set bit is searched only when this word starts left of the
                    // current bound. Shifting left by 31-bitOffset keeps bits 0..bitOffset, so for
                    // rb = 8 the loop stops at bitOffset 3 and the word's leftmost dark pixel is
                    // col*32+3.
                    if (pos < left) {
                        bitOffset = 0;
                        while ((rb << (31 - bitOffset)) == 0) bitOffset++;
                        if (pos + bitOffset < left) left = pos + bitOffset;
                    }
                    // An unsigned right shift by bitOffset stays zero until bitOffset reaches the
                    // highest set bit, which gives the rightmost dark pixel. Both loops end
                    // because rb is non-zero.
                    if (pos + 31 > right) {
                        bitOffset = 31;
                        while ((rb >>> bitOffset) == 0) bitOffset--;
                        if (pos + bitOffset > right) right = pos + bitOffset;
                    }
                }
            }
        }

        // Crossed bounds mean no dark pixel was seen. Otherwise the array holds left, top, width
        // and height, counting both edges.
        int[] enclosingRectangle = (right < left || bottom < top) ? null : new int[]{left, top, right - left + 1, bottom - top + 1};
        if (enclosingRectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        int left2 = enclosingRectangle[0];
        int top2 = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];
        // Sample the 33 x 30 hexagon grid; odd rows are shifted by half a module.
        int[] bits = new int[33];
        for (int y = 0; y < 33; y++) {
            // Each sample is taken at the centre of its cell. With height 330, row 0 reads pixel
            // row 5 and row 1 reads 15, clamped to the last row.
            int iy = Math.min(((y * height) + (height / 2)) / 33, height - 1) + top2;
            for (int x = 0; x < 30; x++) {
                // Odd rows add half a cell width: with width 300, column 0 samples x = 5 on even
                // rows and x = 10 on odd rows.
                if (matrix.get(Math.min(((x * width) + (width / 2) + ((y & 1) * width / 2)) / 30, width - 1) + left2, iy)) {
                    // x is below 32, so each grid row fits in one int and x/32 is always 0.
                    int i2 = y + (x / 32);
                    bits[i2] = bits[i2] | (1 << (x & 31));
                }
            }
        }

        BarcodeErrorCorrector condecoder = this.decoder;
        byte[] codewords = new byte[144];

        // Map each sampled module to its bit in the codewords.
        for (int i3 = 0; i3 < 33; i3++) {
            // BIT_NUMBERS gives, for each grid cell, the codeword bit it carries. Negative entries
            // mark cells that carry none, and these are skipped.
            int[] rowPositions = MaxiCodePositions.BIT_NUMBERS[i3];
            for (int i4 = 0; i4 < 30; i4++) {
                int nbit = rowPositions[i4];
                if (nbit >= 0 && ((bits[(i4 >> 5) + i3] >>> (i4 & 31)) & 1) != 0) {
                    // Bits are numbered six per codeword, most significant first, so bit 13 sets
                    // the value 16 in codeword 2.
                    int i5 = nbit / 6;
                    codewords[i5] = (byte) (codewords[i5] | (1 << (5 - (nbit % 6))));
                }
            }
        }

        // The first block must be corrected before codeword 0 is trusted, since its low four bits
        // select the mode and so the layout of everything after it.
        condecoder.correctErrors(codewords, 0, 10, 10, 0);
        int mode = codewords[0] & 15;

        byte[] codeset2;

        // Modes 2, 3 and 4 use 84 codewords from index 20 and mode 5 uses 68. The two passes
        // differ only in their last argument, 1 then 2. Any other mode is rejected as a format
        // error.
        if (mode == 2 || mode == 3 || mode == 4) {
            condecoder.correctErrors(codewords, 20, 84, 40, 1);
            condecoder.correctErrors(codewords, 20, 84, 40, 2);
            codeset2 = new byte[94];
        } else if (mode == 5) {
            condecoder.correctErrors(codewords, 20, 68, 56, 1);
            condecoder.correctErrors(codewords, 20, 68, 56, 2);
            codeset2 = new byte[78];
        } else {
            throw FormatException.getFormatInstance();
        }

        // The compact array keeps the first 10 codewords, skips indices 10 to 19, then takes the
        // block from index 20, so mode 5 yields 10 + 68 = 78 bytes.
        System.arraycopy(codewords, 0, codeset2, 0, 10);
        System.arraycopy(codewords, 20, codeset2, 10, codeset2.length - 10);

        StringBuilder result = new StringBuilder(144);
        switch (mode) {
            case 2:
            case 3:
                String postcode;
                if (mode == 2) {
                    // Mode 2 stores the postcode as a number plus a digit count. The count is
                    // capped at 10 because the zero pattern has ten digits, and a count of 5 turns
                    // 123 into 00123.
                    int pcinteger = MaxiCodeText.getInt(codeset2, MaxiCodeText.POSTCODE_2_BYTES);
                    int pccost = MaxiCodeText.getInt(codeset2, MaxiCodeText.POSTCODE_2_LENGTH_BYTES);
                    if (pccost > 10) throw FormatException.getFormatInstance();
                    postcode = new DecimalFormat("0000000000".substring(0, pccost)).format((long) pcinteger);
                } else {
                    // Mode 3 reads six indices into the first character set, giving a
                    // six-character postcode.
                    StringBuilder postcodeBuilder = new StringBuilder(6);
                    byte[][] postcodeBits = MaxiCodeText.POSTCODE_3_BYTES;
                    for (int i = 0; i < 6; i++) {
                        postcodeBuilder.append(MaxiCodeText.SETS[0].charAt(MaxiCodeText.getInt(codeset2, postcodeBits[i])));
                    }
                    postcode = postcodeBuilder.toString();
                }

                // Country and service class are padded to three digits, so 1 becomes 001.
                NumberFormat threeDigits = new DecimalFormat("000");
                String country = threeDigits.format((long) MaxiCodeText.getInt(codeset2, MaxiCodeText.COUNTRY_BYTES));
                String service = threeDigits.format((long) MaxiCodeText.getInt(codeset2, MaxiCodeText.SERVICE_CLASS_BYTES));
                result.append(MaxiCodeText.getMessage(codeset2, 10, 84));
                // When the message opens with the seven-character header, the postcode, country
                // and service go after its first nine characters, that is, the header plus the two
                // characters after it. Otherwise they are prefixed to the message.
                if (result.toString().startsWith("[)>\u001e01\u001d")) {
                    result.insert(9, postcode + "\u001d" + country + "\u001d" + service + "\u001d");
                } else {
                    result.insert(0, postcode + "\u001d" + country + "\u001d" + service + "\u001d");
                }
                break;
            case 4:
                // Modes 4 and 5 carry no structured primary fields, so the message starts at index
                // 1 rather than 10 and covers the remaining 93 or 77 bytes.
                result.append(MaxiCodeText.getMessage(codeset2, 1, 93));
                break;
            case 5:
                result.append(MaxiCodeText.getMessage(codeset2, 1, 77));
                break;
        }

        // The mode number is reported as the error-correction-level metadata, for example "4".
        Result resu = new Result(result.toString(), codeset2, EMPTY_POINTS, BarcodeFormat.MAXICODE);
        Object valueOf = Integer.valueOf(mode);
        if (valueOf != null) {
            resu.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, String.valueOf(valueOf));
        }
        return resu;
    }

    @Override
    public final void reset() {
    }
}
