/*
 * Dispatches a click on the kind fixed at construction. Kind 0 triggers back navigation on a
 * PdfBookmarkActivity. Kind 1 opens the privacy policy stored in user preferences, starting from a
 * ClientListBottomSheet. Kind 2 forwards the click to a ToggleButton, and any other kind does
 * nothing.
 */
package app.bookmark.listeners;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import com.melnetec.ebookreader.pdf.bookmark.PdfBookmarkActivity;

import app.activity.Navigator;
import app.clientlist.ClientListBottomSheet;
import app.files.UserSessionPrefs;

public final class MultiClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    /**
     * target must be of the type the chosen kind casts to, or onClick throws ClassCastException.
     */
    public MultiClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PdfBookmarkActivity pdfBookmarkActivity = (PdfBookmarkActivity) target;
                // Goes through the back-pressed dispatcher, so registered back callbacks get the
                // event before the default back handling.
                pdfBookmarkActivity.getOnBackPressedDispatcher().onBackPressed();
                return;

            case 1:
                // Open the privacy policy, as a URL if valid, otherwise as content
                ClientListBottomSheet clientListSheet = (ClientListBottomSheet) this.target;
                try {
                    // The preference is read again at each use below rather than reused; an empty
                    // value opens nothing.
                    String str = UserSessionPrefs.INSTANCE.getPrefString("pref_privacy_policy_url");
                    if (str.length() != 0) {
                        // A valid URL goes as the second argument of openTermsOfUse and anything
                        // else as the third, with null in the other slot.
                        if (URLUtil.isValidUrl(str)) {
                            FragmentActivity activity = clientListSheet.requireActivity();
                            // A host activity that is not a androidx.appcompat.app.AppCompatActivity is skipped without error.
                            androidx.appcompat.app.AppCompatActivity hostActivity = activity instanceof androidx.appcompat.app.AppCompatActivity ? (androidx.appcompat.app.AppCompatActivity) activity : null;
                            if (hostActivity != null) {
                                Navigator.openTermsOfUse(hostActivity, UserSessionPrefs.INSTANCE.getPrefString("pref_privacy_policy_url"), null);
                            }
                        } else {
                            FragmentActivity activity = clientListSheet.requireActivity();
                            androidx.appcompat.app.AppCompatActivity hostActivity = activity instanceof androidx.appcompat.app.AppCompatActivity ? (androidx.appcompat.app.AppCompatActivity) activity : null;
                            if (hostActivity != null) {
                                Navigator.openTermsOfUse(hostActivity, null, UserSessionPrefs.INSTANCE.getPrefString("pref_privacy_policy_url"));
                            }
                        }
                    }
                } catch (Throwable exception) {
                    // Any Throwable, including the IllegalStateException from requireActivity when
                    // the sheet is not attached, is only printed, so the click fails quietly.
                    exception.printStackTrace();
                }
                return;

            case 2:
                CompoundButton compoundbutton = (ToggleButton) this.target;
                // Only a null target reaches this check; a non-null target of another type has
                // already thrown on the cast.
                if (compoundbutton != null) {
                    compoundbutton.performClick();
                    return;
                }
                return;

            default:
                // Every kind other than 0, 1 or 2 lands here; the app creates none (the branch held a
                // player control view's own listener that R8 had merged into this class).
                break;
        }
    }

}
