package app.rental;

import android.content.Context;
import android.view.View;

import com.telvatix.elibrary.android.features.bib.SearchKeywordBottomSheet;
import com.telvatix.elibrary.android.features.library.details.EpisodeDetailsSheet;

import Aa.F_2;
import Aa.W_2;
import Fa.s_2;
import T5.v_2;

import app.content.LoanAction;
import podcasts.PodcastDetailsViewModel;
import app.bookdetails.PodcastTogglePlayStateAction;
import app.bookdetails.RentalStateCheck;
import app.playback.notification.PlaybackPrefs;

public final class SwitchClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final Object f$0;

    public SwitchClickListener(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.f$0;
        // $r8$classId picks the handler. f$0 must match it: 0 takes a BooleanCallback, 1 a
        // SearchKeywordBottomSheet, and any other id an EpisodeDetailsSheet, or the cast throws.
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
                qa.l_2.e(requireContext, "requireContext(...)");
                // Clicking the episode stored under "pref-active-episode-id" acts on playback. Any
                // other episode is reported to the host as a selection.
                if (PlaybackPrefs.getPrefString(playbackPrefs, requireContext, "pref-active-episode-id").equals(this$0.episode.getId())) {
                    LoanAction.ActionLookup actionLookup = LoanAction.BY_LABEL;
                    // Episodes with status "Rented", or with the id "Sample", toggle play state
                    // directly. Others start a RentalStateCheck with the episode id.
                    if (qa.l_2.a(this$0.episode.status, "Rented") || qa.l_2.a(this$0.episode.getId(), "Sample")) {
                        PodcastDetailsViewModel podcastDetailsViewModel = this$0.viewModel;
                        if (podcastDetailsViewModel != null) {
                            F_2 scope = v_2.b(podcastDetailsViewModel);
                            Ha.c_2 dispatcher = W_2.a;
                            // The return keeps a handled click from falling through to episode
                            // selection.
                            Aa.g_2.b(scope, s_2.a, new PodcastTogglePlayStateAction(podcastDetailsViewModel, null), 2);
                            return;
                        } else {
                            // Reached only when viewModel was never set.
                            qa.l_2.k("podcastDetailsVm");
                            throw null;
                        }
                    }
                    PodcastDetailsViewModel podcastDetailsViewModel2 = this$0.viewModel;
                    if (podcastDetailsViewModel2 != null) {
                        String episodeId = this$0.episode.getId();
                        F_2 scope2 = v_2.b(podcastDetailsViewModel2);
                        Ha.c_2 dispatcher2 = W_2.a;
                        Aa.g_2.b(scope2, s_2.a, new RentalStateCheck(null, episodeId, podcastDetailsViewModel2), 2);
                        return;
                    } else {
                        qa.l_2.k("podcastDetailsVm");
                        throw null;
                    }
                }
                // An episode with a null id is ignored; otherwise the host must already be set.
                if (this$0.episode.getId() != null) {
                    EpisodeDetailsSheet.EpisodeSelectionHost episodeSelectionHost = this$0.host;
                    if (episodeSelectionHost == null) {
                        qa.l_2.k("episodeEventListener");
                        throw null;
                    }
                    episodeSelectionHost.onEpisodeSelected(this$0.episode);
                }
                return;
        }
    }
}
