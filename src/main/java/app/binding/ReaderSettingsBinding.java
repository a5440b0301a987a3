/*
 * Inflates a reader settings layout without attaching it and binds twenty-one found views, plus
 * the LinearLayout root as the twenty-second field. inflate checks twenty-nine ids in ascending
 * order inside nested ifs. The first null stops the chain, its else branch stores that id in i,
 * and the shared tail throws a NullPointerException naming it. Eight of the checked views only
 * have to be present and get no field. Adding, removing or reordering a view means changing the
 * lookup, its else branch, a constructor parameter and a field assignment together.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public final class ReaderSettingsBinding {
    /**
     * rootView is the inflated root itself, cast to LinearLayout in inflate; every other field is
     * a descendant found by id.
     */
    public final LinearLayout rootView;
    /**
     * frame comes from id 2131361915, the first lookup, and sectionLayout and sectionText come
     * from 2131361948 and 2131361949.
     */
    public final FrameLayout frame;
    public final LinearLayout sectionLayout;
    public final TextView sectionText;
    /**
     * optionsLayout and extraLayout come from 2131361968 and 2131361969, and extraText from
     * 2131361977.
     */
    public final LinearLayout optionsLayout;
    public final LinearLayout extraLayout;
    public final TextView extraText;
    /**
     * applyButton is id 2131362064 and bottomLayout is id 2131362353.
     */
    public final Button applyButton;
    public final LinearLayout bottomLayout;
    /**
     * icon1 and icon2 are ids 2131362626 and 2131362659; the three image views checked just before
     * them are not kept.
     */
    public final ImageView icon1;
    public final ImageView icon2;
    /**
     * compatTextView is id 2131363510.
     */
    public final AppCompatTextView compatTextView;
    /**
     * The value fields are not in id order. value1 is 2131363513 and value10 is 2131363527. value2
     * through value7 are 2131363556, 2131363588, 2131363607, 2131363665, 2131363686 and
     * 2131363687, and value8 and value9 are 2131363690 and 2131363692.
     */
    public final TextView value1;
    public final TextView value10;
    public final TextView value2;
    public final TextView value3;
    public final TextView value4;
    public final TextView value5;
    public final TextView value6;
    public final TextView value7;
    public final TextView value8;
    public final TextView value9;

    /**
     * Parameters follow the lookup order in inflate, but the body sends textView12 to value1 and
     * textView3 to value10 before textView4 goes to value2. A new view therefore needs its
     * parameter slot, field assignment and argument position to agree.
     */
    public ReaderSettingsBinding(LinearLayout linearLayout, FrameLayout frameLayout, LinearLayout linearLayout2, TextView textView, LinearLayout linearLayout3, LinearLayout linearLayout4, TextView textView2, Button button, LinearLayout linearLayout5, ImageView imageView, ImageView imageView2, AppCompatTextView appCompatTextView, TextView textView12, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11) {
        this.rootView = linearLayout;
        this.frame = frameLayout;
        this.sectionLayout = linearLayout2;
        this.sectionText = textView;
        this.optionsLayout = linearLayout3;
        this.extraLayout = linearLayout4;
        this.extraText = textView2;
        this.applyButton = button;
        this.bottomLayout = linearLayout5;
        this.icon1 = imageView;
        this.icon2 = imageView2;
        this.compatTextView = appCompatTextView;
        this.value1 = textView12;
        this.value10 = textView3;
        this.value2 = textView4;
        this.value3 = textView5;
        this.value4 = textView6;
        this.value5 = textView7;
        this.value6 = textView8;
        this.value7 = textView9;
        this.value8 = textView10;
        this.value9 = textView11;
    }

    /**
     * Builds the binding from a freshly inflated layout, or throws a NullPointerException naming
     * the first of the twenty-nine ids it cannot find.
     */
    public static ReaderSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so viewGroup only supplies layout parameters and the caller must
        // add the returned root itself.
        View inflate = layoutInflater.inflate(2131558805, viewGroup, false);
        // i is preset to 2131361949 because the branch for that text view has no else, so if that
        // lookup fails, i keeps this value and the tail names it. Example: frame and sectionLayout
        // are found and 2131361949 is absent, so the message carries that id's resource name.
        int i = 2131361949;
        // Each later lookup is nested inside the previous success, so the constructor call at the
        // innermost level is reached only when all twenty-nine views exist.
        FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131361915);
        if (frameLayout != null) {
            LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131361948);
            if (linearLayout2 != null) {
                TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131361949);
                if (textView != null) {
                    // 2131361961 and 2131361962 are presence checks only: the result is tested
                    // against null and then dropped.
                    if (((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131361961)) != null) {
                        if (((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131361962)) != null) {
                            // These two layouts and the text view 2131361977 are kept; a null
                            // routes to the else branch that sets i to the matching id.
                            LinearLayout linearLayout3 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131361968);
                            if (linearLayout3 != null) {
                                LinearLayout linearLayout4 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131361969);
                                if (linearLayout4 != null) {
                                    TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131361977);
                                    if (textView2 != null) {
                                        // The cast requires the view with id 2131362064 to be a
                                        // Button or a subclass; any other type throws
                                        // ClassCastException instead of the missing-view error.
                                        Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362064);
                                        if (button != null) {
                                            LinearLayout linearLayout5 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362353);
                                            if (linearLayout5 != null) {
                                                // Three image views, 2131362614 to 2131362616, must
                                                // exist, but none is stored; the next two,
                                                // 2131362626 and 2131362659, become icon1 and icon2.
                                                if (((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362614)) != null) {
                                                    if (((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362615)) != null) {
                                                        if (((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362616)) != null) {
                                                            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362626);
                                                            if (imageView != null) {
                                                                ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362659);
                                                                if (imageView2 != null) {
                                                                    // The cast is to AppCompatTextView rather than
                                                                    // TextView, so the layout must declare that class or
                                                                    // a subclass for this id.
                                                                    AppCompatTextView appCompatTextView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363510);
                                                                    if (appCompatTextView != null) {
                                                                        // From here ten text views are kept in ascending id
                                                                        // order, but the local variable numbers do not match
                                                                        // the value field numbers; the constructor does the
                                                                        // mapping.
                                                                        TextView textView12 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363513);
                                                                        if (textView12 != null) {
                                                                            TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363527);
                                                                            if (textView3 != null) {
                                                                                TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363556);
                                                                                if (textView4 != null) {
                                                                                    TextView textView5 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363588);
                                                                                    if (textView5 != null) {
                                                                                        TextView textView6 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363607);
                                                                                        if (textView6 != null) {
                                                                                            TextView textView7 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363665);
                                                                                            if (textView7 != null) {
                                                                                                TextView textView8 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363686);
                                                                                                if (textView8 != null) {
                                                                                                    TextView textView9 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363687);
                                                                                                    if (textView9 != null) {
                                                                                                        // 2131363689 is checked but not stored, so it sits
                                                                                                        // between value7 and value8 in the lookup order
                                                                                                        // without a field of its own.
                                                                                                        if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363689)) != null) {
                                                                                                            TextView textView10 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363690);
                                                                                                            if (textView10 != null) {
                                                                                                                TextView textView11 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363692);
                                                                                                                if (textView11 != null) {
                                                                                                                    // The last two ids, 2131363758 and 2131363790, are
                                                                                                                    // presence checks only; the binding is created after
                                                                                                                    // both pass.
                                                                                                                    if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363758)) != null) {
                                                                                                                        if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363790)) != null) {
                                                                                                                            // The root cast needs the layout's top element to be
                                                                                                                            // a LinearLayout, and the arguments must match the
                                                                                                                            // constructor's parameter list position for
                                                                                                                            // position.
                                                                                                                            return new ReaderSettingsBinding((LinearLayout) inflate, frameLayout, linearLayout2, textView, linearLayout3, linearLayout4, textView2, button, linearLayout5, imageView, imageView2, appCompatTextView, textView12, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11);
                                                                                                                        }
                                                                                                                        // Each else branch from here outward records the id
                                                                                                                        // whose lookup just failed, unwinding from the
                                                                                                                        // innermost check to the outermost.
                                                                                                                        i = 2131363790;
                                                                                                                    } else {
                                                                                                                        i = 2131363758;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    i = 2131363692;
                                                                                                                }
                                                                                                            } else {
                                                                                                                i = 2131363690;
                                                                                                            }
                                                                                                        } else {
                                                                                                            i = 2131363689;
                                                                                                        }
                                                                                                    } else {
                                                                                                        i = 2131363687;
                                                                                                    }
                                                                                                } else {
                                                                                                    i = 2131363686;
                                                                                                }
                                                                                            } else {
                                                                                                i = 2131363665;
                                                                                            }
                                                                                        } else {
                                                                                            i = 2131363607;
                                                                                        }
                                                                                    } else {
                                                                                        i = 2131363588;
                                                                                    }
                                                                                } else {
                                                                                    i = 2131363556;
                                                                                }
                                                                            } else {
                                                                                i = 2131363527;
                                                                            }
                                                                        } else {
                                                                            i = 2131363513;
                                                                        }
                                                                    } else {
                                                                        i = 2131363510;
                                                                    }
                                                                } else {
                                                                    i = 2131362659;
                                                                }
                                                            } else {
                                                                i = 2131362626;
                                                            }
                                                        } else {
                                                            i = 2131362616;
                                                        }
                                                    } else {
                                                        i = 2131362615;
                                                    }
                                                } else {
                                                    i = 2131362614;
                                                }
                                            } else {
                                                i = 2131362353;
                                            }
                                        } else {
                                            i = 2131362064;
                                        }
                                    } else {
                                        i = 2131361977;
                                    }
                                } else {
                                    i = 2131361969;
                                }
                            } else {
                                i = 2131361968;
                            }
                        } else {
                            i = 2131361962;
                        }
                    } else {
                        i = 2131361961;
                    }
                }
            } else {
                i = 2131361948;
            }
        } else {
            // Reached when the very first lookup, frame, fails.
            i = 2131361915;
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
