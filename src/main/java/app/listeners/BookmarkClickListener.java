/*
 * Click handler with three roles chosen by kind. Kind 0 opens PdfBookmarkActivity for the current
 * PdfActivity book through the activity's result launcher, passing the theme index and the book
 * id. ResultCallback kind 0 later checks the returned book-id against bookId. Kind 1 reveals a
 * LoginFragment's password field and login button. Any other kind sends a back press through a
 * SponsorListActivity's dispatcher.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;

import app.binding.LoginBinding;
import kotlin.jvm.internal.Intrinsics;

import com.telvatix.elibrary.android.features.login.LoginFragment;
import com.telvatix.elibrary.android.features.sponsor.SponsorListActivity;
import com.melnetec.ebookreader.pdf.PdfActivity;
import com.melnetec.ebookreader.pdf.bookmark.PdfBookmarkActivity;

public final class BookmarkClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BookmarkClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                PdfActivity pdfActivity = (PdfActivity) obj;
                String str = pdfActivity.bookId;
                // Without a bookId the click does nothing, because the bookmark screen is launched
                // with that id as its book-id extra.
                if (str != null) {
                    int i2 = pdfActivity.themeIndex;
                    ActivityResultLauncher<Intent> launcher = pdfActivity.resultLauncher;
                    Intrinsics.checkNotNullParameter(launcher, "launcher");
                    Intent intent = new Intent(pdfActivity, PdfBookmarkActivity.class);
                    intent.putExtra("color-mode", i2);
                    intent.putExtra("book-id", str);
                    // The result comes back through the callback registered with resultLauncher;
                    // null means no launch options.
                    launcher.launch(intent, null);
                    return;
                }
                return;
            case 1:
                LoginFragment loginFragment = (LoginFragment) obj;
                LoginBinding loginBinding = loginFragment.binding;
                Intrinsics.checkNotNull(loginBinding);
                // 0 is View.VISIBLE. The binding is read and checked again before each view, and
                // checkNotNull throws if it has been cleared.
                loginBinding.passwordLayout.setVisibility(0);
                LoginBinding loginBinding2 = loginFragment.binding;
                Intrinsics.checkNotNull(loginBinding2);
                loginBinding2.loginButton.setVisibility(0);
                return;
            default:
                ComponentActivity componentActivity = (SponsorListActivity) obj;
                Intrinsics.checkNotNullParameter(componentActivity, "this$0");
                componentActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
