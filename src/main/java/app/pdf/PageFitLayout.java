/*
 * Computes, for a PDF page, a fitted size for size2 and a scaled page size for size, bounded by
 * size3 (kept as originalSize). The constructor picks one of three strategies from the FitPolicy
 * ordinal. The static helpers scale a Size to a target width, height or bounding box while keeping
 * its aspect ratio, flooring the derived side.
 */
package app.pdf;

import com.shockwave.pdfium.util.Size;
import com.shockwave.pdfium.util.SizeF;
import com.github.barteksc.pdfviewer.util.FitPolicy;

public final class PageFitLayout {

    public final FitPolicy fitPolicy;
    public final SizeF fittedSize;
    /**
     * ratio is set only for ordinals 1 and 2, and scale only for ordinal 2 and the default branch;
     * any value left unset stays 0.
     */
    public float ratio;
    public float scale;
    public final SizeF scaledPageSize;
    public final Size originalSize;
    public final boolean vertical;

    public PageFitLayout(FitPolicy policy, Size size, Size size2, Size size3, boolean vertical) {
        this.fitPolicy = policy;
        this.originalSize = size3;
        this.vertical = vertical;

        // Branches on ordinal, so reordering the FitPolicy constants changes which branch runs.
        switch (policy.ordinal()) {
            case 1:
                // size2 is scaled to size3's height, and ratio records that growth before size is
                // scaled by it. Example: size2 100x200 with size3 height 400 gives fittedSize
                // 200x400 and ratio 2.
                this.fittedSize = widthForHeight(size2, size3.getHeight());
                this.ratio = this.fittedSize.getHeight() / size2.getHeight();
                this.scaledPageSize = widthForHeight(size, size.getHeight() * this.ratio);
                break;

            case 2:
                // size is first fitted into size3 to get a width factor; size2's width is scaled
                // by that factor and then fitted within size3's height.
                this.fittedSize = fitWithin(size2, size2.getWidth() * (fitWithin(size, size3.getWidth(), size3.getHeight()).getWidth() / size.getWidth()), size3.getHeight());
                this.ratio = this.fittedSize.getHeight() / size2.getHeight();
                this.scaledPageSize = fitWithin(size, size3.getWidth(), size.getHeight() * this.ratio);
                this.scale = this.scaledPageSize.getWidth() / size.getWidth();
                break;

            default:
                // size is scaled to size3's width, and the resulting factor, stored in scale, is
                // applied to size2's width.
                this.scaledPageSize = heightForWidth(size, size3.getWidth());
                this.scale = this.scaledPageSize.getWidth() / size.getWidth();
                this.fittedSize = heightForWidth(size2, size2.getWidth() * this.scale);
                break;
        }
    }

    public static SizeF fitWithin(Size size, float width, float height) {
        float aspect = ((float) size.getWidth()) / size.getHeight();
        // Example: a 200x100 size (aspect 2) into 300x100. floor(300/2)=150 exceeds 100, so width
        // becomes floor(100*2)=200, giving 200x100.
        float floor = (float)Math.floor(width / aspect);

        if (floor > height) {
            width = (float)Math.floor(height * aspect);
        } else {
            height = floor;
        }

        return new SizeF(width, height);
    }

    public static SizeF widthForHeight(Size size, float height) {
        // The given height is kept exact; only the derived width is floored.
        return new SizeF((float)Math.floor(height / (((float) size.getHeight()) / ((float) size.getWidth()))), height);
    }

    public static SizeF heightForWidth(Size size, float width) {
        // The given width is kept exact; only the derived height is floored.
        return new SizeF(width, (float)Math.floor(width / (((float) size.getWidth()) / ((float) size.getHeight()))));
    }
}
