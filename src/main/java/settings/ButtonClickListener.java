/*
 * Routes one View click to one of several actions, chosen by the integer type fixed at
 * construction. The untyped target is cast to the class that type expects, so a mismatched pair
 * fails with a ClassCastException at click time, not at construction. Each acting branch
 * null-checks its cast target, does one thing and returns.
 */
package settings;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.features.bib.BibDataEditBottomSheet;
import com.telvatix.elibrary.android.features.catalog.CatalogPollsActivity;

import app.banner.BannerPageFragment;
import app.bookdetails.BibliographyBottomSheet;
import app.ui.list.ContentActionListener;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick and must agree with the runtime class of target.
     */
    public final int type;
    /**
     * Held as Object so one class can serve every branch; nothing checks it against type until a
     * click arrives.
     */
    public final Object target;

    public ButtonClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        // 0 dismisses a BottomSheetDialog, 1 does nothing, 2 is BannerPageFragment
        // and 3 is CatalogPollsActivity. Any other value is treated as BibliographyBottomSheet.
        switch (this.type) {
            case 0: {
                BottomSheetDialog dialog = (BottomSheetDialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            // This branch returns before touching target, so for this type target may be any
            // object or null.
            case 1:
                return;
            case 2: {
                BannerPageFragment fragment = (BannerPageFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The banner click is forwarded only when both the content model and the listener
                // are present; if either is null the click does nothing.
                ContentModel content = fragment.model;
                if (content != null) {
                    ContentActionListener listener = fragment.listener;
                    if (listener != null) {
                        listener.onBannerClicked(content);
                    }
                }
                return;
            }
            case 3:
                CatalogPollsActivity catalogPollsActivity = (CatalogPollsActivity) obj;
                Intrinsics.checkNotNullParameter(catalogPollsActivity, "this$0");
                // Going through the back-pressed dispatcher lets any registered back callbacks
                // handle this the same way as a system back press.
                catalogPollsActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default: {
                BibliographyBottomSheet sheet = (BibliographyBottomSheet) obj;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.dismiss();
                return;
            }
        }
    }
}
