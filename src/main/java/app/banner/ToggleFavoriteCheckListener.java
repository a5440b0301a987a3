/*
 * Forwards every checked-state change to the holder's action listener as a favorite toggle on the
 * bound model.
 */
package app.banner;

import android.widget.CompoundButton;

import app.ui.list.ContentActionListener;

import com.telvatix.components.android.model.ContentModel;

public final class ToggleFavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final PopularBookViewHolder holder;
    public final ContentModel model;

    public ToggleFavoriteCheckListener(ContentModel model, PopularBookViewHolder holder) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PopularBookViewHolder holder = this.holder;
        ContentActionListener contentActionListener = holder.actions;
        if (contentActionListener != null) {
            // isChecked is the button's state after the change; the call is skipped when the
            // holder has no listener.
            contentActionListener.onToggleFavorite(this.model, isChecked);
        }
    }
}
