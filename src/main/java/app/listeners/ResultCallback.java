/*
 * Acts as an activity-result callback and as a Tasks continuation; kind chooses the
 * onActivityResult branch, and target's type depends on the role. Kind 0 handles the bookmark
 * screen's result for a PdfActivity and jumps to a page only when the returned book id matches.
 * Any other kind tells a SettingsFragment that the scanner finished. then() turns a messaging
 * registration reply Bundle into a token string or an IOException. rethrow lets the checked
 * exceptions leave the Continuation method unchanged.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import settings.SettingsFragment;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.melnetec.ebookreader.pdf.PdfActivity;

import java.io.IOException;

import messaging.MessagingRpc;
import databinding.PdfBinding;

public final class ResultCallback implements ActivityResultCallback<ActivityResult>, Continuation {
    public final int kind;
    public final Object target;

    public ResultCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(ActivityResult activityResult) {
        Object obj2 = this.target;
        int i = this.kind;
        switch (i) {
            case 0:
                PdfActivity pdfActivity = (PdfActivity) obj2;
                // -1 is Activity.RESULT_OK. On success skipNextResume is set whether or not a page
                // is applied, while any other result code reapplies the PDF config. In both cases
                // toggleControls runs last.
                if (activityResult.getResultCode() == -1) {
                    pdfActivity.skipNextResume = true;
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        Bundle extras = intent.getExtras();
                        if (extras != null && Intrinsics.areEqual(extras.getString("book-id"), pdfActivity.bookId)) {
                            // The page defaults to -1 when the extra is absent, and only 0 or
                            // above triggers a jump. So a matching book-id without a page, or
                            // another book's id, leaves the view where it was. A page of 5 calls
                            // jumpTo(5).
                            int page = extras.getInt("bookmark-page", -1);
                            if (page >= 0) {
                                PdfBinding activityPdfBinding = pdfActivity.binding;
                                if (activityPdfBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                activityPdfBinding.pdfView.jumpTo(page);
                            }
                        }
                    }
                } else {
                    pdfActivity.applyPdfConfig();
                }
                pdfActivity.toggleControls();
                return;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) obj2;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                if (activityResult.getResultCode() == -1) {
                    Intent data = activityResult.getData();
                    // The flag defaults to false, so a successful result without the
                    // isScannerFinish extra is ignored.
                    if (data != null && data.getBooleanExtra("isScannerFinish", false)) {
                        settingsFragment.onScannerFinished();
                    }
                }
                return;
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        try {
            MessagingRpc messagingRpc = (MessagingRpc) this.target;
            messagingRpc.getClass();
            // getResult rethrows an IOException that the task failed with; other failures surface
            // as the library's RuntimeExecutionException.
            Bundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            // Keys are checked in a fixed order: registration_id, then unregistered, each returned
            // as it is. Only when both are absent is error examined. RST becomes
            // INSTANCE_ID_RESET, and any other value becomes the exception message.
            String string = bundle.getString("registration_id");
            if (string != null) {
                return string;
            }
            String string2 = bundle.getString("unregistered");
            if (string2 != null) {
                return string2;
            }
            String string3 = bundle.getString("error");
            if ("RST".equals(string3)) {
                throw new IOException("INSTANCE_ID_RESET");
            }
            if (string3 != null) {
                throw new IOException(string3);
            }
            // A bundle with none of the three keys is logged with a stack trace and then reported
            // as SERVICE_NOT_AVAILABLE, the same as a null bundle.
            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        } catch (Throwable th) {
            // rethrow always throws, so the outer throw never executes and the original throwable,
            // IOException included, leaves then() as it is.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
