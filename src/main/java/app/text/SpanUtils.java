/*
 * Sets a span over a range after removing any span of the same class that covers exactly that
 * range with exclusive-exclusive flags, so repeated calls do not stack identical spans.
 */
package app.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/** @noinspection deprecation*/
@Deprecated
public final class SpanUtils {

  public static void setUniqueSpan(SpannableStringBuilder ssb, Object span, int start, int end) {
    // Check for existing spans
    Object[] spans = ssb.getSpans(start, end, span.getClass());
    for (Object existing : spans) {
      int existingStart = ssb.getSpanStart(existing);
      int existingEnd = ssb.getSpanEnd(existing);
      int existingFlags = ssb.getSpanFlags(existing);

      // Spans that only overlap the range, or that use other flags, are left in place.
      if (existingStart == start && existingEnd == end && existingFlags == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
        // Remove duplicate
        ssb.removeSpan(existing);
      }
    }

    // Apply the new span
    ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }
}
