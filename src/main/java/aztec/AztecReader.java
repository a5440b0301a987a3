package aztec;

import C7.e_2;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.ArrayList;
import java.util.EnumMap;

import y7.b_2;
import y7.c_2;
import y7.h_2;
import y7.i_2;
import y7.j_2;
import y7.k_2;
import y7.l_2;

/**
 * Decodes an Aztec symbol: the normal orientation is tried first, then the mirrored one.
 */
public final class AztecReader implements h_2 {
    @Override
    public final void d() {
    }

    @Override
    public final i_2 a(b_2 binaryBitmap, EnumMap enumMap) throws NotFoundException, FormatException {
        NotFoundException notFoundException;
        FormatException formatException;
        AztecDetectorResult detectorResult;
        l_2 resultPointCallback;
        // One detector serves both attempts, so the mirrored retry reuses the same bitmap.
        B7.a_2 aztecDetector = new B7.a_2(binaryBitmap.a());
        e_2 aztecDecoderResult = null;
        k_2[] points = null;
        try {
            detectorResult = aztecDetector.a(false);
            points = detectorResult.points;
            aztecDecoderResult = new A7.a_2().a(detectorResult);
            notFoundException = null;
            formatException = null;
        } catch (NotFoundException e) {
            notFoundException = e;
            formatException = null;
        } catch (FormatException e) {
            formatException = e;
            notFoundException = null;
        }
        if (aztecDecoderResult == null) {
            // Retry as a mirrored symbol; report the first attempt's failure if both fail
            try {
                detectorResult = aztecDetector.a(true);
                points = detectorResult.points;
                aztecDecoderResult = new A7.a_2().a(detectorResult);
            } catch (NotFoundException | FormatException e) {
                // A NotFoundException from the first attempt takes precedence over its
                // FormatException. The second attempt's exception is thrown only when the first
                // recorded none.
                if (notFoundException != null) {
                    throw notFoundException;
                }
                if (formatException != null) {
                    throw formatException;
                }
                throw e;
            }
        }
        // Points are reported only when the hints hold a callback, and the callback is invoked
        // once per point.
        if (!(enumMap == null || (resultPointCallback = (l_2) enumMap.get(c_2.NEED_RESULT_POINT_CALLBACK)) == null)) {
            for (k_2 point : points) {
                resultPointCallback.a();
            }
        }
        y7.a_2 barcodeFormat = y7.a_2.AZTEC;
        System.currentTimeMillis();
        i_2 result = new i_2(aztecDecoderResult.b, aztecDecoderResult.a, points, barcodeFormat, 0);
        ArrayList arrayList = aztecDecoderResult.c;
        // Byte segments and error correction level are attached only when the decoder produced
        // them.
        if (arrayList != null) {
            result.b(j_2.BYTE_SEGMENTS, arrayList);
        }
        String errorCorrectionLevel = aztecDecoderResult.d;
        if (errorCorrectionLevel != null) {
            result.b(j_2.ERROR_CORRECTION_LEVEL, errorCorrectionLevel);
        }
        result.b(j_2.SYMBOLOGY_IDENTIFIER, "]z" + aztecDecoderResult.h);
        return result;
    }
}
