/*
 * Handles two clicks chosen by mode: dismissing a profile sheet, or opening the episode details
 * sheet for a podcast. For the podcast, it picks the episode from the active-episode id stored in
 * playback preferences, falling back to the content's sample chapter. It then either reuses the
 * activity's existing details sheet or asks the activity to create one.
 */
package app.clientlist;

import android.view.View;

import app.playback.notification.PlaybackPrefs;
import app.ui.StringExtKt;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.components.android.model.EpisodeModel;
import com.telvatix.elibrary.android.features.library.details.EpisodeDetailsSheet;
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PodcastEpisodeClickListener implements View.OnClickListener {
    // selects which click action this listener performs
    public final int mode;
    /**
     * The object the chosen mode acts on. The default case casts it to PodcastDetailsActivity, so
     * any mode other than 0 needs that type.
     */
    public final Object target;

    public PodcastEpisodeClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object found;
        EpisodeModel current;
        List<EpisodeModel> episodes;
        int mode = this.mode;
        Object target = this.target;
        EpisodeModel episodeModel = null;
        switch (mode) {
            case 0:
                SwitchProfileBottomSheet sheet = (SwitchProfileBottomSheet) target;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.dismiss();
                return;
            default:
                PodcastDetailsActivity activity = (PodcastDetailsActivity) target;
                // The stored id is used for the episode search only when StringExtKt.isUuid
                // accepts it. Otherwise the sample chapter is shown.
                String id_url = PlaybackPrefs.INSTANCE.getPrefString(activity, "pref-active-episode-id");
                if (StringExtKt.isUuid(id_url)) {
                    ContentModel contentModel = activity.contentModel;
                    if (contentModel != null && (episodes = contentModel.getEpisodes()) != null) {
                        // Null entries are dropped before the search, and the first episode whose
                        // chapter id equals the stored id wins. With no match, or no content model
                        // or episode list, current stays null.
                        Iterator it = CollectionsKt.filterNotNull(episodes).iterator();
                        while (true) {
                            if (it.hasNext()) {
                                found = it.next();
                                if (Intrinsics.areEqual(((EpisodeModel) found).getChapterId(), id_url)) {
                                    break;
                                }
                            } else {
                                found = null;
                                break;
                            }
                        }
                        episodeModel = (EpisodeModel) found;
                    }
                    current = episodeModel;
                } else {
                    ContentModel contentModel = activity.contentModel;
                    if (contentModel != null) {
                        current = contentModel.getSampleChapter();
                    } else {
                        current = null;
                    }
                }
                EpisodeDetailsSheet episodeDetailsSheet = activity.bottomSheet;
                if (episodeDetailsSheet != null) {
                    // A sheet that is already added is left alone, so a second tap does not show
                    // it again.
                    if (!episodeDetailsSheet.isAdded()) {
                        // With no episode resolved, the existing sheet is still shown, keeping
                        // whatever episode it held before.
                        if (current != null) {
                            episodeDetailsSheet.episode = current;
                            episodeDetailsSheet.populateViews();
                        }
                        episodeDetailsSheet.show(activity.getSupportFragmentManager(), "podcastBottomSheet");
                        return;
                    }
                    return;
                }
                // Without an existing sheet, nothing opens unless an episode was found.
                if (current != null) {
                    activity.showEpisodeSheet(current, true);
                    return;
                }
                return;
        }
    }
}
