/*
 * Handles clicks for three sources selected by kind: the bib-data edit sheet's final save, a
 * contributor chip on a book details screen, and a related-item row. The contributor case reads
 * the fragment's current content and derives license type, writer and publisher fields with
 * fallbacks. It then branches on the content's license type and the contributor's role.
 * Bibliography and author lookups start coroutines through launchIO, each skipped while the
 * matching view model already reports work in progress, and equipment lookups call the view model
 * directly. Newspapers, magazines, a missing listener and unknown roles fall through with no
 * effect.
 */
package com.telvatix.elibrary.android.features.bib;

import android.view.View;

import app.binding.BibDataEditBinding;

import app.bookdetails.BibAllWritersFetchKt;
import app.bookdetails.BibCategoryBooksCoroutine;
import app.bookdetails.BibItemHolder;
import app.bookdetails.BibPublisherBooksCoroutine;
import app.bookdetails.BookDetailsFragment;
import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel;
import app.bookdetails.PodcastActionListener;
import app.bookdetails.RelatedItemClickAction;

import com.telvatix.components.android.model.ContentModel;


import app.contents.ContentListViewModel;
import app.contents.FreeWriterContentsLoader;
import app.contents.PrivateContentsLoader;
import app.contents.WriterContentsLoader;

import app.contributor.ContentContributor;

import app.list.ColoredViewHolder;

import app.rental.ViewExtensionKtKt;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/** Click listener shared by several views; {@code kind} selects the action. */
public final class BibMultiClickListener implements View.OnClickListener {

    /**
     * 0 and 1 select the save and contributor cases; every other value is treated as a
     * related-item click.
     */
    public final int kind;
    /**
     * Holds the binding for kind 0, the ColoredViewHolder for kind 1 and the BibItemHolder
     * otherwise.
     */
    public final Object target;
    /**
     * Holds the sheet for kind 0, the ContentContributor for kind 1 and the RelatedItemClickAction
     * otherwise.
     */
    public final Object payload;

    public BibMultiClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Payload carries the sheet and target the binding, reversed from
                // BibEquipmentClickListener's kind 0.
                BibDataEditBottomSheet.onSaveFinalClick((BibDataEditBottomSheet) this.payload, (BibDataEditBinding) this.target, view);
                return;
            case 1:
                ColoredViewHolder coloredViewHolder = (ColoredViewHolder) this.target;
                Intrinsics.checkNotNullParameter(coloredViewHolder, "this$0");
                ContentContributor contentContributor = (ContentContributor) this.payload;
                // The holder's listener is the details fragment itself; without one the click is
                // ignored.
                BookDetailsFragment bookDetailsFragment = coloredViewHolder.listener;
                if (bookDetailsFragment != null) {
                    ContentModel contentModel = bookDetailsFragment.content;
                    // Newspaper and magazine content stops here, so contributor chips on those
                    // types do nothing; a null content passes this check.
                    if (!Intrinsics.areEqual(contentModel != null ? contentModel.getContentType() : null, "newspaper")) {
                        ContentModel contentModel2 = bookDetailsFragment.content;
                        if (!Intrinsics.areEqual(contentModel2 != null ? contentModel2.getContentType() : null, "magazine")) {
                            ContentModel contentModel3 = bookDetailsFragment.content;
                            String licenseType;
                            // A missing content or license type falls back to "RENT"; this value
                            // is used only by the podcast and author branches further down.
                            if (contentModel3 == null || (licenseType = contentModel3.getLicenseType()) == null) {
                                licenseType = "RENT";
                            }
                            ContentModel contentModel4 = bookDetailsFragment.content;
                            // String.valueOf turns a missing writer name into the four-letter text
                            // "null", unlike the empty-string fallbacks used for the other fields.
                            String writerName = String.valueOf(contentModel4 != null ? contentModel4.getWriterName() : null);
                            ContentModel contentModel5 = bookDetailsFragment.content;
                            // Starts empty so that a Private item without a publisher name still
                            // yields an empty publisher.
                            String privatePublisher = "";
                            String writerId;
                            // Writer id, publisher name and publisher id fall back to empty
                            // strings when either the content or the field is null.
                            if (contentModel5 == null || (writerId = contentModel5.getWriterId()) == null) {
                                writerId = "";
                            }
                            ContentModel contentModel6 = bookDetailsFragment.content;
                            String publisher;
                            if (contentModel6 == null || (publisher = contentModel6.getPublisherName()) == null) {
                                publisher = "";
                            }
                            ContentModel contentModel7 = bookDetailsFragment.content;
                            String publisherId;
                            if (contentModel7 == null || (publisherId = contentModel7.getPublisherId()) == null) {
                                publisherId = "";
                            }
                            ContentModel contentModel8 = bookDetailsFragment.content;
                            String currentLicenseType = contentModel8 != null ? contentModel8.getLicenseType() : null;
                            // For Private content the writer name and publisher id are replaced by
                            // their private counterparts, each defaulting to empty. For example, a
                            // Private item with privateWriterName null and publisherName "X" ends
                            // with writerName "" and publisher "X".
                            if (Intrinsics.areEqual(currentLicenseType, "Private")) {
                                ContentModel contentModel9 = bookDetailsFragment.content;
                                if (contentModel9 == null || (writerName = contentModel9.getPrivateWriterName()) == null) {
                                    writerName = "";
                                }
                                ContentModel contentModel10 = bookDetailsFragment.content;
                                if (contentModel10 == null || (publisherId = contentModel10.getPrivatePublisherId()) == null) {
                                    publisherId = "";
                                }
                                ContentModel contentModel11 = bookDetailsFragment.content;
                                if (contentModel11 != null) {
                                    String ownPublisher = contentModel11.getPublisherName();
                                    if (ownPublisher != null) {
                                        privatePublisher = ownPublisher;
                                    }
                                }
                                publisher = privatePublisher;
                            }
                            ContentModel contentModel12 = bookDetailsFragment.content;
                            String contentLicenseType = contentModel12 != null ? contentModel12.getLicenseType() : null;
                            // The content's own license type decides the branch, not the defaulted
                            // licenseType, so a null license type skips both Bibliography and
                            // Equipment and lands in the general branch.
                            boolean isBibliography = Intrinsics.areEqual(contentLicenseType, "Bibliography");
                            // The role comes from the clicked contributor and selects the lookup
                            // within each branch.
                            String role = contentContributor.getRole();
                            if (isBibliography) {
                                ContentModel contentModel13 = bookDetailsFragment.content;
                                if (contentModel13 != null) {
                                    if (Intrinsics.areEqual(role, "author")) {
                                        // bookDetailsVm must be set before any bibliography click;
                                        // an unset field throws
                                        // UninitializedPropertyAccessException rather than
                                        // skipping the click.
                                        BookDetailsViewModel bookDetailsViewModel = bookDetailsFragment.bookDetailsVm;
                                        if (bookDetailsViewModel == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("bookDetailsVm");
                                            throw null;
                                        }
                                        // A TRUE in-flight flag drops the click, so repeated taps
                                        // do not start overlapping author fetches; a null flag
                                        // value counts as not in flight.
                                        if (!Intrinsics.areEqual(bookDetailsViewModel.isRequestInFlight().getValue(), Boolean.TRUE)) {
                                            // Copied to a final local because writerId is assigned
                                            // in two places above and so cannot be captured by the
                                            // lambda.
                                            final String fetchWriterId = writerId;
                                            launchIO(bookDetailsViewModel, c -> BibAllWritersFetchKt.listBibAllWriter(bookDetailsViewModel, fetchWriterId, c));
                                        }
                                    } else if (Intrinsics.areEqual(role, "publisher")) {
                                        BookDetailsViewModel bookDetailsViewModel2 = bookDetailsFragment.bookDetailsVm;
                                        if (bookDetailsViewModel2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("bookDetailsVm");
                                            throw null;
                                        }
                                        if (!Intrinsics.areEqual(bookDetailsViewModel2.isRequestInFlight().getValue(), Boolean.TRUE)) {
                                            // The method reference binds publisherId and the view
                                            // model now; load receives only the coroutine
                                            // continuation from launchIO.
                                            launchIO(bookDetailsViewModel2, new BibPublisherBooksCoroutine(publisherId, bookDetailsViewModel2)::load);
                                        }
                                    } else if (Intrinsics.areEqual(role, "category")) {
                                        BookDetailsViewModel bookDetailsViewModel3 = bookDetailsFragment.bookDetailsVm;
                                        if (bookDetailsViewModel3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("bookDetailsVm");
                                            throw null;
                                        }
                                        // The getDeweyType, getLlc2 and getCategoryId values are
                                        // read from the content rather than the contributor and
                                        // passed together to the category loader.
                                        String deweyType = contentModel13.getDeweyType();
                                        String llc2 = contentModel13.getLlc2();
                                        String categoryId = contentModel13.getCategoryId();
                                        if (!Intrinsics.areEqual(bookDetailsViewModel3.isRequestInFlight().getValue(), Boolean.TRUE)) {
                                            launchIO(bookDetailsViewModel3, new BibCategoryBooksCoroutine(deweyType, llc2, categoryId, bookDetailsViewModel3)::load);
                                        }
                                    }
                                }
                            } else if (Intrinsics.areEqual(contentLicenseType, "Equipment")) {
                                ContentModel contentModel14 = bookDetailsFragment.content;
                                if (contentModel14 != null) {
                                    // Equipment lookups call loadRelatedContents directly from
                                    // this handler with no in-flight check, then set the
                                    // fragment's loaded and loading flags to values that differ
                                    // between the two roles.
                                    if (Intrinsics.areEqual(role, "equipmentCategory")) {
                                        BookDetailsViewModel bookDetailsViewModel4 = bookDetailsFragment.bookDetailsVm;
                                        if (bookDetailsViewModel4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("bookDetailsVm");
                                            throw null;
                                        }
                                        // The category role asks for related contents by category
                                        // id alone, passing null for the subcategory.
                                        bookDetailsViewModel4.loadRelatedContents(contentModel14.getCategoryId(), null);
                                        bookDetailsFragment.setLoaded(true);
                                        bookDetailsFragment.setLoading(false);
                                    } else if (Intrinsics.areEqual(role, "equipmentSubcategory")) {
                                        BookDetailsViewModel bookDetailsViewModel5 = bookDetailsFragment.bookDetailsVm;
                                        if (bookDetailsViewModel5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("bookDetailsVm");
                                            throw null;
                                        }
                                        // The subcategory role narrows the same call with the
                                        // content's subcategory id.
                                        bookDetailsViewModel5.loadRelatedContents(contentModel14.getCategoryId(), contentModel14.getSubcategoryId());
                                        bookDetailsFragment.setLoaded(false);
                                        bookDetailsFragment.setLoading(true);
                                    }
                                }
                            } else {
                                // Content that is neither Bibliography nor Equipment either opens
                                // the publisher through the podcast listener or lists the author's
                                // works; other roles do nothing.
                                if (Intrinsics.areEqual(role, "publisher")) {
                                    PodcastActionListener podcastActionListener = bookDetailsFragment.listener;
                                    // The fragment's listener must be set; an unset one throws
                                    // instead of ignoring the click.
                                    if (podcastActionListener == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("listener");
                                        throw null;
                                    }
                                    // Uses the publisher and publisher id as adjusted for Private
                                    // content, together with the defaulted licenseType.
                                    podcastActionListener.openPodcast(publisher, publisherId, licenseType);
                                } else if (Intrinsics.areEqual(role, "author")) {
                                    ContentModel contentModel15 = bookDetailsFragment.content;
                                    if (contentModel15 != null) {
                                        contentModel15.getPublisherId();
                                    }
                                    // The licenseType string picks the loader: Private lists by
                                    // writer name, Free by writer id, and Rent by writer id plus
                                    // name, using exact, case-sensitive String.equals comparisons.
                                    if (licenseType.equals("Private")) {
                                        ContentListViewModel contentListViewModel = bookDetailsFragment.getContentListVm();
                                        if (contentListViewModel == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("contentListVm");
                                            throw null;
                                        }
                                        // Each loader is skipped while the content list view
                                        // model's loading flag is TRUE.
                                        if (!Intrinsics.areEqual(contentListViewModel.getLoading().getValue(), Boolean.TRUE)) {
                                            // Private listings key on the writer name, which for
                                            // Private content is the private writer name chosen
                                            // above.
                                            launchIO(contentListViewModel, new PrivateContentsLoader(writerName, contentListViewModel)::listPrivateContentsByWriter);
                                        }
                                    } else if (licenseType.equals("Free")) {
                                        ContentListViewModel contentListViewModel2 = bookDetailsFragment.getContentListVm();
                                        if (contentListViewModel2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("contentListVm");
                                            throw null;
                                        }
                                        if (!Intrinsics.areEqual(contentListViewModel2.getLoading().getValue(), Boolean.TRUE)) {
                                            launchIO(contentListViewModel2, new FreeWriterContentsLoader(writerId, contentListViewModel2)::load);
                                        }
                                    } else if (licenseType.equals("Rent")) {
                                        ContentListViewModel contentListViewModel3 = bookDetailsFragment.getContentListVm();
                                        if (contentListViewModel3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("contentListVm");
                                            throw null;
                                        }
                                        if (!Intrinsics.areEqual(contentListViewModel3.getLoading().getValue(), Boolean.TRUE)) {
                                            // Rent also passes writerName, so this loader gets
                                            // both identifiers.
                                            launchIO(contentListViewModel3, new WriterContentsLoader(writerId, contentListViewModel3, writerName)::load);
                                        }
                                    }
                                } else {
                                    Intrinsics.areEqual(role, "category");
                                }
                            }
                        }
                    }
                }
                return;
            default:
                BibItemHolder bibItemHolder = (BibItemHolder) this.target;
                Intrinsics.checkNotNullParameter(bibItemHolder, "this$0");
                View itemView = bibItemHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                // The payload cast happens inside the lambda, so a payload of the wrong type fails
                // only when playScaleAnimation invokes the callback, not at click time; the lambda
                // returns Unit.INSTANCE to satisfy Function0.
                ViewExtensionKtKt.playScaleAnimation(itemView, 0.97f, 130L, () -> { ((RelatedItemClickAction) this.payload).invoke(); return kotlin.Unit.INSTANCE; });
                return;
        }
    }

    /** {@code vm.viewModelScope.launch(Dispatchers.IO) { block() }}. */
    private static void launchIO(ViewModel vm, Function1<? super Continuation<? super Unit>, ? extends Object> block) {
        // The CoroutineScope parameter is ignored and block receives only the continuation;
        // viewModelScope ties the job to the view model, so it is cancelled when that model is
        // cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(vm), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> block.invoke(cont));
    }
}
