/*
 * Kind 0 sets two static UserSessionPrefs flags and opens the privacy policy on
 * PublicRegisterActivity. Any other kind opens a details screen from PhysicalBookDetailsActivity,
 * guarded by its isActive flag, so later clicks do nothing while that flag stays true. The content
 * type of bibContent picks the route. Bibliography content opens with its bibliography uid and
 * content id and AvailabilityType.BIBLIOGRAPHY. Equipment content opens with its content id and
 * AvailabilityType.EQUIPMENT. Any other type leaves isActive unchanged and does nothing.
 */
package app.listeners2;

import android.view.View;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.features.library.details.PhysicalBookDetailsActivity;
import com.telvatix.elibrary.android.features.register.PublicRegisterActivity;

import java.util.List;

import app.dialog3.ThemeActivity;
import app.files.UserSessionPrefs;
import app.content.AvailabilityType;
import app.content.MediaType;
import app.activity.Navigator;

public final class PublicRegisterClickListener implements View.OnClickListener {

    public final ThemeActivity owner;

    public PublicRegisterClickListener(
            final ThemeActivity owner,
            final int click2
    ) {
        this.kind = click2;
        this.owner = owner;
    }

    public final int kind;

    @Override
    public final void onClick(View view) {
        // Always true; used as the value written to the flags and to isActive.
        boolean flagCheck = true;

        switch (kind) {

            case 0: // Open Privacy Policy


                PublicRegisterActivity prActivity =
                        (PublicRegisterActivity) owner;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prActivity, "this$0");

                // Unlike mode 0 of ActivityClickListener, this branch sets both flags to true.
                UserSessionPrefs.isFirstLaunch = flagCheck;
                UserSessionPrefs.isRentalChanged = flagCheck;

                prActivity.openPrivacyPolicy();

                return;

            default: // Navigate to details

                PhysicalBookDetailsActivity pda = (PhysicalBookDetailsActivity) owner;

                // isActive is set only after a navigation call, so a click that matches neither
                // type can be retried.
                if (!pda.isActive) {
                    ContentModel cm = pda.bibContent;
                    String s3 = null, s1 = null;

                    String contentType = (cm != null) ? cm.getContentType() : null;
                    MediaType.Companion companion = MediaType.Companion;

                    // Calling equals on the literal makes a null content type compare false
                    // instead of throwing.
                    boolean bib = "bibliography".equals(contentType);
                    // "bibliography" gives 1; every other type, including "equipment" and null,
                    // gives 2 and is checked again there.
                    int pathSelector = bib ? 1 : 2;

                    switch (pathSelector) {
                        case 1 -> {
                            String rawIds = null;

                            ContentModel cm2 = pda.bibContent;
                            if (cm2 != null) rawIds = cm2.getBibliographyUID();

                            // Bibliography content without a bibliography uid throws here, before
                            // any navigation.
                            kotlin.jvm.internal.Intrinsics.checkNotNull(rawIds);
                            List uids = kotlin.collections.CollectionsKt.listOf(rawIds);

                            var typ = AvailabilityType.BIBLIOGRAPHY;

                            ContentModel cm3 = pda.bibContent;
                            if (cm3 != null) s3 = cm3.getContentId();

                            kotlin.jvm.internal.Intrinsics.checkNotNull(s3);
                            List cids = kotlin.collections.CollectionsKt.listOf(s3);

                            // The uid list goes third and the content id list last, with null in
                            // between.
                            Navigator.openBookDetails(
                                    pda,
                                    cm2,
                                    uids,
                                    null,
                                    typ,
                                    cids
                            );

                            pda.isActive = true;
                        }
                        case 2 -> {
                            // Under path 2, only "equipment" navigates; any other type falls
                            // through without changing anything.
                            if ("equipment".equals(contentType)) {

                                cm = pda.bibContent;

                                if (cm != null) s1 = cm.getContentId();
                                kotlin.jvm.internal.Intrinsics.checkNotNull(s1);

                                List cList = kotlin.collections.CollectionsKt.listOf(s1);

                                var avail = AvailabilityType.EQUIPMENT;

                                // Here the content id list goes third and the last argument is
                                // null, the reverse of the bibliography call.
                                Navigator.openBookDetails(
                                        pda,
                                        cm,
                                        cList,
                                        null,
                                        avail,
                                        null
                                );

                                pda.isActive = flagCheck;
                            }
                        }
                    }
                }

                return;
        }
    }
}
