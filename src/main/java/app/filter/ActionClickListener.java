/*
 * Dispatches one click handler to four unrelated actions chosen by the code given at construction:
 * toggling a dropdown, opening the EPUB table of contents, showing a dialog from book details, or
 * forwarding to a video rent button. The stored target is cast per action, so each code must be
 * paired with the matching target type or the click fails with ClassCastException.
 */
package app.filter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity;
import com.melnetec.ebookreader.epub.EpubActivity;
import app.binding.VideoDetailsBinding;
import app.bookdetails.BookDetailsFragment;
import app.bookdetails.PodcastActionListener;
import app.epub.ReaderSettings;
import org.readium.r2.shared.Link;
import org.readium.r2.shared.Publication;
import app.toc.TocAndBookmarksFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0, 1 and 2 select their own branches; any other value falls through to the video branch.
     */
    public final int action;

    /**
     * Cast in onClick to LinearLayout, EpubActivity, BookDetailsFragment or VideoDetailsActivity,
     * according to action.
     */
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                LinearLayout dropdownChoice = (LinearLayout) this.target;
                Intrinsics.checkNotNullParameter(dropdownChoice, "$dropdownChoice");
                // 0 is View.VISIBLE, so a visible dropdown is hidden and a GONE or INVISIBLE one
                // is shown.
                if (dropdownChoice.getVisibility() == 0) {
                    dropdownChoice.setVisibility(View.GONE);
                    return;
                } else {
                    dropdownChoice.setVisibility(View.VISIBLE);
                    return;
                }
            case 1:
                EpubActivity epubActivity = (EpubActivity) this.target;
                try {
                    // The chapter href is the reading-order link at the pager's current page; for
                    // example page index 3 gives the fourth link.
                    String chapterPosition = ((Link) epubActivity.getPublication().getReadingOrder().get(
                            epubActivity.resourcePager.getCurrentItem())).getHref();
                    // A null bookId is stored as an empty string.
                    String contentId = epubActivity.bookId != null ? epubActivity.bookId : "";
                    Publication publication = epubActivity.getPublication();
                    ReaderSettings epubSettings = epubActivity.epubSettings;
                    // This call always throws, so a missing epubSettings ends the branch before
                    // any fragment is built and lands in the catch below.
                    if (epubSettings == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("epubSettings");
                    }
                    int colorMode = epubSettings.getAppearance();

                    TocAndBookmarksFragment fragment = new TocAndBookmarksFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("publication",
                            publication);
                    bundle.putString(
                            "current-chapter-position",
                            chapterPosition
                    );
                    bundle.putString(
                            "current-content-id",
                            contentId);
                    bundle.putInt(
                            "current-color-mode",
                            colorMode
                    );
                    fragment.setArguments(bundle);
                    epubActivity.setTocFragment(fragment);
                    epubActivity.showFragment(fragment);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return;
            case 2:
                BookDetailsFragment detailsFragment = (BookDetailsFragment) this.target;
                ContentModel content = detailsFragment.content;
                // The dialog opens only for non-null content whose type is neither "newspaper" nor
                // "magazine"; null content or either of those types makes the click do nothing.
                if (
                        !Intrinsics.areEqual(
                        content != null
                                ? content.getContentType() : null,
                                "newspaper")) {
                    ContentModel contentToShow = detailsFragment.content;
                    if (!Intrinsics.areEqual(contentToShow != null ? contentToShow.getContentType() : null, "magazine") && contentToShow != null) {
                        PodcastActionListener podcastActionListener = detailsFragment.listener;
                        if (podcastActionListener != null) {
                            podcastActionListener.showDialog(contentToShow.getCategoryId(), contentToShow.getLicenseType(), contentToShow.getCategoryName());
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("listener");
                        }
                    }
                }
                return;
            default:
                VideoDetailsActivity videoActivity = (VideoDetailsActivity) this.target;
                Intrinsics.checkNotNullParameter(videoActivity, "this$0");
                VideoDetailsBinding videoDetailsBinding = videoActivity.binding;
                if (videoDetailsBinding != null) {
                    // Every unmatched action ends here; the click is forwarded to the rent button
                    // so that button's own handler runs, and a null binding throws instead.
                    videoDetailsBinding.rentButton.performClick();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    return;
                }

        }
    }
}
