/*
 * Handles a click in one of two ways chosen by _const, casting target to the activity that way
 * needs, so a mismatched pair throws ClassCastException. With 0 it builds an EpubBookmark for the
 * reader's current chapter and progression. It then inserts the bookmark from a coroutine on the
 * IO dispatcher in the bookmark view model's scope. Any other value clears the video activity's
 * source URL and asks its category view model for the subcategories of the shown content's
 * category.
 */
package app.epub;


import android.view.View;

import androidx.lifecycle.ViewModelKt;
import org.readium.r2.shared.Link;
import app.reading4.EpubBookmark;
import reader.bookmark.BookmarkViewModel;
import reader.bookmark.InsertBookmarkAction;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.features.library.category.CategoryViewModel;
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity;
import com.melnetec.ebookreader.epub.EpubActivity;

import java.util.Date;
import java.util.Iterator;

public final class ActionClickListener implements View.OnClickListener {

    public final int _const;
    public final androidx.appcompat.app.AppCompatActivity target;

    public  ActionClickListener(androidx.appcompat.app.AppCompatActivity target, int _const){
        this._const = _const;
        this.target = target;
    }

    @Override public void onClick(View it) {
        switch(_const) {
            case 0: {
                {
                    EpubActivity epubActivity = (EpubActivity) target;

                    float percent = epubActivity.getProgression();

                    // a bookmark is only saved for a progression between 0 and 1
                    if (0.0 <= percent && percent <= 1.0) {
                        EpubBookmark bm;

                        try {

                            // The pager's current item is both the stored page index and the index
                            // into the reading order; an index outside that list throws, and the
                            // outer catch then drops the bookmark.
                            long pageIdx = (long) epubActivity.getResourcePager().getCurrentItem();
                            Link currChap = epubActivity.getPublication().getReadingOrder().get(epubActivity.getResourcePager().getCurrentItem());
                            String chapHref = currChap.getHref();
                            // A missing href or media type becomes an empty string, so neither is
                            // stored as null.
                            if (chapHref == null) chapHref = "";
                            String chapType = currChap.getMediaType() == null ? "" : currChap.getMediaType();
                            String chapTitle;
                            try {
                                // Takes the first table-of-contents entry whose href equals the
                                // chapter href exactly, so an href that differs at all, such as by
                                // a fragment, finds no match.
                                Iterator entries = epubActivity.getPublication().getTableOfContents().iterator();
                                Link match = null;
                                while (entries.hasNext()) {
                                    Link entry = (Link) entries.next();
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(entry.getHref(), chapHref)) {
                                        match = entry;
                                        break;
                                    }
                                }
                                chapTitle = match != null ? match.getTitle() : null;
                                // The title falls back to "-" when no entry matches or the entry
                                // has no title, and to "?" only when the lookup throws.
                                if (chapTitle == null) chapTitle = "-";
                            } catch (Throwable error) {
                                error.printStackTrace();
                                chapTitle = null;
                            }
                            if (chapTitle == null) chapTitle = "?";

                            String bookId = epubActivity.getBookId();

                            String publicationId = epubActivity.publicationIdentifier;
                            // A missing publication identifier throws here; the outer catch logs
                            // it and no bookmark is saved.
                            if (publicationId == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("publicationIdentifier");
                                throw null;
                            }

                            long timestamp = new Date().getTime();

                            bm = new EpubBookmark(0, bookId, publicationId, pageIdx, chapHref, chapType, chapTitle,
                                    0, percent, null, null, null, timestamp);
                        } catch (Throwable error) {
                            error.printStackTrace();
                            bm = null;
                        }
                        if (bm != null) {
                            BookmarkViewModel bookmarkViewModel = epubActivity.epubBookmarkVm;
                            if (bookmarkViewModel != null) {
                                EpubBookmark bookmark = bm;
                                // bm is assigned in both the try and the catch, so it is not
                                // effectively final and the lambda captures the bookmark copy
                                // instead; the insert runs on the IO dispatcher, apart from the
                                // click.
                                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(bookmarkViewModel), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new InsertBookmarkAction(bookmarkViewModel, bookmark).execute(continuation));
                            } else kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("epubBookmarkVm");
                        }
                    }

                }
                break;
            }
            default: {
                // The source URL is cleared before the request, and no request is made when the
                // content or its category id is null.
                VideoDetailsActivity videoDetailsActivity = (VideoDetailsActivity) target;

                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoDetailsActivity, "this$0");
                    videoDetailsActivity.setSourceUrl(null);
                    ContentModel contentModel = videoDetailsActivity.getContentDetails();
                    if (contentModel != null) {
                        String categoryId = contentModel.getCategoryId();
                        if (categoryId != null) {
                            CategoryViewModel categoryVm = videoDetailsActivity.categoryVm;
                            if (categoryVm == null) {
                                // An unset categoryVm throws UninitializedPropertyAccessException,
                                // so the throw null after it is never reached.
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("categoryVm");
                                throw null;
                            }
                            categoryVm.listVideoSubcategories(categoryId);
                        }
                    }

                break;
            }
        }

    }

}
