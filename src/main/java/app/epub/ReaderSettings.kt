/*
 * Holds the reader's display settings as a Readium UserProperties set, seeded from
 * SharedPreferences at construction. saveEnumSetting and saveFloatSetting write a property under
 * its ref and rewrite styles/UserProperties.json, the same path prepareToServeContinuation gives
 * ServerState. applyPropertyToAllViews pushes one property into every loaded reflowable or
 * fixed-layout web view by calling the page script's setProperty.
 */
package app.epub

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import com.telvatix.elibrary.android.R
import session.prefs.AppContextHolder
import java.io.File
import org.json.JSONArray
import org.readium.r2.navigator.R2BasicWebView
import org.readium.r2.navigator.R2WebView
import org.readium.r2.navigator.epub.fxl.R2FXLLayout
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter
import org.readium.r2.navigator.pager.R2ViewPager
import org.readium.r2.shared.Enumerable
import org.readium.r2.shared.Incremental
import org.readium.r2.shared.Switchable
import org.readium.r2.shared.UserProperties
import reader.controls.JavascriptResultCallback

/**
 * Settings Manager for the ViewPager
 *
 * Initialise the settings in the constructor
 * If a setting is changed, save the new setting in [preferences]; properties can be applied to every web view in the ViewPager
 *   - Apply to all local R2WebView and fixed layout web views in their Container
 */
class ReaderSettings(
    private val context: Context, val preferences: SharedPreferences,
    val resourcePager: R2ViewPager, fontFamilyIds: ArrayList<String>,
    textAlignIds: ArrayList<String>
) {

    /**
     * Indexes 0 to 3 of this list are the appearance values that getBackgroundColor maps to
     * colours; the stored "appearance" preference picks one, defaulting to 0.
     */
    private val appearanceIds: List<String> = listOf(
        "readium-default-on", "readium-sepia-on", "readium-blue-on", "readium-night-on"
    )

    /**
     * Each entry's ref, such as "lineHeight", is also its SharedPreferences key. Values saved by
     * saveEnumSetting and saveFloatSetting are therefore read back here on the next construction,
     * and the getByRef lookups below depend on these same refs.
     */
    val userProperties: UserProperties = UserProperties().apply {
        addSwitchable(
            "readium-advanced-on", "readium-advanced-off",
            "advancedSettings",
            "--USER__advancedSettings",
            true)

        // Margins run from 0.5 to 4 in steps of 0.25 and start at 1 when nothing is stored.
        addIncremental(
            preferences.getFloat("pageMargins", 1f),
            0.5f, 4f, 0.25f,
            "",
            "pageMargins",
            "--USER__pageMargins")

        preferences.getInt("fontFamily", 0).also { fontFamily ->
            addEnumerable(fontFamily, fontFamilyIds,
                    "fontFamily",
                    "--USER__fontFamily")

            // The font override follows the stored family: index 0 turns it off, and any later
            // index turns it on.
            addSwitchable(
                "readium-font-on", "readium-font-off",
                "fontOverride",
                "--USER__fontOverride",
                fontFamily > 0)
        }

        // Font size moves in 40% steps through 80, 120, 160, 200, 240 and 280.
        addIncremental(
            preferences.getFloat("fontSize", 80f),
            80f, 280f, 40f,
            "%",
            "fontSize",
            "--USER__fontSize")


        // Note that lineHeight must be between 1 and 3
        addIncremental(
            preferences.getFloat("lineHeight", 2f),
            1f, 3f, 0.25f,
            "",
            "lineHeight",
            "--USER__lineHeight")

        addEnumerable(preferences.getInt("textAlign", 1), textAlignIds,
                "textAlign",
                "--USER__textAlign")

        addEnumerable(preferences.getInt("appearance", 0), appearanceIds,
                "appearance",
                "--USER__appearance")

        addSwitchable(
            "readium-scroll-on", "readium-scroll-off",
            "scroll",
            "--USER__scroll",
            preferences.getBoolean("scroll", false))
    }


    /**
     * Looks the property up by ref and builds a setProperty call from its name and string form.
     * The call is evaluated in this one view only, and the script result goes to
     * JavascriptResultCallback.
     */
    fun applyProperty(webView: R2BasicWebView, key: String) {
        val userProperty = userProperties.getByRef<org.readium.r2.shared.UserProperty>(key)
        val property = userProperty.toString()
        val keyName = userProperty.name
        webView.evaluateJavascript(
                "setProperty(\"${keyName}\", \"$property\");",
                JavascriptResultCallback(webView))
    }

    /**
     * Index 0, or any index outside 1 to 3, falls through to the else colour.
     */
    fun getBackgroundColor(): Int {
        return when (this.getAppearance()) {
            1 -> Color.parseColor("#A98852")
            2 -> Color.parseColor("#0B1723")
            3 -> Color.parseColor("#141414")
            else -> Color.parseColor("#1D252C")
        }
    }

    /**
     * Divides by the step size, so the default line height of 2 gives 8, and the range 1 to 3
     * gives 4 to 12.
     */
    fun getLineHeight(): Float =
        userProperties.getByRef<Incremental>("lineHeight").value / 0.25f

    fun isScrollMode(): Boolean {
        // Landscape forces scroll mode whatever the stored switch says. This reads the global app
        // context, which must already be set.
        return if (AppContextHolder.appContext!!.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            true
        else
            userProperties.getByRef<Switchable>("scroll").on
    }

    fun getAppearance(): Int =
        userProperties.getByRef<Enumerable>("appearance").index

    fun getTextAlign(): Int =
        userProperties.getByRef<Enumerable>("textAlign").index

    /**
     * Each property is added to the array as a single string of the form {name:"…",value:"…"}. The
     * file is overwritten on every call, after the styles directory is created if it is missing.
     */
    fun saveSettings() {
        val json = JSONArray()
        for (key in userProperties.properties)
            json.put("{name:\"${key.name}\",value:\"${key}\"}")
        File(context.filesDir.path + "/styles/").run {
            mkdirs()
            File(this, "UserProperties.json")
        }.printWriter().use { out -> out.println(json) }
    }

    /**
     * This only acts when the adapter is an R2PagerAdapter whose current fragment is an
     * R2EpubPageFragment; otherwise the safe casts make it a no-op.
     */
    fun scrollToStart2() {
        ((resourcePager.adapter as? R2PagerAdapter)?.currentFragment as? R2EpubPageFragment)?.webView?.evaluateJavascript("scrollToStart();",null)
    }

    fun scrollToProgression(locator: Double) {
        ((resourcePager.adapter as? R2PagerAdapter)?.currentFragment as? R2EpubPageFragment)?.webView?.scrollToPosition(locator)
    }

    /**
     * Persists the index under the property's ref, the key the initializer reads, and then
     * rewrites the JSON file.
     */
    fun saveEnumSetting(property: Enumerable) {
        preferences.edit().putInt(property.ref, property.index).apply()
        saveSettings()
    }

    fun saveFloatSetting(property: Incremental) {
        preferences.edit().putFloat(property.ref, property.value).apply()
        saveSettings()
    }

    /**
     * Walks only the views the pager currently holds as children. A child with an R2WebView is
     * treated as reflowable and updated once. Otherwise, a fixed-layout container has each of its
     * left, right and single web views updated when present. A child with neither is skipped.
     */
    fun applyPropertyToAllViews(key: String) {
        for (childViewIndex in 0 until resourcePager.childCount) {
            when {
                resourcePager.getChildAt(childViewIndex)
                        .findViewById<View>(R.id.webView) is R2WebView ->
                    applyProperty(
                            resourcePager.getChildAt(childViewIndex)
                                    .findViewById<View>(R.id.webView) as R2WebView,
                        key
                    )

                resourcePager.getChildAt(childViewIndex)
                        .findViewById<View>(R.id.item_container) is R2FXLLayout ->
                    (resourcePager.getChildAt(childViewIndex)
                            .findViewById<View>(R.id.item_container) as R2FXLLayout).let { fxlLayout ->
                        val leftFixedWebView = fxlLayout.findViewById<View>(R.id.left) as? R2BasicWebView
                        val rightFixedWebView = fxlLayout.findViewById<View>(R.id.right) as? R2BasicWebView
                        val fixedWebView = fxlLayout.findViewById<View>(R.id.fixed_layout_web_view) as? R2BasicWebView

                        if (leftFixedWebView != null) applyProperty(leftFixedWebView, key)
                        if (rightFixedWebView != null) applyProperty(rightFixedWebView, key)
                        if (fixedWebView != null) applyProperty(fixedWebView, key)
                    }
            }
        }
    }
}
