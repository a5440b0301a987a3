/*
 * Forwards a tap on an episode row to the onEpisodeClick handler of the listener held by the row's
 * view holder. The episode passed on is the one the listener was created with.
 */
package app.bookdetails;

import android.view.View;

import com.telvatix.components.android.model.EpisodeModel;
import com.telvatix.elibrary.android.features.library.details.EpisodeListAdapter;
import com.telvatix.elibrary.android.features.library.details.EpisodeViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodeClickListener implements View.OnClickListener {
    public final EpisodeViewHolder detailsFragment;
    public final EpisodeModel episode;

    public EpisodeClickListener(EpisodeViewHolder episodeViewHolder, EpisodeModel episodeModel) {
        this.detailsFragment = episodeViewHolder;
        this.episode = episodeModel;
    }

    @Override
    public final void onClick(View view) {
        EpisodeViewHolder episodeViewHolder = detailsFragment;
        EpisodeModel episodeModel = episode;
        // Both checks throw if the holder or the episode is null, so onEpisodeClick is never
        // reached with either one missing.
        Intrinsics.checkNotNullParameter(episodeViewHolder, "this$0");
        EpisodeListAdapter bookDetailsFragment = episodeViewHolder.listener;
        Intrinsics.checkNotNullParameter(episodeModel, "$data");
        bookDetailsFragment.onEpisodeClick(episodeModel);
    }
}
