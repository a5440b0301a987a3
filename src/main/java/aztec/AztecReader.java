/*
 * Decodes an Aztec barcode from a binary bitmap using ZXing's detector and decoder, trying the
 * symbol as it is first and then mirrored. On success it reports the found points to a hint
 * callback when one is supplied. It then builds a Result that carries the text, raw bytes, points,
 * format, a timestamp and optional metadata. The reader keeps no state between calls, so reset has
 * nothing to clear.
 */
package aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {
    @Override
    public final void reset() {
    }

    @Override
    public final Result decode(BinaryBitmap binaryBitmap) throws NotFoundException, FormatException {
        // This is the same as decoding with no hints, so no point callback is invoked.
        return decode(binaryBitmap, null);
    }

    @Override
    public final Result decode(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> enumMap) throws NotFoundException, FormatException {
        NotFoundException notFoundException;
        FormatException formatException;
        AztecDetectorResult detectorResult;
        ResultPointCallback resultPointCallback;
        // One detector serves both attempts, and only the mirror flag changes between them.
        Detector aztecDetector = new Detector(binaryBitmap.getBlackMatrix());
        DecoderResult aztecDecoderResult = null;
        ResultPoint[] points = null;
        try {
            detectorResult = aztecDetector.detect(false);
            points = detectorResult.getPoints();
            aztecDecoderResult = new Decoder().decode(detectorResult);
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
                detectorResult = aztecDetector.detect(true);
                points = detectorResult.getPoints();
                aztecDecoderResult = new Decoder().decode(detectorResult);
            } catch (NotFoundException | FormatException e) {
                // A NotFoundException from the first attempt wins over everything else, followed
                // by its FormatException. For example, a first NotFoundException followed by a
                // second FormatException throws the NotFoundException. The second error is thrown
                // only when the first attempt recorded neither.
                if (notFoundException != null) {
                    throw notFoundException;
                }
                if (formatException != null) {
                    throw formatException;
                }
                throw e;
            }
        }
        // The points are non-null here because one detection succeeded. The callback receives them
        // only when the hint map holds one under NEED_RESULT_POINT_CALLBACK.
        if (!(enumMap == null || (resultPointCallback = (ResultPointCallback) enumMap.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK)) == null)) {
            for (ResultPoint point : points) {
                resultPointCallback.foundPossibleResultPoint(point);
            }
        }
        BarcodeFormat barcodeFormat = BarcodeFormat.AZTEC;
        Result result = new Result(aztecDecoderResult.getText(), aztecDecoderResult.getRawBytes(), points, barcodeFormat, System.currentTimeMillis());
        List<byte[]> arrayList = aztecDecoderResult.getByteSegments();
        if (arrayList != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, arrayList);
        }
        String errorCorrectionLevel = aztecDecoderResult.getECLevel();
        if (errorCorrectionLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, errorCorrectionLevel);
        }
        // The identifier is "]z" followed by the decoder's modifier; for example, modifier 0 gives
        // "]z0".
        result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]z" + aztecDecoderResult.getSymbologyModifier());
        return result;
    }
}
