/*
 * Gives typed access to the views of a screen rooted in a NestedScrollView. bind looks up each
 * required child by id in ascending id order, stops at the first one absent and throws a
 * NullPointerException naming it. When all are present, it hands them to the constructor, which
 * stores them and then resolves three further views with findViewById. Callers obtain an instance
 * from bind and then read its public final fields; the root is held twice, as rootView and as
 * scrollView.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.nex3z.flowlayout.FlowLayout;

import androidx.viewbinding.ViewBindings;

public final class ScrollScreenBinding {
  /**
   * The root given to bind, cast to NestedScrollView; bind passes the same object as scrollView,
   * so for a binding built by bind the two fields refer to one view.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutTwo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout linearLayoutThree;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final Button buttonSecond;

  @NonNull
  public final Button buttonThird;

  @NonNull
  public final Button buttonFourth;

  @NonNull
  public final Button buttonFifth;

  @NonNull
  public final LinearLayout linearLayoutFour;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout frameLayoutTwo;

  @NonNull
  public final FrameLayout frameLayoutThree;

  @NonNull
  public final FrameLayout frameLayoutFour;

  /**
   * Typed as the imported library's FlowLayout, so bind's cast throws ClassCastException if the
   * layout puts another class at this id.
   */
  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final ImageView imageViewTwo;

  @NonNull
  public final ImageView imageViewThree;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout linearLayoutFive;

  @NonNull
  public final RecyclerView recyclerViewTwo;

  @NonNull
  public final RecyclerView recyclerViewThree;

  @NonNull
  public final LinearLayout linearLayoutSix;

  @NonNull
  public final LinearLayout linearLayoutSeven;

  /**
   * Not found by id: bind fills it with the root view itself, the same object as rootView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout linearLayoutEight;

  @NonNull
  public final RecyclerView recyclerViewFour;

  @NonNull
  public final TextView headerText;

  /**
   * Declared as AppCompatTextView rather than TextView, so bind needs a view of that class or a
   * subclass at this id.
   */
  @NonNull
  public final AppCompatTextView headerAppText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView detailTextOne;

  @NonNull
  public final TextView detailTextTwo;

  @NonNull
  public final TextView detailTextThree;

  @NonNull
  public final TextView detailTextFour;

  @NonNull
  public final TextView detailTextFive;

  @NonNull
  public final TextView detailTextSix;

  @NonNull
  public final TextView detailTextSeven;

  @NonNull
  public final TextView detailTextEight;

  @NonNull
  public final TextView detailTextNine;

  @NonNull
  public final TextView detailTextTen;

  @NonNull
  public final LinearLayout linearLayoutNine;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView footerTextTwo;

  /** Shown once an equipment item's details have loaded. */
  public final View overlayLayout;

  /** Hidden once an equipment item's details have loaded. */
  public final View toolbarLayout;

  /** The details block, shown once details have loaded. */
  public final View contentContainer;

  public ScrollScreenBinding(
      @NonNull NestedScrollView rootView, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayoutTwo,
      @NonNull TextView titleText, @NonNull LinearLayout linearLayoutThree,
      @NonNull TextView subtitleText, @NonNull Button button, @NonNull ImageView imageView,
      @NonNull TextView captionText, @NonNull Button buttonSecond, @NonNull Button buttonThird,
      @NonNull Button buttonFourth, @NonNull Button buttonFifth,
      @NonNull LinearLayout linearLayoutFour, @NonNull ConstraintLayout constraintLayout,
      @NonNull FrameLayout frameLayoutTwo, @NonNull FrameLayout frameLayoutThree,
      @NonNull FrameLayout frameLayoutFour, @NonNull FlowLayout flowLayout,
      @NonNull ImageView imageViewTwo, @NonNull ImageView imageViewThree,
      @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout linearLayoutFive, @NonNull RecyclerView recyclerViewTwo,
      @NonNull RecyclerView recyclerViewThree, @NonNull LinearLayout linearLayoutSix,
      @NonNull LinearLayout linearLayoutSeven, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout linearLayoutEight, @NonNull RecyclerView recyclerViewFour,
      @NonNull TextView headerText, @NonNull AppCompatTextView headerAppText,
      @NonNull TextView badgeText, @NonNull TextView labelText, @NonNull TextView valueText,
      @NonNull TextView statusText, @NonNull TextView hintText, @NonNull TextView summaryText,
      @NonNull TextView detailTextOne, @NonNull TextView detailTextTwo,
      @NonNull TextView detailTextThree, @NonNull TextView detailTextFour,
      @NonNull TextView detailTextFive, @NonNull TextView detailTextSix,
      @NonNull TextView detailTextSeven, @NonNull TextView detailTextEight,
      @NonNull TextView detailTextNine, @NonNull TextView detailTextTen,
      @NonNull LinearLayout linearLayoutNine, @NonNull TextView footerText,
      @NonNull TextView footerTextTwo) {
    // The fields are assigned without checks; only bind guarantees that the values are non-null.
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.linearLayoutTwo = linearLayoutTwo;
    this.titleText = titleText;
    this.linearLayoutThree = linearLayoutThree;
    this.subtitleText = subtitleText;
    this.button = button;
    this.imageView = imageView;
    this.captionText = captionText;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.buttonFourth = buttonFourth;
    this.buttonFifth = buttonFifth;
    this.linearLayoutFour = linearLayoutFour;
    this.constraintLayout = constraintLayout;
    this.frameLayoutTwo = frameLayoutTwo;
    this.frameLayoutThree = frameLayoutThree;
    this.frameLayoutFour = frameLayoutFour;
    this.flowLayout = flowLayout;
    this.imageViewTwo = imageViewTwo;
    this.imageViewThree = imageViewThree;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.linearLayoutFive = linearLayoutFive;
    this.recyclerViewTwo = recyclerViewTwo;
    this.recyclerViewThree = recyclerViewThree;
    this.linearLayoutSix = linearLayoutSix;
    this.linearLayoutSeven = linearLayoutSeven;
    this.scrollView = scrollView;
    this.linearLayoutEight = linearLayoutEight;
    this.recyclerViewFour = recyclerViewFour;
    this.headerText = headerText;
    this.headerAppText = headerAppText;
    this.badgeText = badgeText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.statusText = statusText;
    this.hintText = hintText;
    this.summaryText = summaryText;
    this.detailTextOne = detailTextOne;
    this.detailTextTwo = detailTextTwo;
    this.detailTextThree = detailTextThree;
    this.detailTextFour = detailTextFour;
    this.detailTextFive = detailTextFive;
    this.detailTextSix = detailTextSix;
    this.detailTextSeven = detailTextSeven;
    this.detailTextEight = detailTextEight;
    this.detailTextNine = detailTextNine;
    this.detailTextTen = detailTextTen;
    this.linearLayoutNine = linearLayoutNine;
    this.footerText = footerText;
    this.footerTextTwo = footerTextTwo;
    // findViewById checks rootView and its descendants and returns null when no view has the id;
    // the result is kept as a plain View, so callers must cast it to use a subtype.
    this.overlayLayout = rootView.findViewById(com.telvatix.elibrary.android.R.id.overlay_layout);
    this.toolbarLayout = rootView.findViewById(com.telvatix.elibrary.android.R.id.toolbar_layout);
    this.contentContainer = rootView.findViewById(com.telvatix.elibrary.android.R.id.content_container);
  }

  /**
   * Takes a root that must be a NestedScrollView containing every required id. It returns a new
   * binding, or throws NullPointerException for the first missing id and ClassCastException for a
   * view of the wrong class. Nothing is cached, so each call repeats all lookups.
   */
  public static ScrollScreenBinding bind(@NonNull View rootView) {
    // Some views are only checked for presence and are not kept in the binding.
    int id;
    // A labeled block used as the single exit: any failed lookup breaks out of it, skipping the
    // return, and control falls through to the throw.
    missingId: {
      // Each lookup sets id before searching. For example, if frameLayout is found but the view
      // with the next id is absent, the break leaves id set to that next id, and getResourceName
      // turns it into the name shown in the message.
      id = 2131361915;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // Fields, constructor parameters and these lookups all run in the same order, so a new view
      // needs a matching place in all three.
      id = 2131361940;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131361948;
      LinearLayout linearLayoutTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTwo == null) {
        break missingId;
      }

      // titleText and subtitleText are plain TextView casts, so any TextView subclass at these ids
      // also passes.
      id = 2131361949;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131361973;
      LinearLayout linearLayoutThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutThree == null) {
        break missingId;
      }

      id = 2131361977;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The Button cast runs before the null check, so a view of another class at this id throws
      // ClassCastException rather than being reported as missing.
      id = 2131362011;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362025;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362051;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131362064;
      Button buttonSecond = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = 2131362073;
      Button buttonThird = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonThird == null) {
        break missingId;
      }

      id = 2131362086;
      Button buttonFourth = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonFourth == null) {
        break missingId;
      }

      id = 2131362091;
      Button buttonFifth = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonFifth == null) {
        break missingId;
      }

      // Although this CardView is dropped after the check, its absence aborts bind with the same
      // exception as a kept view.
      id = 2131362140;
      if ((CardView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362235;
      LinearLayout linearLayoutFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFour == null) {
        break missingId;
      }

      id = 2131362240;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // Three FrameLayouts with consecutive ids are looked up one after another and kept as
      // frameLayoutTwo through frameLayoutFour, in id order.
      id = 2131362515;
      FrameLayout frameLayoutTwo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutTwo == null) {
        break missingId;
      }

      id = 2131362516;
      FrameLayout frameLayoutThree = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutThree == null) {
        break missingId;
      }

      id = 2131362517;
      FrameLayout frameLayoutFour = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutFour == null) {
        break missingId;
      }

      // Checked only for presence, between the frame lookups and flowLayout; if it is missing,
      // bind stops before flowLayout is sought.
      id = 2131362518;
      if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362519;
      FlowLayout flowLayout = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      // Five ImageView ids in this run are checked only for presence, interleaved with the two
      // that are kept as imageViewTwo and imageViewThree; all seven must exist for bind to
      // succeed.
      id = 2131362550;
      if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362567;
      if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362612;
      ImageView imageViewTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewTwo == null) {
        break missingId;
      }

      id = 2131362614;
      if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362615;
      if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362616;
      if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362659;
      ImageView imageViewThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewThree == null) {
        break missingId;
      }

      // The kept RecyclerViews, recyclerView through recyclerViewFour, are only checked to exist;
      // bind sets no adapter or layout manager, which leaves that to the caller.
      id = 2131362696;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362770;
      // The ProgressBar is bound like any other required view; bind does not change its
      // visibility, so it keeps whatever the layout declares.
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363012;
      LinearLayout linearLayoutFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFive == null) {
        break missingId;
      }

      // recyclerViewTwo and recyclerViewThree follow each other in lookup order, and each gets its
      // own field so callers can set them up separately.
      id = 2131363061;
      RecyclerView recyclerViewTwo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTwo == null) {
        break missingId;
      }

      id = 2131363088;
      RecyclerView recyclerViewThree = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewThree == null) {
        break missingId;
      }

      id = 2131363123;
      LinearLayout linearLayoutSix = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSix == null) {
        break missingId;
      }

      id = 2131363128;
      LinearLayout linearLayoutSeven = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSeven == null) {
        break missingId;
      }

      // Two presence-only checks, a FrameLayout and then a LinearLayout; neither is stored, but
      // either one missing ends bind here.
      id = 2131363151;
      if ((FrameLayout) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131363154;
      if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The root becomes scrollView with no lookup and no null check; if the root is not a
      // NestedScrollView, this cast throws ClassCastException, and that happens only after every
      // earlier id has been found.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // Until this assignment id still holds the previous value, which does no harm because no
      // break can happen in between.
      id = 2131363248;
      LinearLayout linearLayoutEight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEight == null) {
        break missingId;
      }

      // recyclerViewFour is the last list; the lookups that remain are text views plus the
      // linearLayoutNine container.
      id = 2131363350;
      RecyclerView recyclerViewFour = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFour == null) {
        break missingId;
      }

      id = 2131363508;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131363510;
      AppCompatTextView headerAppText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerAppText == null) {
        break missingId;
      }

      id = 2131363513;
      TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = 2131363527;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131363540;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131363548;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131363563;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131363564;
      TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // Ten detail TextViews follow in ascending id order, stored as detailTextOne to
      // detailTextTen; their numbering matches lookup order, so the first absent one is the one
      // the message names.
      id = 2131363598;
      TextView detailTextOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTextOne == null) {
        break missingId;
      }

      id = 2131363613;
      TextView detailTextTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTextTwo == null) {
        break missingId;
      }

      id = 2131363617;
      TextView detailTextThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTextThree == null) {
        break missingId;
      }

      id = 2131363631;
      TextView detailTextFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTextFour == null) {
        break missingId;
      }

      id = 2131363644;
      TextView detailTextFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTextFive == null) {
        break missingId;
      }

      id = 2131363647;
      TextView detailTextSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTextSix == null) {
        break missingId;
      }

      id = 2131363652;
      TextView detailTextSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTextSeven == null) {
        break missingId;
      }

      id = 2131363657;
      TextView detailTextEight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTextEight == null) {
        break missingId;
      }

      id = 2131363686;
      TextView detailTextNine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTextNine == null) {
        break missingId;
      }

      id = 2131363710;
      TextView detailTextTen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTextTen == null) {
        break missingId;
      }

      // linearLayoutNine is sought between detailTextTen and the footer texts, so a missing footer
      // is reported only once this container has been found.
      id = 2131363712;
      LinearLayout linearLayoutNine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNine == null) {
        break missingId;
      }

      id = 2131363713;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means every required id was found with a
      // matching class.
      id = 2131363747;
      TextView footerTextTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerTextTwo == null) {
        break missingId;
      }

      // The root is cast again here, and this cannot fail, because the same cast already succeeded
      // for scrollView.
      return new ScrollScreenBinding((NestedScrollView) rootView, frameLayout, linearLayout,
          linearLayoutTwo, titleText, linearLayoutThree, subtitleText, button, imageView,
          captionText, buttonSecond, buttonThird, buttonFourth, buttonFifth, linearLayoutFour,
          constraintLayout, frameLayoutTwo, frameLayoutThree, frameLayoutFour, flowLayout,
          imageViewTwo, imageViewThree, recyclerView, progressBar, linearLayoutFive,
          recyclerViewTwo, recyclerViewThree, linearLayoutSix, linearLayoutSeven, scrollView,
          linearLayoutEight, recyclerViewFour, headerText, headerAppText, badgeText, labelText,
          valueText, statusText, hintText, summaryText, detailTextOne, detailTextTwo,
          detailTextThree, detailTextFour, detailTextFive, detailTextSix, detailTextSeven,
          detailTextEight, detailTextNine, detailTextTen, linearLayoutNine, footerText,
          footerTextTwo);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message, and if the id has no resource entry,
    // getResourceName itself throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
