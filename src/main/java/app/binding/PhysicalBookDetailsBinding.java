/*
 * Groups the loan details screen's views into typed fields for the code that fills them. The class
 * does no lookups or inflation: the constructor only stores what it is given, and getRoot returns
 * the LinearLayout root. Many views come in pairs kept as separate fields, such as detailsButton
 * and secondDetailsButton or lateReasonText and secondLateReasonText.
 */
package app.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;

/**
 * Views of the physical loan details screen (R.layout.activity_physical_book_details) that the
 * activity uses: cover, title and author, the status and action layouts of each loan state, the
 * date and fine texts, and the toolbar. The activity looks them up and passes them in.
 */
public final class PhysicalBookDetailsBinding {
    /**
     * Private and reachable only through getRoot, unlike the other fields, which are public and
     * final.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both the placeholder and the cover image are held; the binding does not decide which one is
     * visible.
     */
    @NonNull
    public final FrameLayout coverPlaceholder;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final LinearLayout deweyColorBar;

    @NonNull
    public final TextView placeholderAuthor;

    @NonNull
    public final TextView placeholderTitle;

    @NonNull
    public final Button secondDetailsButton;

    @NonNull
    public final Button detailsButton;

    /**
     * The layouts for every loan state are held at once; the binding itself neither shows nor
     * hides any of them.
     */
    @NonNull
    public final LinearLayout lateReturnActionLayout;

    @NonNull
    public final LinearLayout bookedActionLayout;

    @NonNull
    public final LinearLayout extendableLayout;

    @NonNull
    public final LinearLayout extendInfoLayout;

    @NonNull
    public final LinearLayout unExtendableActionLayout;

    @NonNull
    public final LinearLayout extendActionLayout;

    @NonNull
    public final LinearLayout borrowedStatusLayout;

    @NonNull
    public final LinearLayout lateReturnStatusLayout;

    @NonNull
    public final TextView secondExtendHintText;

    @NonNull
    public final TextView secondExtendPlaceText;

    /**
     * lateReasonText and secondLateReasonText, like the extend hint and place texts, exist twice,
     * once with a second prefix; each of these fields is a separate constructor argument.
     */
    @NonNull
    public final TextView lateReasonText;

    @NonNull
    public final TextView extendHintText;

    @NonNull
    public final TextView extendPlaceText;

    @NonNull
    public final TextView secondLateReasonText;

    /**
     * The only field whose type comes from this package rather than from android.widget or
     * androidx.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView fineText;

    /**
     * Declared as AppCompatTextView, narrower than the TextView of its neighbours, so the caller
     * must pass that type or a subclass.
     */
    @NonNull
    public final AppCompatTextView volumeText;

    @NonNull
    public final TextView writerText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView startDateText;

    @NonNull
    public final TextView extendDateText;

    @NonNull
    public final TextView extendCountText;

    @NonNull
    public final TextView returnDateText;

    @NonNull
    public final TextView startExtendDateText;

    @NonNull
    public final TextView overdueText;

    /**
     * The last four layouts follow the text fields, in the same order as the constructor's final
     * four parameters.
     */
    @NonNull
    public final LinearLayout lateReturnNoticeLayout;

    @NonNull
    public final LinearLayout bookingLayout;

    @NonNull
    public final LinearLayout unExtendableLayout;

    @NonNull
    public final LinearLayout extendLimitLayout;

    /**
     * Thirty-seven arguments, assigned by position; many share a type, so swapping two
     * LinearLayout or TextView arguments still compiles and binds the wrong view to a field.
     */
    public PhysicalBookDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout coverPlaceholder,
            @NonNull ImageView coverImage,
            @NonNull LinearLayout deweyColorBar,
            @NonNull TextView placeholderAuthor,
            @NonNull TextView placeholderTitle,
            @NonNull Button secondDetailsButton,
            @NonNull Button detailsButton,
            @NonNull LinearLayout lateReturnActionLayout,
            @NonNull LinearLayout bookedActionLayout,
            @NonNull LinearLayout extendableLayout,
            @NonNull LinearLayout extendInfoLayout,
            @NonNull LinearLayout unExtendableActionLayout,
            @NonNull LinearLayout extendActionLayout,
            @NonNull LinearLayout borrowedStatusLayout,
            @NonNull LinearLayout lateReturnStatusLayout,
            @NonNull TextView secondExtendHintText,
            @NonNull TextView secondExtendPlaceText,
            @NonNull TextView lateReasonText,
            @NonNull TextView extendHintText,
            @NonNull TextView extendPlaceText,
            @NonNull TextView secondLateReasonText,
            @NonNull ToolbarBinding toolbar,
            @NonNull TextView fineText,
            @NonNull AppCompatTextView volumeText,
            @NonNull TextView writerText,
            @NonNull TextView titleText,
            @NonNull TextView startDateText,
            @NonNull TextView extendDateText,
            @NonNull TextView extendCountText,
            @NonNull TextView returnDateText,
            @NonNull TextView startExtendDateText,
            @NonNull TextView overdueText,
            @NonNull LinearLayout lateReturnNoticeLayout,
            @NonNull LinearLayout bookingLayout,
            @NonNull LinearLayout unExtendableLayout,
            @NonNull LinearLayout extendLimitLayout) {
        // No null checks: @NonNull is an androidx annotation read by lint and not enforced at run
        // time, so a null argument is stored and fails only when the field is used.
        this.rootView = rootView;
        this.coverPlaceholder = coverPlaceholder;
        this.coverImage = coverImage;
        this.deweyColorBar = deweyColorBar;
        this.placeholderAuthor = placeholderAuthor;
        this.placeholderTitle = placeholderTitle;
        this.secondDetailsButton = secondDetailsButton;
        this.detailsButton = detailsButton;
        this.lateReturnActionLayout = lateReturnActionLayout;
        this.bookedActionLayout = bookedActionLayout;
        this.extendableLayout = extendableLayout;
        this.extendInfoLayout = extendInfoLayout;
        this.unExtendableActionLayout = unExtendableActionLayout;
        this.extendActionLayout = extendActionLayout;
        this.borrowedStatusLayout = borrowedStatusLayout;
        this.lateReturnStatusLayout = lateReturnStatusLayout;
        this.secondExtendHintText = secondExtendHintText;
        this.secondExtendPlaceText = secondExtendPlaceText;
        this.lateReasonText = lateReasonText;
        this.extendHintText = extendHintText;
        this.extendPlaceText = extendPlaceText;
        this.secondLateReasonText = secondLateReasonText;
        // Stored as the given object; the binding does not inflate or look up any toolbar views
        // itself.
        this.toolbar = toolbar;
        this.fineText = fineText;
        this.volumeText = volumeText;
        this.writerText = writerText;
        this.titleText = titleText;
        this.startDateText = startDateText;
        this.extendDateText = extendDateText;
        this.extendCountText = extendCountText;
        this.returnDateText = returnDateText;
        this.startExtendDateText = startExtendDateText;
        this.overdueText = overdueText;
        this.lateReturnNoticeLayout = lateReturnNoticeLayout;
        this.bookingLayout = bookingLayout;
        this.unExtendableLayout = unExtendableLayout;
        this.extendLimitLayout = extendLimitLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
