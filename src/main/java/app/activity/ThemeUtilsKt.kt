/*
 * Reads the primary color from a theme embedded as a JSON literal, which Gson parses into
 * MemberDataModel.Themes on every call. getThemeHexColor returns that primary as text, while
 * applyThemeTint turns it into a color int and tints a button's background with it. The two
 * functions hold separate copies of the same JSON, so changing a theme color means editing both.
 */
package app.activity

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.Button
import app.ui.parseHexColor
import com.telvatix.elibrary.android.model.MemberDataModel
import com.google.gson.Gson

fun getThemeHexColor(): String? {
    try {
        val parser = Gson()
        val colors = parser.fromJson(
            "{\n        \"Primary\": \"#DF588A\",\n        \"PrimaryVariant\": \"#DE5C8E\",\n        \"Secondary\": \"#CF4986\",\n        \"SecondaryVariant\": \"#CD6D98\",\n        \"Background\": \"#F2F2F2\",\n        \"Surface\": \"#FFFFFF\",\n        \"Disable\":\"#E0E0E0\",\n        \"Error\": \"#D7042B\",\n        \"OnPrimary\": \"#FFFFFF\",\n        \"OnPrimaryVariant\":\"#FFFFFF\",\n        \"OnSecondary\": \"#FFFFFF\",\n        \"OnBackground\": \"#DF588A\",\n        \"OnSurface\": \"#DF588A\",\n        \"OnDisable\":\"#828282\",\n        \"OnError\": \"#FFFFFF\",\n        \"GREY1\": \"#1C1C1E\",\n        \"GREY2\": \"#333333\",\n        \"GREY3\": \"#4F4F4F\",\n        \"GREY4\": \"#828282\",\n        \"GREY5\": \"#BDBDBD\",\n        \"GREY6\": \"#E0E0E0\",\n        \"GREY7\": \"#F2F2F2\",\n        \"GREY8\": \"#FFFFFF\"\n    }",
            MemberDataModel.Themes::class.java
        )
        // Null when parsing fails or the parsed model has no primary.
        return colors?.primary
    } catch (ex: Throwable) {
        ex.printStackTrace()
    }
    return null
}

/**
 * Leaves the button unchanged when there is no primary, the hex text yields null or the button has
 * no background.
 */
fun applyThemeTint(button: Button) {
    try {
        val parser = Gson()
        val colors = parser.fromJson(
            "{\n        \"Primary\": \"#DF588A\",\n        \"PrimaryVariant\": \"#DE5C8E\",\n        \"Secondary\": \"#CF4986\",\n        \"SecondaryVariant\": \"#CD6D98\",\n        \"Background\": \"#F2F2F2\",\n        \"Surface\": \"#FFFFFF\",\n        \"Disable\":\"#E0E0E0\",\n        \"Error\": \"#D7042B\",\n        \"OnPrimary\": \"#FFFFFF\",\n        \"OnPrimaryVariant\":\"#FFFFFF\",\n        \"OnSecondary\": \"#FFFFFF\",\n        \"OnBackground\": \"#DF588A\",\n        \"OnSurface\": \"#DF588A\",\n        \"OnDisable\":\"#828282\",\n        \"OnError\": \"#FFFFFF\",\n        \"GREY1\": \"#1C1C1E\",\n        \"GREY2\": \"#333333\",\n        \"GREY3\": \"#4F4F4F\",\n        \"GREY4\": \"#828282\",\n        \"GREY5\": \"#BDBDBD\",\n        \"GREY6\": \"#E0E0E0\",\n        \"GREY7\": \"#F2F2F2\",\n        \"GREY8\": \"#FFFFFF\"\n    }",
            MemberDataModel.Themes::class.java
        )
        val primary = colors?.primary
        if (primary != null) {
            val hex = primary.parseHexColor()
            if (hex != null) {
                val color = hex.toInt()
                val drawable = button.background
                if (drawable != null) {
                    // SRC_ATOP keeps the background's alpha, so its shape and transparent areas
                    // survive while the opaque pixels take the primary color.
                    drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
    } catch (ex: Throwable) {
        // Parsing or tinting failures are logged, and the function returns without signalling the
        // caller.
        ex.printStackTrace()
    }
}
