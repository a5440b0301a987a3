/*
 * Bundles eighty views of a detail form screen into one object whose fields never change after
 * construction. These include an identity header, a switch, labelled text groups, a block of
 * EditText inputs, icon and frame pairs, a list with its empty state, a scroll view, a retry
 * button and a progress bar. A caller supplies every view to the single constructor, which copies
 * each into a public final field. Nothing here inflates, searches, validates or attaches
 * listeners, so all behaviour lives in the code that reads these fields.
 */
package app.binding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class DetailScreenBinding {
    /**
     * root is the outer LinearLayout of the screen and is the first constructor argument.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final FrameLayout frame;

    /**
     * toggle is a Material Components SwitchMaterial, so its checked state and change listener
     * come from CompoundButton, and this class touches neither.
     */
    @NonNull
    public final SwitchMaterial toggle;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * searchInput and searchQuery below are separate fields, filled from separate constructor
     * arguments (7th and 56th), so pick the one that matches the view you need.
     */
    @NonNull
    public final EditText searchInput;

    @NonNull
    public final LinearLayout row;

    @NonNull
    public final TextView rowLabel;

    @NonNull
    public final ImageView rowIcon;

    /**
     * The section, footer, count, date and total groups share a pattern of label, value, hint and
     * note TextViews, but not every group has every part. The date group has only a label and a
     * value, the count group has no note, and the total group adds an EditText.
     */
    @NonNull
    public final LinearLayout section;

    @NonNull
    public final TextView sectionTitle;

    @NonNull
    public final TextView sectionValue;

    @NonNull
    public final TextView sectionHint;

    @NonNull
    public final TextView sectionNote;

    @NonNull
    public final TextView footerLabel;

    @NonNull
    public final TextView footerValue;

    @NonNull
    public final TextView footerHint;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final TextView footerNote;

    /**
     * nameInput through zipInput are six EditTexts passed as consecutive arguments, and their text
     * is read and written only by callers.
     */
    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final EditText addressInput;

    @NonNull
    public final EditText cityInput;

    @NonNull
    public final EditText zipInput;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final LinearLayout actions;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final TextView statusText;

    /**
     * agreeCheck is a CheckBox, so its state is read through CompoundButton methods by whichever
     * code needs it.
     */
    @NonNull
    public final CheckBox agreeCheck;

    @NonNull
    public final EditText noteInput;

    @NonNull
    public final EditText tagInput;

    @NonNull
    public final EditText extraInput;

    @NonNull
    public final EditText memoInput;

    /**
     * badge, help, clear, more and share each pair an ImageView with a FrameLayout, passed as
     * adjacent arguments with the icon first and the frame second.
     */
    @NonNull
    public final ImageView badge;

    @NonNull
    public final FrameLayout badgeFrame;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final ImageView helpIcon;

    @NonNull
    public final FrameLayout helpFrame;

    @NonNull
    public final EditText linkInput;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final FrameLayout clearFrame;

    @NonNull
    public final EditText clearInput;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final FrameLayout moreFrame;

    @NonNull
    public final EditText urlInput;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final FrameLayout shareFrame;

    @NonNull
    public final TextView countLabel;

    @NonNull
    public final TextView countValue;

    @NonNull
    public final TextView countHint;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final TextView dateLabel;

    @NonNull
    public final TextView dateValue;

    @NonNull
    public final EditText searchQuery;

    @NonNull
    public final LinearLayout listContainer;

    /**
     * list is a RecyclerView with emptyIcon and emptyText next to it. Switching between the list
     * and the empty views when the adapter has no items is left to callers.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ImageView refreshIcon;

    /**
     * scroll is an androidx NestedScrollView, which supports nested scrolling with children that
     * also scroll.
     */
    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ImageView errorIcon;

    @NonNull
    public final EditText errorInput;

    /**
     * The error and warning groups each pass their LinearLayout panel last, after that group's
     * icon, text and input views.
     */
    @NonNull
    public final LinearLayout errorPanel;

    @NonNull
    public final ImageView warningIcon;

    @NonNull
    public final TextView warningLabel;

    @NonNull
    public final TextView warningValue;

    @NonNull
    public final EditText warningInput;

    @NonNull
    public final LinearLayout warningPanel;

    @NonNull
    public final TextView totalLabel;

    @NonNull
    public final TextView totalValue;

    @NonNull
    public final TextView totalHint;

    @NonNull
    public final TextView totalNote;

    @NonNull
    public final EditText totalInput;

    @NonNull
    public final LinearLayout extraPanel;

    /**
     * extraInput2 is a different field from extraInput. The two come from arguments far apart in
     * the list, the 34th and the 80th.
     */
    @NonNull
    public final EditText extraInput2;

    public DetailScreenBinding(LinearLayout root, FrameLayout frame, SwitchMaterial toggle, ImageView icon, TextView title, TextView subtitle, EditText searchInput, LinearLayout row, TextView rowLabel, ImageView rowIcon, LinearLayout section, TextView sectionTitle, TextView sectionValue, TextView sectionHint, TextView sectionNote, TextView footerLabel, TextView footerValue, TextView footerHint, LinearLayout footer, TextView footerNote, EditText nameInput, EditText emailInput, EditText phoneInput, EditText addressInput, EditText cityInput, EditText zipInput, ImageView avatar, LinearLayout actions, Button saveButton, TextView statusText, CheckBox agreeCheck, EditText noteInput, EditText tagInput, EditText extraInput, EditText memoInput, ImageView badge, FrameLayout badgeFrame, EditText codeInput, ImageView helpIcon, FrameLayout helpFrame, EditText linkInput, ImageView clearIcon, FrameLayout clearFrame, EditText clearInput, ImageView moreIcon, FrameLayout moreFrame, EditText urlInput, ImageView shareIcon, FrameLayout shareFrame, TextView countLabel, TextView countValue, TextView countHint, ImageView closeIcon, TextView dateLabel, TextView dateValue, EditText searchQuery, LinearLayout listContainer, RecyclerView list, ImageView emptyIcon, TextView emptyText, ImageView refreshIcon, NestedScrollView scroll, Button retryButton, ProgressBar progress, TextView errorText, ImageView errorIcon, EditText errorInput, LinearLayout errorPanel, ImageView warningIcon, TextView warningLabel, TextView warningValue, EditText warningInput, LinearLayout warningPanel, TextView totalLabel, TextView totalValue, TextView totalHint, TextView totalNote, EditText totalInput, LinearLayout extraPanel, EditText extraInput2) {
        // The assignments follow the parameter order one to one, so a field's argument position
        // can be found by counting down this block.
        this.root = root;
        this.frame = frame;
        this.toggle = toggle;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.searchInput = searchInput;
        this.row = row;
        this.rowLabel = rowLabel;
        this.rowIcon = rowIcon;
        this.section = section;
        this.sectionTitle = sectionTitle;
        this.sectionValue = sectionValue;
        this.sectionHint = sectionHint;
        this.sectionNote = sectionNote;
        this.footerLabel = footerLabel;
        this.footerValue = footerValue;
        this.footerHint = footerHint;
        this.footer = footer;
        this.footerNote = footerNote;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.zipInput = zipInput;
        this.avatar = avatar;
        this.actions = actions;
        this.saveButton = saveButton;
        this.statusText = statusText;
        this.agreeCheck = agreeCheck;
        this.noteInput = noteInput;
        this.tagInput = tagInput;
        this.extraInput = extraInput;
        this.memoInput = memoInput;
        this.badge = badge;
        this.badgeFrame = badgeFrame;
        this.codeInput = codeInput;
        this.helpIcon = helpIcon;
        this.helpFrame = helpFrame;
        this.linkInput = linkInput;
        this.clearIcon = clearIcon;
        this.clearFrame = clearFrame;
        this.clearInput = clearInput;
        this.moreIcon = moreIcon;
        this.moreFrame = moreFrame;
        this.urlInput = urlInput;
        this.shareIcon = shareIcon;
        this.shareFrame = shareFrame;
        this.countLabel = countLabel;
        this.countValue = countValue;
        this.countHint = countHint;
        this.closeIcon = closeIcon;
        this.dateLabel = dateLabel;
        this.dateValue = dateValue;
        this.searchQuery = searchQuery;
        this.listContainer = listContainer;
        this.list = list;
        this.emptyIcon = emptyIcon;
        this.emptyText = emptyText;
        this.refreshIcon = refreshIcon;
        this.scroll = scroll;
        this.retryButton = retryButton;
        this.progress = progress;
        this.errorText = errorText;
        this.errorIcon = errorIcon;
        this.errorInput = errorInput;
        this.errorPanel = errorPanel;
        this.warningIcon = warningIcon;
        this.warningLabel = warningLabel;
        this.warningValue = warningValue;
        this.warningInput = warningInput;
        this.warningPanel = warningPanel;
        this.totalLabel = totalLabel;
        this.totalValue = totalValue;
        this.totalHint = totalHint;
        this.totalNote = totalNote;
        this.totalInput = totalInput;
        this.extraPanel = extraPanel;
        this.extraInput2 = extraInput2;
    }

}
