/*
 * One click handler class serving three targets, chosen by the integer id given at construction:
 * id 0 invokes a BooleanCallback with true, id 1 forwards the click to
 * SearchKeywordBottomSheet.onCancelClick, and any other id runs the episode sheet logic. For the
 * episode sheet, a match between the stored active episode id and the episode's chapter id leads
 * either to a play-state toggle or to a rental state check; otherwise the episode goes to the
 * selection host.
 */
package app.rental;

import android.content.Context;
import android.view.View;

import com.telvatix.elibrary.android.features.bib.SearchKeywordBottomSheet;
import com.telvatix.elibrary.android.features.library.details.EpisodeDetailsSheet;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.content.LoanAction;
import app.bookdetails.PodcastDetailsViewModel;
import app.bookdetails.PodcastTogglePlayStateAction;
import app.bookdetails.RentalStateCheck;
import app.playback.notification.PlaybackPrefs;

public final class SwitchClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final Object f$0;

    /**
     * obj must have the type that the id expects, since onClick casts it without checking; a
     * mismatch throws ClassCastException on click.
     */
    public SwitchClickListener(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.f$0;
        // Any id other than 0 or 1, for example 2 or -1, falls into the episode-sheet branch.
        switch (this.$r8$classId) {
            case 0:
                ((BooleanCallback) obj).invoke(Boolean.TRUE);
                return;
            case 1:
                SearchKeywordBottomSheet.onCancelClick((SearchKeywordBottomSheet) obj, view);
                return;
            default:
                EpisodeDetailsSheet this$0 = (EpisodeDetailsSheet) obj;
                PlaybackPrefs playbackPrefs = PlaybackPrefs.INSTANCE;
                Context requireContext = this$0.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                // A null chapter id compares unequal here and is then also skipped by the
                // selection step below.
                if (playbackPrefs.getPrefString(requireContext, "pref-active-episode-id").equals(this$0.episode.getChapterId())) {
                    LoanAction.ActionLookup actionLookup = LoanAction.Companion.getBY_LABEL();
                    // Either a stream URL equal to "Rented" or a chapter id equal to "Sample"
                    // selects the toggle; a null value never equals these literals.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this$0.episode.getStreamUrl(), "Rented") || kotlin.jvm.internal.Intrinsics.areEqual(this$0.episode.getChapterId(), "Sample")) {
                        PodcastDetailsViewModel podcastDetailsViewModel = this$0.viewModel;
                        if (podcastDetailsViewModel != null) {
                            CoroutineScope scope = ViewModelKt.getViewModelScope(podcastDetailsViewModel);
                            // launch returns at once; the toggle runs as a coroutine on the main
                            // dispatcher and is cancelled along with the view model's scope.
                            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (s, continuation) -> new PodcastTogglePlayStateAction(podcastDetailsViewModel).invoke(continuation));
                            return;
                        } else {
                            // An unset view model is reported as an uninitialized lateinit
                            // property named podcastDetailsVm; the throw null after it is never
                            // reached.
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("podcastDetailsVm");
                            throw null;
                        }
                    }
                    PodcastDetailsViewModel podcastDetailsViewModel2 = this$0.viewModel;
                    if (podcastDetailsViewModel2 != null) {
                        String episodeId = this$0.episode.getChapterId();
                        CoroutineScope scope2 = ViewModelKt.getViewModelScope(podcastDetailsViewModel2);
                        // Unlike the toggle branch, the rental check runs directly on the click
                        // thread instead of being launched.
                        new RentalStateCheck(podcastDetailsViewModel2, episodeId).run();
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("podcastDetailsVm");
                        throw null;
                    }
                }
                // Only episodes with a chapter id reach the host; a missing host throws as an
                // uninitialized property named episodeEventListener.
                if (this$0.episode.getChapterId() != null) {
                    EpisodeDetailsSheet.EpisodeSelectionHost episodeSelectionHost = this$0.host;
                    if (episodeSelectionHost == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("episodeEventListener");
                        throw null;
                    }
                    episodeSelectionHost.onEpisodeSelected(this$0.episode);
                }
                return;
        }
    }
}
