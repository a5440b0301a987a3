package app.epub;


import android.view.View;

import app.di.ViewModelScopes;
import app.reader.model.ChapterEntry;
import app.reading4.EpubBookmark;
import reader.bookmark.BookmarkViewModel;
import reader.bookmark.InsertBookmarkAction;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.features.library.category.CategoryViewModel;
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity;
import com.melnetec.ebookreader.epub.EpubActivity;

import java.util.Date;
import java.util.Iterator;

/**
 * _const 0 saves a bookmark for an EpubActivity target. Any other value reloads subcategories for
 * a VideoDetailsActivity target. The target must be that type or the cast throws.
 */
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
                int i = EpubActivity.initialPosition;
                {
                    EpubActivity epubActivity = (EpubActivity) target;

                    float percent = epubActivity.progression;

                    // a bookmark is only saved for a progression between 0 and 1
                    if (0.0 <= percent && percent <= 1.0) {
                        EpubBookmark bm;

                        // Any failure while building the bookmark is printed and leaves bm null,
                        // so nothing is inserted.
                        try {

                            long pageIdx = (long) epubActivity.getPager().getCurrentItem();
                            // The chapter is the spine entry at the pager's current index. An
                            // index past the spine throws and is caught below.
                            ChapterEntry currChap = (ChapterEntry) epubActivity.getPublication().spine.get(epubActivity.getPager().getCurrentItem());
                            String chapHref = currChap.href;
                            if (chapHref == null) chapHref = "";
                            String chapType = currChap.type == null ? "" : currChap.type;
                            String chapTitle;
                            try {
                                Iterator entries = epubActivity.getPublication().tableOfContents.iterator();
                                ChapterEntry match = null;
                                while (entries.hasNext()) {
                                    ChapterEntry entry = (ChapterEntry) entries.next();
                                    // The title comes from the first TOC entry whose href equals
                                    // the chapter href. It is "-" when none matches or that title
                                    // is null, and "?" when the lookup throws.
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(entry.href, chapHref)) {
                                        match = entry;
                                        break;
                                    }
                                }
                                chapTitle = match != null ? match.title : null;
                                if (chapTitle == null) chapTitle = "-";
                            } catch (Throwable error) {
                                error.printStackTrace();
                                chapTitle = null;
                            }
                            if (chapTitle == null) chapTitle = "?";

                            String bookId = epubActivity.getBookId();

                            String publicationId = epubActivity.publicationIdentifier;
                            // A missing publicationIdentifier throws here, and the outer catch
                            // turns that into no bookmark.
                            if (publicationId == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("publicationIdentifier");
                                throw null;
                            }

                            // The timestamp is wall-clock milliseconds at the time of the click.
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
                                kotlinx.coroutines.BuildersKt.launch(ViewModelScopes.viewModelScope(bookmarkViewModel), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new InsertBookmarkAction(bookmarkViewModel, bm, null));
                            } else kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("epubBookmarkVm");
                        }
                    }

                }
                break;
            }
            default: {
                int i = VideoDetailsActivity.initialPosition;
                VideoDetailsActivity videoDetailsActivity = (VideoDetailsActivity) target;

                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoDetailsActivity, "this$0");
                    // sourceUrl is cleared on every click. Subcategories are only requested when
                    // both content and its category id are present.
                    videoDetailsActivity.sourceUrl = null;
                    ContentModel contentModel = videoDetailsActivity.contentDetails;
                    if (contentModel != null) {
                        String categoryId = contentModel.getCategoryId();
                        if (categoryId != null) {
                            CategoryViewModel categoryVm = videoDetailsActivity.categoryVm;
                            // A null categoryVm ends in a throw rather than a silent skip.
                            if (categoryVm == null) {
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
