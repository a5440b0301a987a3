/*
 * Kind 0 opens the client chooser on PublicRegisterActivity, and any other kind forwards a banner
 * click from OverviewBannerFragment to its listener. For kind 0, the activity's two client lists
 * decide the path. When both lists are null or empty, a toast is shown and the screen backs out.
 * Otherwise the container is shown, and a new RegisterFragment is added with slide animations and
 * recorded on the back stack. That fragment receives copies of the lists as arguments, so later
 * changes to the activity's lists do not reach its arguments.
 */
package app.listeners2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.features.register.PublicRegisterActivity;
import com.telvatix.elibrary.android.features.register.RegisterFragment;
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel;

import java.util.ArrayList;
import java.util.Collection;

import app.banner.OverviewBannerFragment;
import app.binding.RegisterBinding;
import app.ui.ActivityUtilsKt;
import app.ui.list.ContentActionListener;

public final class ListClickListener implements View.OnClickListener {

    /**
     * Cast to OverviewBannerFragment or PublicRegisterActivity depending on kind.
     */
    public final Object owner;

    public ListClickListener(final Object owner, int kind)  {
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;

    @Override
    public final void onClick(final View v) {

        switch (kind) {
            default:
                OverviewBannerFragment self = (OverviewBannerFragment) owner;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(self, "this$0");

                // The model and the listener are both nullable, and if either is null the click is
                // ignored.
                ContentModel m = self.model;
                if (m != null) {
                    ContentActionListener cb = self.listener;
                    if (cb != null) {
                        cb.onBannerClicked(m);
                    }
                }

                return;

            case 0:
                PublicRegisterActivity act = (PublicRegisterActivity) owner;

                // without any client to choose from, tell the user and leave
                Collection pc = act.nonPublicClients;
                // The toast path needs both lists null or empty. For example, an empty non-public
                // list with one public client still opens the chooser.
                if (pc == null || pc.isEmpty()) {
                    Collection publicCollection = act.publicClients;
                    if (publicCollection == null || publicCollection.isEmpty()) {
                        // Passes an empty string together with a resource id; showToast decides
                        // which one is displayed.
                        ActivityUtilsKt.showToast(
                                act,
                                "",
                                0x7f1300af
                        );

                        // The activity leaves through its back dispatcher right after the toast,
                        // and the chooser is never built.
                        act.getOnBackPressedDispatcher().onBackPressed();
                        return;
                    }
                }

                RegisterBinding b = act.binding;
                if (b == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The container is made visible before the transaction is committed.
                b.container.setVisibility(View.VISIBLE);

                final FragmentManager fm = act.getSupportFragmentManager();
                // getClass() here only acts as a null check, throwing if fm is null.
                fm.getClass();

                // transaction skeleton
                androidx.fragment.app.FragmentTransaction tx = fm.beginTransaction();

                // animation matrix
                tx.setCustomAnimations(com.telvatix.elibrary.android.R.anim.anim_slide_in_right, com.telvatix.elibrary.android.R.anim.anim_slide_out_left, com.telvatix.elibrary.android.R.anim.anim_slide_in_right, com.telvatix.elibrary.android.R.anim.anim_slide_out_left);

                final ArrayList<ClientsRegisterResponseModel.ClientRegister> nonPublicList =
                        act.nonPublicClients;

                final ArrayList<ClientsRegisterResponseModel.ClientRegister> publicList =
                        act.publicClients;

                final Fragment frag = new RegisterFragment();
                final Bundle args = new Bundle();

                // The chooser opened from this screen shows no cancel button.
                args.putBoolean("show-cancel-button", false);

                // Each list is stored only when it is non-null, so RegisterFragment may find
                // either key missing from its arguments.
                if (publicList != null) {
                    args.putParcelableArrayList(
                            "public-client-list",
                            new ArrayList<>(publicList)
                    );
                }
                if (nonPublicList != null)

                    args.putParcelableArrayList(
                            "non-public-client-list",
                            new ArrayList<>(nonPublicList)
                    );

                frag.setArguments(args);

                // add keeps any fragment already in the container underneath rather than replacing
                // it.
                tx.add(0x7f0a02b8, frag, null);

                // Because the transaction is on the back stack, a back press pops the chooser with
                // the pop animations.
                tx.addToBackStack("client-list");
                // commit is asynchronous; the fragment is attached on a later main-thread pass.
                tx.commit();

                return;
        }
    }
}
