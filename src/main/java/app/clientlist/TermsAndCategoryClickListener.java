/*
 * Handles three clicks chosen by mode: opening the terms of use from the client-list sheet,
 * dismissing a text confirmation dialog, or passing the click to the categories activity. The
 * terms case reads the stored terms value from the session preferences and hands it to
 * Navigator.openTermsOfUse. It goes in as a URL, or as the other argument when URLUtil rejects it.
 */
package app.clientlist;

import android.view.View;
import android.webkit.URLUtil;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.activity.Navigator;
import app.dialog2.TextConfirmDialog;
import app.files.UserSessionPrefs;

import com.telvatix.elibrary.android.features.library.category.CategoriesActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TermsAndCategoryClickListener implements View.OnClickListener {
    // selects which click action this listener performs
    public final int mode;
    /**
     * The object the chosen mode acts on. Each case casts it to its own type, so a mismatched
     * target throws ClassCastException on click.
     */
    public final Object target;

    public TermsAndCategoryClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TextConfirmDialog dialog;
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                ClientListBottomSheet sheet = (ClientListBottomSheet) target;
                try {
                    String termsUrl = UserSessionPrefs.INSTANCE.getPrefString("pref_term_of_use_url");
                    // An empty stored value opens nothing. A value URLUtil.isValidUrl accepts goes
                    // in the second argument with null in the third. Any other text goes in the
                    // third with null in the second.
                    if (termsUrl.length() > 0) {
                        if (URLUtil.isValidUrl(termsUrl)) {
                            FragmentActivity activity = sheet.requireActivity();
                            AppCompatActivity appCompatActivity;
                            if (activity instanceof AppCompatActivity) {
                                appCompatActivity = (AppCompatActivity) activity;
                            } else {
                                appCompatActivity = null;
                            }
                            if (appCompatActivity != null) {
                                // the last argument flags which optional argument takes its default value
                                Navigator.openTermsOfUse(appCompatActivity, UserSessionPrefs.INSTANCE.getPrefString("pref_term_of_use_url"), null);
                            }
                        } else {
                            FragmentActivity activity = sheet.requireActivity();
                            AppCompatActivity appCompatActivity;
                            if (activity instanceof AppCompatActivity) {
                                appCompatActivity = (AppCompatActivity) activity;
                            } else {
                                appCompatActivity = null;
                            }
                            if (appCompatActivity != null) {
                                Navigator.openTermsOfUse(appCompatActivity, null, UserSessionPrefs.INSTANCE.getPrefString("pref_term_of_use_url"));
                                return;
                            }
                            return;
                        }
                    }
                    return;
                } catch (Throwable error) {
                    error.printStackTrace();
                    return;
                }
            case 1:
                dialog = (TextConfirmDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // break leads to the dismiss after the switch, which only mode 1 reaches.
                break;
            default:
                // Any mode other than 0 or 1 treats the target as the categories activity and
                // hands it the clicked view.
                CategoriesActivity.onViewClicked((CategoriesActivity) target, view);
                return;
        }
        dialog.dismiss();
    }
}
