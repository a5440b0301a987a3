package app.detector;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MenuItem;

import app.ui.MenuIconTarget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class ScoreUtils {

    /**
     * Return the number of combinations of n choose r.
     * <p>
     * Calculates n!/(r!(n-r)!) taking care to arrange the divisions so we never get a non-integer part.
     */
    public static int binomial(int n, int r) {
        // Makes small the lesser of r and n - r, so the loop multiplies only the larger factors.
        int small = n - r;
        if (small > r) {
            int tmp = small;
            small = r;
            r = tmp;
        }

        int ans = 1;
        int divisor = 1;
        while (n > r) {
            // Dividing right after each multiply keeps ans whole, since after k steps it equals
            // C(n, k). Example binomial(5, 2): 5/1 = 5, then 20/2 = 10. ans * n must fit in an
            // int.
            ans *= n;
            if (divisor <= small) {
                ans /= divisor;
                divisor++;
            }
            n--;
        }
        while (divisor <= small) {
            ans /= divisor;
            divisor++;
        }
        return ans;
    }

    /**
     * Maps an index to its value.
     *
     * @param dieFace 0-5
     * @return 1-6, or 1 for any other index
     */
    public static int dieFaceForIndex(int dieFace) {
        int[] faces = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 6; i++) {
            int face = faces[i];
            if (face - 1 == dieFace) return face;
        }
        return 1;
    }

    /**
     * Sums, for each element but the last, the number of compositions of the remaining
     * total that use a smaller value for that element.
     *
     * @param countPerRole the element values.
     * @param minimumValue combinations with a later element above this value are subtracted.
     * @param inOrder      whether to also subtract the extra combinations after the first step of an element.
     * @return the accumulated count.
     */
    public static int countCompositions(int[] countPerRole, int minimumValue, boolean inOrder) {

        int accumulate = 0;

        int sum = 0;
        for (int value : countPerRole) sum += value;

        int inclusionMask = 0;
        // The last element is never processed; it only takes what the earlier ones leave.
        for (int r = 0, count = countPerRole.length - 1; r < count; r++) {

            // Turn on the mask for this element; it is cleared again after the first step.

            int roleCount = countPerRole[r];

            // The bit is cleared after the first inner step, so the inOrder subtraction applies
            // from the second step on. A value of 1 or less never clears its bit, which turns that
            // subtraction off for every later element.
            inclusionMask |= 1 << r;

            int rt;
            for (rt = 1; rt < roleCount; rt++) {
                int remaining = sum - rt;

                // Ways to split remaining into countPerRole.length - r - 1 positive parts, one per
                // later element.
                int comb = binomial(remaining - 1, countPerRole.length - r - 2);

                if (inOrder) {
                    if (inclusionMask == 0 && (remaining - (countPerRole.length - r - 1)) >= (countPerRole.length - r - 1)) {
                        comb -= binomial(remaining - (countPerRole.length - r), countPerRole.length - r - 2);
                    }
                }

                if (r + 1 < countPerRole.length - 1) {

                    int subAll = 0;
                    // Count the combinations in which one later element is above minimumValue.
                    for (int x = remaining - (countPerRole.length - r - 2); x > minimumValue; x--) {
                        subAll += binomial(remaining - x - 1, countPerRole.length - r - 3);
                    }

                    // Any one of the later elements may be the one above minimumValue.
                    subAll *= (countPerRole.length - 1) - r;

                    comb = comb - subAll;

                } else {
                    // With one element left it must take all of remaining, so that single
                    // composition is dropped if it exceeds minimumValue.
                    if (remaining > minimumValue) {
                        comb--;
                    }
                }
                accumulate += comb;

                // Clear the bit that includes this.
                inclusionMask &= ~(1 << r);
            }

            // rt equals the element's value here, or 1 when the value is below 1.
            sum -= rt;
        }

        return accumulate;
    }

    public static final void loadMenuIcon(final MenuItem menuItem, final Context context, String photo) {
        try {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(photo);

            requestBuilder = requestBuilder.transform(new CircleCrop());

            requestBuilder.into(new MenuIconTarget(menuItem, context));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
