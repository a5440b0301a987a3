/*
 * Runs Reed-Solomon correction over GF(64) in place on one codeword block of a byte array, taking
 * every codeword when r is 0, even offsets when r is 1 and odd ones when r is 2; an uncorrectable
 * block becomes a ChecksumException.
 */
package app.barcode2;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;

public final class BarcodeErrorCorrector {
    public final ReedSolomonDecoder decoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

    public final void correctErrors(byte[] data, int k, int n, int s, int r) throws ChecksumException {
        int i = n + s;
        int m;
        if (r == 0) {
            m = 1;
        } else {
            m = 2;
        }
        int[] array = new int[i / m];
        for (int i2 = 0; i2 < i; i2++) {
            // With n=10, s=20 and r=2, offsets k+1, k+3 … k+29 fill 15 slots and the decoder gets
            // 10 check symbols; only offsets below n (here 1, 3 … 9) are copied back.
            if (r == 0 || i2 % 2 == r - 1) {
                array[i2 / m] = data[i2 + k] & 255;
            }
        }
        try {
            this.decoder.decode(array, s / m);
            for (int i3 = 0; i3 < n; i3++) {
                if (r == 0 || i3 % 2 == r - 1) {
                    data[i3 + k] = (byte) array[i3 / m];
                }
            }
        } catch (ReedSolomonException unused) {
            throw ChecksumException.getChecksumInstance();
        }
    }
}
