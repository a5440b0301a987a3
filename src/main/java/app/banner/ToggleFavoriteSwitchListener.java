/*
 * Sends each checked-state change of a compound button to the holder's action listener as a
 * favorite toggle for the bound model.
 */
package app.banner;

import android.widget.CompoundButton;

import app.ui.list.ContentActionListener;

import com.telvatix.components.android.model.ContentModel;

public final class ToggleFavoriteSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PopularBookViewHolder holder;
    public final ContentModel model;

    public ToggleFavoriteSwitchListener(ContentModel model, PopularBookViewHolder holder) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PopularBookViewHolder holder = this.holder;
        ContentActionListener contentActionListener = holder.actions;
        if (contentActionListener != null) {
            // isChecked reflects the state after the change and is forwarded unchanged; a holder
            // without a listener drops the event.
            contentActionListener.onToggleFavorite(this.model, isChecked);
        }
    }
}
