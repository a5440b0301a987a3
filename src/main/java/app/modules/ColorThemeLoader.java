/*
 * Turns a theme JSON string into stored color preferences, and also serves as a component factory
 * and a failure logger. applyTheme parses the JSON once into a ColorThemeModel, then reads its
 * getters in a fixed order and saves each value through SessionPrefs under a pref_color_ key,
 * where later readers of those keys find it. Several keys share one source color, and a few try a
 * second source before the white default. Any failure ends the run with a printed stack trace
 * instead of an exception.
 */
package app.modules;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.telvatix.utilities.android.models.ColorThemeModel;

import com.google.gson.Gson;

import com.google.mlkit.common.sdkinternal.Cleaner;
import com.google.mlkit.common.sdkinternal.CloseGuard;

import session.prefs.SessionPrefs;

/**
 * The two interfaces serve unrelated roles: create answers a component container and onFailure
 * handles a failed task, and neither touches the theme preferences.
 */
public final class ColorThemeLoader implements ComponentFactory<Object>, OnFailureListener {

  @Override
  public Object create(ComponentContainer container) {
    // Needs a Cleaner registered in the container; the returned factory is built around that
    // shared instance.
    Cleaner referencingQueue = container.get(Cleaner.class);
    return new CloseGuard.Factory(referencingQueue);
  }

  @Override
  public void onFailure(Exception e) {
    Log.e("OptionalModuleUtils", "Failed to check feature availability", e);
  }

  // Parses the theme JSON and stores every color, falling back to white when missing.
  public static void applyTheme(String themeJson) {
    try {
      Gson gson = new Gson();
      // Gson returns null for an empty string, so the first getter then throws a
      // NullPointerException, the catch below absorbs it, and no key is written.
      final ColorThemeModel theme = (ColorThemeModel) gson.fromJson(themeJson, ColorThemeModel.class);

      String mapping3s = theme.getPrimary();
      // The default applies only to a null getter result; an empty or malformed color string is
      // saved as given.
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_primary", mapping3s);
      mapping3s = theme.getOnPrimary();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SharedPreferences preferences = SessionPrefs.INSTANCE.getPrefs();
      SessionPrefs.INSTANCE.savePreference("pref_color_on_primary", mapping3s);
      mapping3s = theme.getPrimaryVariant();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_primary_variant", mapping3s);
      mapping3s = theme.getSecondary();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_secondary", mapping3s);
      mapping3s = theme.getOnSecondary();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_on_secondary", mapping3s);
      mapping3s = theme.getSecondaryVariant();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_secondary_variant", mapping3s);
      mapping3s = theme.getBackground();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_background", mapping3s);
      mapping3s = theme.getOnBackground();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_on_background", mapping3s);
      mapping3s = theme.getSurface();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_surface", mapping3s);
      mapping3s = theme.getOnSurface();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_on_surface", mapping3s);
      mapping3s = theme.getError();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_error", mapping3s);
      mapping3s = theme.getOnError();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_on_error", mapping3s);
      mapping3s = theme.getTitle();
      // Title falls back to onBackground before white: with no title and onBackground "#000000",
      // pref_color_title becomes "#000000".
      if (mapping3s == null) mapping3s = theme.getOnBackground();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_title", mapping3s);
      // Body falls back to onBackground, then to white.
      mapping3s = theme.getBody();
      if (mapping3s == null) mapping3s = theme.getOnBackground();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_body", mapping3s);
      mapping3s = theme.getDisable();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_disable", mapping3s);
      mapping3s = theme.getOnDisable();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_on_disable", mapping3s);
      // Unlike pref_color_title, this key skips the onBackground step, so in that same case it
      // becomes "#FFFFFF".
      mapping3s = theme.getTitle();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_section_title", mapping3s);
      // grey3 feeds both this key and pref_color_grey_3, and grey2 feeds the highlight key and
      // pref_color_grey_2, so one source color changes two keys.
      mapping3s = theme.getGrey3();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_section_subtitle", mapping3s);
      mapping3s = theme.getGrey2();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_section_subtitle_highlight", mapping3s);
      // primary is saved three times, under primary, rent_button and license_expire, and secondary
      // twice, under secondary and license_progress.
      mapping3s = theme.getPrimary();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_rent_button", mapping3s);
      mapping3s = theme.getBookingButton();
      // The booking button uses its own color when present, otherwise secondary, otherwise white.
      if (mapping3s == null) mapping3s = theme.getSecondary();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_booking_button", mapping3s);
      mapping3s = theme.getPrimary();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_license_expire", mapping3s);
      mapping3s = theme.getSecondary();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_license_progress", mapping3s);
      mapping3s = theme.getNav();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_navigation", mapping3s);
      mapping3s = theme.getOnNav();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_on_navigation", mapping3s);
      // The eight grey keys map one to one onto grey1 through grey8, each with the white default.
      mapping3s = theme.getGrey1();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_grey_1", mapping3s);
      mapping3s = theme.getGrey2();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_grey_2", mapping3s);
      mapping3s = theme.getGrey3();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_grey_3", mapping3s);
      mapping3s = theme.getGrey4();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_grey_4", mapping3s);
      mapping3s = theme.getGrey5();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_grey_5", mapping3s);
      mapping3s = theme.getGrey6();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_grey_6", mapping3s);
      mapping3s = theme.getGrey7();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_grey_7", mapping3s);
      mapping3s = theme.getGrey8();
      if (mapping3s == null) mapping3s = "#FFFFFF";
      SessionPrefs.INSTANCE.savePreference("pref_color_grey_8", mapping3s);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
