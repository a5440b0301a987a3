/*
 * Holds a UI theme: 30 nullable colour or style strings, three display flags, a logo URL and a
 * font id. It is Parcelable so a theme can travel inside an Intent or Bundle. writeToParcel and
 * ColorThemeModelCreator.createFromParcel must walk the fields in exactly the same order, because
 * the parcel carries no names and the values are matched by position alone. equals, hashCode and
 * toString each cover all 35 constructor fields, so two themes compare by content.
 */
package com.telvatix.utilities.android.models

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey

/**
 * The first 27 string fields carry JsonKey names for the capitalised JSON keys (for example
 * "GREY1" maps to grey1). toolbar, tabActive, tab and the last five fields carry no JsonKey and
 * are read-only vals, while the annotated fields are mutable vars.
 */
class ColorThemeModel(
    @JsonKey("Primary")
    var primary: String?,
    @JsonKey("OnPrimary")
    var onPrimary: String?,
    @JsonKey("PrimaryVariant")
    var primaryVariant: String?,
    @JsonKey("Secondary")
    var secondary: String?,
    @JsonKey("OnSecondary")
    var onSecondary: String?,
    @JsonKey("SecondaryVariant")
    var secondaryVariant: String?,
    @JsonKey("Background")
    var background: String?,
    @JsonKey("OnBackground")
    var onBackground: String?,
    @JsonKey("Surface")
    var surface: String?,
    @JsonKey("OnSurface")
    var onSurface: String?,
    @JsonKey("Error")
    var error: String?,
    @JsonKey("OnError")
    var onError: String?,
    @JsonKey("Disable")
    var disable: String?,
    @JsonKey("OnDisable")
    var onDisable: String?,
    @JsonKey("Nav")
    var nav: String?,
    @JsonKey("OnNav")
    var onNav: String?,
    @JsonKey("Title")
    var title: String?,
    @JsonKey("Body")
    var body: String?,
    @JsonKey("BookingButton")
    var bookingButton: String?,
    @JsonKey("GREY1")
    var grey1: String?,
    @JsonKey("GREY2")
    var grey2: String?,
    @JsonKey("GREY3")
    var grey3: String?,
    @JsonKey("GREY4")
    var grey4: String?,
    @JsonKey("GREY5")
    var grey5: String?,
    @JsonKey("GREY6")
    var grey6: String?,
    @JsonKey("GREY7")
    var grey7: String?,
    @JsonKey("GREY8")
    var grey8: String?,
    val toolbar: String?,
    val tabActive: String?,
    val tab: String?,
    val isNoTitleToolbar: Boolean,
    val hasPrivateStore: Boolean,
    val isRequestLogo: Boolean,
    val logoImageUrl: String?,
    val primaryFontId: Int
) : Parcelable {

    // Builds a blank theme: all 30 strings and logoImageUrl are null, the three flags are false
    // and primaryFontId is 0.
    constructor() : this(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        false,
        false,
        false,
        null,
        0
    )

    // Returns 0 because the parcel holds only strings and ints, with no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // This write order is the parcel layout: 30 strings, three flag ints, logoImageUrl, then
    // primaryFontId. Adding, removing or reordering a field here without the same change in
    // createFromParcel shifts every later value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(primary)
        dest.writeString(onPrimary)
        dest.writeString(primaryVariant)
        dest.writeString(secondary)
        dest.writeString(onSecondary)
        dest.writeString(secondaryVariant)
        dest.writeString(background)
        dest.writeString(onBackground)
        dest.writeString(surface)
        dest.writeString(onSurface)
        dest.writeString(error)
        dest.writeString(onError)
        dest.writeString(disable)
        dest.writeString(onDisable)
        dest.writeString(nav)
        dest.writeString(onNav)
        dest.writeString(title)
        dest.writeString(body)
        dest.writeString(bookingButton)
        dest.writeString(grey1)
        dest.writeString(grey2)
        dest.writeString(grey3)
        dest.writeString(grey4)
        dest.writeString(grey5)
        dest.writeString(grey6)
        dest.writeString(grey7)
        dest.writeString(grey8)
        dest.writeString(toolbar)
        dest.writeString(tabActive)
        dest.writeString(tab)
        // Each boolean is written as 1 or 0, and createFromParcel turns it back with != 0.
        dest.writeInt(if (isNoTitleToolbar) 1 else 0)
        dest.writeInt(if (hasPrivateStore) 1 else 0)
        dest.writeInt(if (isRequestLogo) 1 else 0)
        dest.writeString(logoImageUrl)
        dest.writeInt(primaryFontId)
    }

    // Equality is by value across every field, with nulls equal only to nulls. Kotlin classes are
    // final by default, so the is-check admits only ColorThemeModel instances.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorThemeModel) return false

        if (primary != other.primary) return false
        if (onPrimary != other.onPrimary) return false
        if (primaryVariant != other.primaryVariant) return false
        if (secondary != other.secondary) return false
        if (onSecondary != other.onSecondary) return false
        if (secondaryVariant != other.secondaryVariant) return false
        if (background != other.background) return false
        if (onBackground != other.onBackground) return false
        if (surface != other.surface) return false
        if (onSurface != other.onSurface) return false
        if (error != other.error) return false
        if (onError != other.onError) return false
        if (disable != other.disable) return false
        if (onDisable != other.onDisable) return false
        if (nav != other.nav) return false
        if (onNav != other.onNav) return false
        if (title != other.title) return false
        if (body != other.body) return false
        if (bookingButton != other.bookingButton) return false
        if (grey1 != other.grey1) return false
        if (grey2 != other.grey2) return false
        if (grey3 != other.grey3) return false
        if (grey4 != other.grey4) return false
        if (grey5 != other.grey5) return false
        if (grey6 != other.grey6) return false
        if (grey7 != other.grey7) return false
        if (grey8 != other.grey8) return false
        if (toolbar != other.toolbar) return false
        if (tabActive != other.tabActive) return false
        if (tab != other.tab) return false
        if (isNoTitleToolbar != other.isNoTitleToolbar) return false
        if (hasPrivateStore != other.hasPrivateStore) return false
        if (isRequestLogo != other.isRequestLogo) return false
        if (logoImageUrl != other.logoImageUrl) return false
        if (primaryFontId != other.primaryFontId) return false

        return true
    }

    // Folds each field in with the usual 31 multiplier, counting null as 0 and true as 1, so
    // themes equal under equals hash alike. Int overflow wraps silently. Worked example: for a
    // blank theme from the no-arg constructor, every step is 31 × 0 + 0, so the result is 0.
    override fun hashCode(): Int {
        var result = primary?.hashCode() ?: 0
        result = 31 * result + (onPrimary?.hashCode() ?: 0)
        result = 31 * result + (primaryVariant?.hashCode() ?: 0)
        result = 31 * result + (secondary?.hashCode() ?: 0)
        result = 31 * result + (onSecondary?.hashCode() ?: 0)
        result = 31 * result + (secondaryVariant?.hashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + (onBackground?.hashCode() ?: 0)
        result = 31 * result + (surface?.hashCode() ?: 0)
        result = 31 * result + (onSurface?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (onError?.hashCode() ?: 0)
        result = 31 * result + (disable?.hashCode() ?: 0)
        result = 31 * result + (onDisable?.hashCode() ?: 0)
        result = 31 * result + (nav?.hashCode() ?: 0)
        result = 31 * result + (onNav?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (bookingButton?.hashCode() ?: 0)
        result = 31 * result + (grey1?.hashCode() ?: 0)
        result = 31 * result + (grey2?.hashCode() ?: 0)
        result = 31 * result + (grey3?.hashCode() ?: 0)
        result = 31 * result + (grey4?.hashCode() ?: 0)
        result = 31 * result + (grey5?.hashCode() ?: 0)
        result = 31 * result + (grey6?.hashCode() ?: 0)
        result = 31 * result + (grey7?.hashCode() ?: 0)
        result = 31 * result + (grey8?.hashCode() ?: 0)
        result = 31 * result + (toolbar?.hashCode() ?: 0)
        result = 31 * result + (tabActive?.hashCode() ?: 0)
        result = 31 * result + (tab?.hashCode() ?: 0)
        result = 31 * result + (if (isNoTitleToolbar) 1 else 0)
        result = 31 * result + (if (hasPrivateStore) 1 else 0)
        result = 31 * result + (if (isRequestLogo) 1 else 0)
        result = 31 * result + (logoImageUrl?.hashCode() ?: 0)
        result = 31 * result + primaryFontId
        return result
    }

    // Lists all fields in declaration order, printing null fields as "null".
    override fun toString(): String {
        return "ColorThemeModel(primary=$primary" +
                ", onPrimary=$onPrimary" +
                ", primaryVariant=$primaryVariant" +
                ", secondary=$secondary" +
                ", onSecondary=$onSecondary" +
                ", secondaryVariant=$secondaryVariant" +
                ", background=$background" +
                ", onBackground=$onBackground" +
                ", surface=$surface" +
                ", onSurface=$onSurface" +
                ", error=$error" +
                ", onError=$onError" +
                ", disable=$disable" +
                ", onDisable=$onDisable" +
                ", nav=$nav" +
                ", onNav=$onNav" +
                ", title=$title" +
                ", body=$body" +
                ", bookingButton=$bookingButton" +
                ", grey1=$grey1" +
                ", grey2=$grey2" +
                ", grey3=$grey3" +
                ", grey4=$grey4" +
                ", grey5=$grey5" +
                ", grey6=$grey6" +
                ", grey7=$grey7" +
                ", grey8=$grey8" +
                ", toolbar=$toolbar" +
                ", tabActive=$tabActive" +
                ", tab=$tab" +
                ", isNoTitleToolbar=$isNoTitleToolbar" +
                ", hasPrivateStore=$hasPrivateStore" +
                ", isRequestLogo=$isRequestLogo" +
                ", logoImageUrl=$logoImageUrl" +
                ", primaryFontId=$primaryFontId" +
                ")"
    }

    // Rebuilds a theme from a parcel written by writeToParcel.
    class ColorThemeModelCreator : Parcelable.Creator<ColorThemeModel> {
        override fun createFromParcel(source: Parcel): ColorThemeModel {
            // The arguments are positional and match the write order: 30 readString calls, three
            // readInt() != 0 for the flags, readString for logoImageUrl and readInt for
            // primaryFontId.
            return ColorThemeModel(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(), // on Error
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString(),
                source.readInt()
            )
        }

        /**
         * Used by the framework to size arrays when a list of themes is unparcelled; the slots
         * start null.
         */
        override fun newArray(size: Int): Array<ColorThemeModel?> {
            return arrayOfNulls(size)
        }
    }

    // Android finds a Parcelable's creator through a public static field named CREATOR.
    companion object {
        /**
         * JvmField turns CREATOR into a real static field on the class instead of a getter on the
         * companion, which is what the framework's lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ColorThemeModel> = ColorThemeModelCreator()
    }
}
