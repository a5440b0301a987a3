/*
 * Groups the share card's views into one object of public final fields, set once by the public
 * constructor. It inflates nothing and looks nothing up, so the sheet code finds each view and
 * passes it in. Two fields, itemGroup and progressGroup, hold nested bindings rather than single
 * views.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.groups.ProgressGroupBinding;

import com.vaibhavlakhera.circularprogressview.CircularProgressView;

/**
 * The share card of the reading-stats sheet (layout_share): the same figures as the visible sheet, laid
 * out in shareArea, which is drawn to an image for saving or sharing. The sheet looks the views up itself.
 */
public final class StatsDisplayBinding {
    @NonNull
    public final ImageView ivThumbnail;

    /**
     * A view from the circularprogressview library, not a platform widget.
     */
    @NonNull
    public final CircularProgressView circularProgress;

    @NonNull
    public final ImageView ivProTag;

    @NonNull
    public final ImageView ivTrophy;

    @NonNull
    public final ItemGroupBinding itemGroup;

    @NonNull
    public final ProgressGroupBinding progressGroup;

    @NonNull
    public final TextView qrReferralCode;

    /**
     * Only what lies inside this view's subtree appears in the drawn image.
     */
    @NonNull
    public final LinearLayout shareArea;

    @NonNull
    public final TextView title;

    /**
     * The figures are plain TextViews; their text is set by the sheet, not here.
     */
    @NonNull
    public final TextView dayNumber;

    @NonNull
    public final TextView hourNumber;

    @NonNull
    public final TextView monthlyAdvice;

    @NonNull
    public final TextView minuteNumber;

    @NonNull
    public final TextView publisher;

    @NonNull
    public final TextView monthlyGoal;

    @NonNull
    public final TextView percentNumber;

    @NonNull
    public final TextView author;

    public StatsDisplayBinding(@NonNull ImageView ivThumbnail, @NonNull CircularProgressView circularProgress, @NonNull ImageView ivProTag, @NonNull ImageView ivTrophy, @NonNull ItemGroupBinding itemGroup, @NonNull ProgressGroupBinding progressGroup, @NonNull TextView qrReferralCode, @NonNull LinearLayout shareArea, @NonNull TextView title, @NonNull TextView dayNumber, @NonNull TextView hourNumber, @NonNull TextView monthlyAdvice, @NonNull TextView minuteNumber, @NonNull TextView publisher, @NonNull TextView monthlyGoal, @NonNull TextView percentNumber, @NonNull TextView author) {
        this.ivThumbnail = ivThumbnail;
        this.circularProgress = circularProgress;
        this.ivProTag = ivProTag;
        this.ivTrophy = ivTrophy;
        this.itemGroup = itemGroup;
        this.progressGroup = progressGroup;
        this.qrReferralCode = qrReferralCode;
        this.shareArea = shareArea;
        this.title = title;
        this.dayNumber = dayNumber;
        this.hourNumber = hourNumber;
        this.monthlyAdvice = monthlyAdvice;
        this.minuteNumber = minuteNumber;
        this.publisher = publisher;
        this.monthlyGoal = monthlyGoal;
        this.percentNumber = percentNumber;
        this.author = author;
    }
}
