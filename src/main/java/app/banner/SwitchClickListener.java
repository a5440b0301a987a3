/*
 * Chooses its click action by which constructor built it. The License constructor sets mode 1: a
 * tap scales the image view with factor 0.97 and duration argument 130, and passes an
 * OpenBookTransition built from the image, the holder and the license. The PopularBookViewHolder
 * constructor sets mode 0: a tap sends the model's license id and the image view to the holder's
 * action listener, if it has one.
 */
package app.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.home2.ContentViewHolder;
import app.home2.ContentViewHolder.OpenBookTransition;
import app.license2.License;
import app.rental.ViewExtensionKtKt;
import app.ui.list.ContentActionListener;

import com.telvatix.components.android.model.ContentModel;

public final class SwitchClickListener implements View.OnClickListener {
    // 0: license button on a popular book, 1: open a book from a content holder
    public final int mode;
    public final RecyclerView.ViewHolder holder;

    /**
     * Holds a License in mode 1 and a ContentModel in mode 0; the switch casts it back to match
     * the mode.
     */
    public final Object data;

    public final ImageView imageView;

    public SwitchClickListener(ImageView imageView, ContentViewHolder contentViewHolder, License license) {
        this.mode = 1;
        this.imageView = imageView;
        this.holder = contentViewHolder;
        this.data = license;
    }

    public SwitchClickListener(PopularBookViewHolder popularBookViewHolder, ContentModel contentModel, ImageView imageView) {
        this.mode = 0;
        this.holder = popularBookViewHolder;
        this.data = contentModel;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PopularBookViewHolder popularHolder = (PopularBookViewHolder) this.holder;
                ContentActionListener contentActionListener = popularHolder.actions;
                if (contentActionListener != null) {
                    // A null model sends a null license id.
                    contentActionListener.onLicenseButtonClicked(this.data != null ? ((ContentModel) this.data).getLicenseId() : null, this.imageView);
                    return;
                }
                return;
            default:
                ImageView imageView = this.imageView;
                ContentViewHolder contentHolder = (ContentViewHolder) this.holder;
                License license = (License) this.data;
                ViewExtensionKtKt.playScaleAnimation(this.imageView, 0.97f, 130L, new OpenBookTransition(imageView, contentHolder, license));
                return;
        }
    }
}
