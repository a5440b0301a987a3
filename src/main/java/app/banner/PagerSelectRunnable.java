/*
 * Moves the holder's carousel pager to the page the holder reports as current, read when the
 * runnable runs rather than when it is created.
 */
package app.banner;

public final class PagerSelectRunnable implements Runnable {

    public final BannerCarouselViewHolder holder;

    public PagerSelectRunnable(BannerCarouselViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        BannerCarouselViewHolder holder = this.holder;
        holder.getBinding().carousel.setCurrentItem(holder.getCurrentPage());
    }
}
