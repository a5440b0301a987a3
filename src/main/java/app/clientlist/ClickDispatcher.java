/*
 * Serves as the click listener for five unrelated screens, with kind choosing the branch and owner
 * cast to match it. Kind 0 sends the bottom sheet's search text to its register listener, and kind
 * 1 asks an activity to register the client. Kind 2 asks the settings callback to switch profile,
 * and kind 3 forwards the click to a toggle button. Any other kind switches the history screen to
 * its book list and restyles its two buttons. The owner must have the type its kind expects,
 * otherwise the cast throws at click time.
 */
package app.clientlist;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.view.View;
import android.widget.ToggleButton;

import com.telvatix.elibrary.android.features.history.HistoryActivity;
import com.telvatix.elibrary.android.features.register.RegisterFragment;
import com.telvatix.elibrary.android.features.register.RegisterNoLocationActivity;

import app.binding.HistoryBinding;
import app.binding.BottomSheetRegisterBinding;
import app.library.viewmodel.LibraryTabsFragment;
import app.ui.DeviceExtKt;
import app.ui.StringExtKt;

import session.prefs.SessionPrefs;

import settings.SettingsFragment;

public final class ClickDispatcher implements View.OnClickListener {
    // Selects which click body runs
    public final int kind;
    // Object the click body acts on
    public final Object owner;

    /**
     * The owner is stored without any check against kind.
     */
    public ClickDispatcher(Object owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SwitchProfileBottomSheet sheet = (SwitchProfileBottomSheet) owner;
                BottomSheetRegisterBinding binding = sheet.binding;
                // checkNotNull throws NullPointerException when the sheet has no binding at the
                // moment of the click.
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                Editable searchText = binding.searchInput.getText();
                // Only a null Editable skips the call; an empty field still sends "" to the
                // listener.
                if (searchText != null) {
                    String query = searchText.toString();
                    if (query != null) {
                        RegisterFragment.RegisterListener listener = sheet.listener;
                        // An unassigned listener throws UninitializedPropertyAccessException, so
                        // the "throw null" line after it is never reached.
                        if (listener == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listener");
                            throw null;
                        }
                        listener.onSearchTextChanged(query);
                    }
                }
                break;
            }
            case 1: {
                RegisterNoLocationActivity activity = (RegisterNoLocationActivity) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.registerClient();
                break;
            }
            case 2: {
                SettingsFragment settings = (SettingsFragment) owner;
                LibraryTabsFragment.ProfileSwitchListener callback = settings.callback;
                // With no callback set, the click is ignored.
                if (callback != null) {
                    callback.onSwitchProfile();
                }
                break;
            }
            case 3: {
                ToggleButton toggle = (ToggleButton) owner;
                if (toggle != null) {
                    // performClick toggles the button's checked state and runs the button's own
                    // click handling, as if the user had tapped it.
                    toggle.performClick();
                }
                break;
            }
            default: {
                HistoryActivity activity = (HistoryActivity) owner;
                HistoryBinding binding = activity.binding;
                // The binding is read again before every use, and each read repeats the same
                // uninitialized check.
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The library items (bookRefresh) are shown and the titles (bibRefresh) hidden before the
                // buttons are restyled.
                binding.bibRefresh.setVisibility(8/*View.GONE*/);
                HistoryBinding binding1 = activity.binding;
                if (binding1 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding1.bookRefresh.setVisibility(0/*View.VISIBLE*/);

                // Default colours are background 0 and text -1; the dark-mode checks further down
                // replace one of them.
                int secondaryColor = 0;
                int secondaryTextColor = -1;

                Drawable primaryDrawable = activity.getResources().getDrawable(2131230883, null);
                if (primaryDrawable != null) {
                    // mutate() gives this drawable its own state, so setColor does not recolour
                    // other views that share the same resource.
                    Drawable it = primaryDrawable.mutate();
                    // Only a GradientDrawable is recoloured and applied; any other drawable type
                    // leaves the button as it was.
                    if (it != null && it instanceof GradientDrawable) {
                        // The primary colour comes from the saved hex preference; a missing or
                        // unparsable value falls back to 0.
                        Integer color = StringExtKt.parseHexColor(SessionPrefs.INSTANCE.getPreference("pref_color_primary"));
                        int primaryColor = color != null ? color.intValue() : 0;
                        ((GradientDrawable) it).setColor(primaryColor);
                        HistoryBinding binding2 = activity.binding;
                        if (binding2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding2.primaryButton.setBackground(it);
                        HistoryBinding binding3 = activity.binding;
                        if (binding3 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The primary button's text colour is fixed at -1 in both themes.
                        binding3.primaryButton.setTextColor(-1);
                    }
                }

                Drawable secondaryDrawable = activity.getResources().getDrawable(2131230879, null);
                if (secondaryDrawable != null) {
                    Drawable it = secondaryDrawable.mutate();
                    if (it != null && it instanceof GradientDrawable) {
                        // Trace: in dark mode the background becomes -16777216 and the text stays
                        // -1. In light mode the background stays 0 and the text becomes -16777216.
                        if (DeviceExtKt.isDarkMode(activity)) {
                            secondaryColor = -16777216;
                        }
                        if (!DeviceExtKt.isDarkMode(activity)) {
                            secondaryTextColor = -16777216;
                        }

                        ((GradientDrawable) it).setColor(secondaryColor);
                        HistoryBinding binding2 = activity.binding;
                        if (binding2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding2.secondaryButton.setBackground(it);
                        HistoryBinding binding3 = activity.binding;
                        if (binding3 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding3.secondaryButton.setTextColor(secondaryTextColor);
                    }
                }
                break;
            }
        }
    }

}
