/*
 * Groups the views of the reading-stats sheet into one object, including the three nested bindings
 * content, itemGroup and progressGroup, so the sheet code reaches each view through a field. It
 * does no lookup of its own. Whoever builds it finds the views and passes them to the constructor
 * in its parameter order. getRoot then returns the FrameLayout that holds them all.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.groups.ProgressGroupBinding;

import com.vaibhavlakhera.circularprogressview.CircularProgressView;

/**
 * Views of the reading-stats sheet (fragment_reading_stats); the sheet looks them up and passes them in.
 * content is the share card.
 */
public final class ReadingStatsBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageView btnShare;

    @NonNull
    public final ImageView btnSave;

    @NonNull
    public final TextView tvHeading;

    @NonNull
    public final ImageView ivCover;

    /**
     * A nested binding: its views are reached through its own fields, not through this class.
     */
    @NonNull
    public final StatsDisplayBinding content;

    @NonNull
    public final TextView tvProgressLabel;

    @NonNull
    public final CircularProgressView circularProgress;

    /**
     * These are also nested bindings, and their views are not repeated among this class's fields.
     */
    @NonNull
    public final ItemGroupBinding itemGroup;

    @NonNull
    public final ProgressGroupBinding progressGroup;

    /**
     * This binding only holds the list. RecyclerView shows no items until the caller sets a layout
     * manager and an adapter on it.
     */
    @NonNull
    public final RecyclerView rvDateRead;

    @NonNull
    public final TextView tvLicenseLabel;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvPublisher;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDayNumber;

    @NonNull
    public final TextView tvEndDate;

    @NonNull
    public final TextView tvHourLabel;

    @NonNull
    public final TextView tvHourNumber;

    @NonNull
    public final TextView tvMinuteNumber;

    @NonNull
    public final TextView tvPageLabel;

    @NonNull
    public final TextView tvPageCount;

    @NonNull
    public final TextView tvMonthlyGoal;

    @NonNull
    public final TextView tvStartDate;

    @NonNull
    public final TextView tvGoalLabel;

    @NonNull
    public final TextView tvDayLabel;

    @NonNull
    public final TextView tvMinuteLabel;

    @NonNull
    public final TextView tvPercentNumber;

    @NonNull
    public final TextView tvPercentLabel;

    public ReadingStatsBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose, @NonNull ImageView btnShare, @NonNull ImageView btnSave, @NonNull TextView tvHeading, @NonNull ImageView ivCover, @NonNull StatsDisplayBinding content, @NonNull TextView tvProgressLabel, @NonNull CircularProgressView circularProgress, @NonNull ItemGroupBinding itemGroup, @NonNull ProgressGroupBinding progressGroup, @NonNull RecyclerView rvDateRead, @NonNull TextView tvLicenseLabel, @NonNull TextView tvAuthor, @NonNull TextView tvPublisher, @NonNull TextView tvTitle, @NonNull TextView tvDayNumber, @NonNull TextView tvEndDate, @NonNull TextView tvHourLabel, @NonNull TextView tvHourNumber, @NonNull TextView tvMinuteNumber, @NonNull TextView tvPageLabel, @NonNull TextView tvPageCount, @NonNull TextView tvMonthlyGoal, @NonNull TextView tvStartDate, @NonNull TextView tvGoalLabel, @NonNull TextView tvDayLabel, @NonNull TextView tvMinuteLabel, @NonNull TextView tvPercentNumber, @NonNull TextView tvPercentLabel) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnShare = btnShare;
        this.btnSave = btnSave;
        this.tvHeading = tvHeading;
        this.ivCover = ivCover;
        this.content = content;
        this.tvProgressLabel = tvProgressLabel;
        this.circularProgress = circularProgress;
        this.itemGroup = itemGroup;
        this.progressGroup = progressGroup;
        this.rvDateRead = rvDateRead;
        this.tvLicenseLabel = tvLicenseLabel;
        this.tvAuthor = tvAuthor;
        this.tvPublisher = tvPublisher;
        this.tvTitle = tvTitle;
        this.tvDayNumber = tvDayNumber;
        this.tvEndDate = tvEndDate;
        this.tvHourLabel = tvHourLabel;
        this.tvHourNumber = tvHourNumber;
        this.tvMinuteNumber = tvMinuteNumber;
        this.tvPageLabel = tvPageLabel;
        this.tvPageCount = tvPageCount;
        this.tvMonthlyGoal = tvMonthlyGoal;
        this.tvStartDate = tvStartDate;
        this.tvGoalLabel = tvGoalLabel;
        this.tvDayLabel = tvDayLabel;
        this.tvMinuteLabel = tvMinuteLabel;
        this.tvPercentNumber = tvPercentNumber;
        this.tvPercentLabel = tvPercentLabel;
    }

    /**
     * The class does not implement ViewBinding, so this is a plain method, and code that expects a
     * ViewBinding cannot take this object.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
