package app.pdf;

import com.shockwave.pdfium.util.Size;
import com.shockwave.pdfium.util.SizeF;

public final class PageFitLayout {

    public final FitPolicy fitPolicy;
    public final SizeF fittedSize;
    public float ratio;
    public float scale;
    public final SizeF scaledPageSize;
    public final Size originalSize;
    public final boolean vertical;

    public PageFitLayout(FitPolicy policy, Size size, Size size2, Size size3, boolean vertical) {
        this.fitPolicy = policy;
        this.originalSize = size3;
        this.vertical = vertical;

        // Ordinals 1 and 2 have their own branches, and any other ordinal uses the default. In
        // branch 1 scale is never set and stays 0. In the default branch ratio stays 0.
        switch (policy.ordinal()) {
            case 1:
                this.fittedSize = widthForHeight(size2, size3.b);
                this.ratio = this.fittedSize.b / size2.b;
                this.scaledPageSize = widthForHeight(size, size.b * this.ratio);
                break;

            case 2:
                this.fittedSize = fitWithin(size2, size2.a * (fitWithin(size, size3.a, size3.b).a / size.a), size3.b);
                this.ratio = this.fittedSize.b / size2.b;
                this.scaledPageSize = fitWithin(size, size3.a, size.b * this.ratio);
                this.scale = this.scaledPageSize.a / size.a;
                break;

            default:
                this.scaledPageSize = heightForWidth(size, size3.a);
                this.scale = this.scaledPageSize.a / size.a;
                this.fittedSize = heightForWidth(size2, size2.a * this.scale);
                break;
        }
    }

    /**
     * Keeps the aspect ratio of size and fits it inside width × height, flooring the adjusted
     * side. Example: size 100×200, box 300×400. The aspect is 0.5 and 300 / 0.5 = 600 > 400, so
     * the result is 200×400.
     */
    public static SizeF fitWithin(Size size, float width, float height) {
        float aspect = ((float) size.a) / size.b;
        float floor = (float)Math.floor(width / aspect);

        if (floor > height) {
            width = (float)Math.floor(height * aspect);
        } else {
            height = floor;
        }

        return new SizeF(width, height);
    }

    /**
     * Example: size 100×200, height 400. 200 / 100 = 2, so the width is floor(400 / 2) = 200.
     */
    public static SizeF widthForHeight(Size size, float height) {
        return new SizeF((float)Math.floor(height / (((float) size.b) / ((float) size.a))), height);
    }

    /**
     * Example: size 100×200, width 50. 100 / 200 = 0.5, so the height is floor(50 / 0.5) = 100.
     */
    public static SizeF heightForWidth(Size size, float width) {
        return new SizeF(width, (float)Math.floor(width / (((float) size.a) / ((float) size.b))));
    }
}
