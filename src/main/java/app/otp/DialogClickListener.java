/*
 * Dispatches a click to one of four actions picked by the kind given at construction, casting the
 * stored target to the type that action needs. Kind 0 submits the OTP on an OtpActivity, kind 1
 * hands the click to PodcastListActivity.handleClick, kind 2 dismisses an InjectTokenSheet, and
 * every other kind opens a cover-image gallery dialog for a BookDetailsFragment. The gallery reads
 * the fragment's content model and builds a list of image URLs that depends on the content type.
 * It feeds that list to a ViewPager2 with a page counter and shows the dialog at full width over a
 * transparent background. A target of the wrong type for its kind makes the cast throw
 * ClassCastException.
 */
package app.otp;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.features.bib.BibDialogClickListener;
import com.telvatix.elibrary.android.features.library.client.podcast.PodcastListActivity;
import com.telvatix.elibrary.android.features.otp.OtpActivity;

import java.util.ArrayList;
import java.util.List;

import app.bookdetails.BookDetailsFragment;
import app.bookdetails.ImageAdapter;
import app.bookdetails.ItemSpacingDecoration;
import app.bookdetails.GridSpacingDecoration;
import app.bookdetails.ListPageCounterListener;
import app.bookdetails.PageCounterListener;
import app.dialog3.InjectTokenSheet;
import kotlin.jvm.internal.Intrinsics;
import app.content.MediaType;

public final class DialogClickListener implements View.OnClickListener {
    // Selects which of the click actions below this listener performs.
    public final int kind;
    /**
     * Object the chosen action runs on; its required class depends on kind and is only checked by
     * the cast when the view is clicked.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second; nothing is validated here, so a mismatched pair
     * fails only on click.
     */
    public DialogClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        // Any kind other than 0, 1 or 2 falls through to the gallery branch, so kinds 3 and -1
        // both open the cover dialog.
        switch (this.kind) {
            case 0:
                OtpActivity otpActivity = (OtpActivity) obj;
                // Throws if the target is null, before submitOtp is reached.
                Intrinsics.checkNotNullParameter(otpActivity, "this$0");
                otpActivity.submitOtp();
                return;
            case 1:
                // The clicked view is passed through unchanged, together with the activity.
                PodcastListActivity.handleClick((PodcastListActivity) obj, view);
                return;
            case 2:
                InjectTokenSheet injectTokenSheet = (InjectTokenSheet) obj;
                Intrinsics.checkNotNullParameter(injectTokenSheet, "this$0");
                injectTokenSheet.dismiss();
                return;
            default:
                BookDetailsFragment bookDetailsFragment = (BookDetailsFragment) obj;
                FragmentActivity activity = bookDetailsFragment.getActivity();
                // Without an attached activity there is no context for the dialog, so the click is
                // ignored and nothing is built.
                if (activity != null) {
                    Dialog dialog = new Dialog(activity);
                    // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before
                    // setContentView, or the window throws.
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_cover_gallery);
                    View findViewById = dialog.findViewById(R.id.viewPager);
                    // Throws if the gallery layout has no view with the id viewPager; a view of
                    // another type would fail the cast on the next line instead.
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    ViewPager2 viewPager2 = (ViewPager2) findViewById;
                    ContentModel contentModel = bookDetailsFragment.content;
                    // Each content field is read afresh from the fragment, and each becomes null
                    // when the content model is null.
                    String coverImage = contentModel != null ? contentModel.getCoverImage() : null;
                    ContentModel contentModel2 = bookDetailsFragment.content;
                    String backCover = contentModel2 != null ? contentModel2.getBackCover() : null;
                    ContentModel contentModel3 = bookDetailsFragment.content;
                    List arrayList = null;
                    // Equipment images come from the coverImages list; the loop drops entries
                    // whose image is null, but empty strings are kept.
                    List<ContentModel.CoverImages> coverImages = contentModel3 != null ? contentModel3.getCoverImages() : null;
                    if (coverImages != null) {
                        arrayList = new ArrayList();
                        for (ContentModel.CoverImages image : coverImages) {
                            String image2 = image.getImage();
                            if (image2 != null) {
                                arrayList.add(image2);
                            }
                        }
                    }
                    // A null coverImages list becomes an empty list here, so the equipment branch
                    // can call isEmpty without a null check; content with no coverImages therefore
                    // ends in a dismissed dialog.
                    if (arrayList == null) {
                        arrayList = kotlin.collections.CollectionsKt.emptyList();
                    }
                    ContentModel contentModel4 = bookDetailsFragment.content;
                    String contentType = contentModel4 != null ? contentModel4.getContentType() : null;
                    MediaType.Companion mediaTypes = MediaType.Companion;
                    // Only the bibliography and equipment content types show a gallery; any other
                    // type, including null, leaves the dialog unshown.
                    if (Intrinsics.areEqual(contentType, "bibliography")) {
                        // Bibliography uses only the front and back cover. Nulls are dropped first
                        // and empty strings next, so a cover of "a.jpg" with a back cover of ""
                        // leaves one page.
                        ArrayList covers = new ArrayList(kotlin.collections.ArraysKt.filterNotNull(new String[]{coverImage, backCover}));
                        ArrayList arrayList2 = new ArrayList();
                        for (Object next : covers) {
                            if (((String) next).length() > 0) {
                                arrayList2.add(next);
                            }
                        }
                        // With no usable cover, the dialog is dismissed before it was ever shown,
                        // so nothing appears.
                        if (arrayList2.isEmpty()) {
                            dialog.dismiss();
                            return;
                        }
                        viewPager2.setAdapter(new ImageAdapter(arrayList2));
                        View findViewById2 = dialog.findViewById(R.id.pageNumber);
                        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
                        TextView textView = (TextView) findViewById2;
                        // The counter starts at page 1 of the list size, so two covers give "1/2"
                        // followed by the page suffix; PageCounterListener gets the same list to
                        // update the counter as the pager moves.
                        textView.setText("1/" + arrayList2.size() + " หน้า");
                        viewPager2.registerOnPageChangeCallback(new PageCounterListener(textView, arrayList2));
                        // Spacing between pages comes from the cover_pager_spacing dimension,
                        // converted to whole pixels.
                        int dimensionPixelSize = bookDetailsFragment.getResources().getDimensionPixelSize(R.dimen.cover_pager_spacing);
                        ItemSpacingDecoration itemSpacingDecoration = new ItemSpacingDecoration(dimensionPixelSize);
                        viewPager2.addItemDecoration(itemSpacingDecoration);
                        // Both a back press and a tap outside the dialog close it.
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        View findViewById3 = dialog.findViewById(R.id.closeButton);
                        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
                        ((ImageView) findViewById3).setOnClickListener(v -> dialog.dismiss());
                        // A color of 0 is fully transparent, so it replaces the window's default
                        // background behind the layout.
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawable(new ColorDrawable(0));
                        }
                        dialog.show();
                        Window window2 = dialog.getWindow();
                        if (window2 != null) {
                            // The width is the display width in pixels times 1.0, and a height of
                            // -2 is WRAP_CONTENT; for example, a 1080-pixel-wide screen gives a
                            // 1080-pixel dialog. The size is set only after show.
                            window2.setLayout((int) (bookDetailsFragment.getResources().getDisplayMetrics().widthPixels * 1.0), -2);
                            return;
                        }
                        return;
                    } else if (Intrinsics.areEqual(contentType, "equipment")) {
                        if (arrayList.isEmpty()) {
                            dialog.dismiss();
                            return;
                        }
                        viewPager2.setAdapter(new ImageAdapter(arrayList));
                        View findViewById4 = dialog.findViewById(R.id.pageNumber);
                        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
                        TextView textView2 = (TextView) findViewById4;
                        // Uses the same counter format as the bibliography branch, so three images
                        // show "1/3" before any page change.
                        textView2.setText("1/" + arrayList.size() + " หน้า");
                        viewPager2.registerOnPageChangeCallback(new ListPageCounterListener(textView2, arrayList));
                        int dimensionPixelSize2 = bookDetailsFragment.getResources().getDimensionPixelSize(R.dimen.cover_pager_spacing);
                        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(dimensionPixelSize2);
                        viewPager2.addItemDecoration(gridSpacingDecoration);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        // The close button is wired through BibDialogClickListener with kind 3 and
                        // this dialog, not through a lambda.
                        View findViewById5 = dialog.findViewById(R.id.closeButton);
                        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
                        ((ImageView) findViewById5).setOnClickListener(new BibDialogClickListener(dialog, 3));
                        Window window3 = dialog.getWindow();
                        if (window3 != null) {
                            window3.setBackgroundDrawable(new ColorDrawable(0));
                        }
                        dialog.show();
                        Window window4 = dialog.getWindow();
                        if (window4 != null) {
                            // Applies the same full-width, wrap-content sizing as the bibliography
                            // branch, once the dialog is showing.
                            window4.setLayout((int) (bookDetailsFragment.getResources().getDisplayMetrics().widthPixels * 1.0), -2);
                            return;
                        }
                        return;
                    } else {
                        // Other content types end here; the dialog that was built is never shown.
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
