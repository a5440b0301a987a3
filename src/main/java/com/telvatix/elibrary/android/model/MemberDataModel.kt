/*
 * Holds member data that Gson fills from JSON through the SerializedName keys, and lets Android
 * pass it between components as a Parcelable. Gson maps previewBanner and previewData by their
 * property names, since they carry no annotation. Each class writes its fields in writeToParcel
 * and reads them back in its Parcel constructor in the same fixed order. A nullable object or list
 * goes out as an int flag (0 or 1), then a size for lists, then the elements.
 * Themes.applyDefaultColors can overwrite part of a parsed palette after loading.
 */
package com.telvatix.elibrary.android.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ActiveDevicesResponseModel
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import com.telvatix.elibrary.android.model.response.ListCustomHomeResponseModel
import com.telvatix.utilities.android.models.ColorThemeModel
import app.activity.getThemeHexColor
import kotlinx.parcelize.parcelableCreator

/**
 * Top-level model. The two preview lists are read-only vals with non-null elements, so their
 * parcel form has no per-element flags, unlike devices and clients.
 */
data class MemberDataModel(
    @com.google.gson.annotations.SerializedName("client")
    var client: Client? = null,

    @com.google.gson.annotations.SerializedName("userToken")
    var userToken: String? = null,

    @com.google.gson.annotations.SerializedName("firebaseToken")
    var firebaseToken: String? = null,

    @com.google.gson.annotations.SerializedName("devices")
    var devices: List<ActiveDevicesResponseModel.Device?>? = null,

    @com.google.gson.annotations.SerializedName("memberUID")
    var memberUID: String? = null,

    @com.google.gson.annotations.SerializedName("clients")
    var clients: List<ClientsRegisterResponseModel.ClientRegister?>? = null,
    val previewBanner: ArrayList<ListCustomHomeResponseModel.Banners>? = null,
    val previewData: ArrayList<ListCustomHomeResponseModel.Home>? = null,
) : Parcelable {

    // Each nullable value is preceded by an int flag: 0 for null, 1 for present
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Client.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<ActiveDevicesResponseModel.Device?>(size).apply {
                // Each element has its own presence flag before its data, because the writer keeps
                // null entries in the devices list at their positions.
                repeat(size) {
                    add(if (parcel.readInt() == 0) null else ActiveDevicesResponseModel.Device.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<ClientsRegisterResponseModel.ClientRegister?>(size).apply {
                repeat(size) {
                    // The ClientRegister creator comes from kotlinx.parcelize's reified
                    // parcelableCreator instead of a CREATOR field, but it still reads the bytes
                    // that ClientRegister.writeToParcel wrote.
                    add(if (parcel.readInt() == 0) null else parcelableCreator<ClientsRegisterResponseModel.ClientRegister>().createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<ListCustomHomeResponseModel.Banners>(size).apply {
                repeat(size) {
                    // No per-element flag is read here, which matches the writer; reading one
                    // would shift every later value in the parcel.
                    add(ListCustomHomeResponseModel.Banners.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<ListCustomHomeResponseModel.Home>(size).apply {
                repeat(size) {
                    add(ListCustomHomeResponseModel.Home.CREATOR.createFromParcel(parcel))
                }
            }
        }
    ) {
    }

    /**
     * Write order must match the Parcel constructor exactly: client, userToken, firebaseToken,
     * devices, memberUID, clients, previewBanner, previewData. For example, devices = [d, null]
     * writes 1, 2, 1, d's fields, then 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The property is a var, so it is copied into a local val to allow the smart cast to
        // non-null in the else branch.
        val client = this.client
        if (client == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            client.writeToParcel(parcel, flags)
        }
        // writeString accepts null itself and readString returns it, so plain strings need no
        // presence flag.
        parcel.writeString(userToken)
        parcel.writeString(firebaseToken)
        val devices = this.devices
        if (devices == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes after the presence flag so the reader can tell a null list (flag 0)
            // from an empty one (flag 1, size 0).
            parcel.writeInt(devices.size)
            for (device in devices) {
                if (device == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    device.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(memberUID)
        val clients = this.clients
        if (clients == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(clients.size)
            for (register in clients) {
                if (register == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    register.writeToParcel(parcel, flags)
                }
            }
        }
        val previewBanner = this.previewBanner
        if (previewBanner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(previewBanner.size)
            for (banners in previewBanner) {
                // Banner elements are written without a flag, since the list type forbids null
                // entries.
                banners.writeToParcel(parcel, flags)
            }
        }
        val previewData = this.previewData
        if (previewData == null) {
            parcel.writeInt(0)
            // previewData is the last field, so returning early after the 0 flag skips nothing
            // else.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(previewData.size)
        for (home in previewData) {
            home.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild the object; a named companion
     * object provides it.
     */
    companion object CREATOR : Parcelable.Creator<MemberDataModel> {
        override fun createFromParcel(parcel: Parcel): MemberDataModel {
            return MemberDataModel(parcel)
        }

        override fun newArray(size: Int): Array<MemberDataModel?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Wraps the nullable theme palette; in the parcel it appears as a presence flag followed by
     * the Themes strings.
     */
    data class Client(
        @com.google.gson.annotations.SerializedName("themes")
        var themes: Themes? = null

    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Themes.CREATOR.createFromParcel(parcel)
        )


        /**
         * Writes 0 and stops when themes is null; otherwise writes 1 and then the 24 theme
         * strings, which the constructor reads after checking the same flag.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val themes = this.themes
            if (themes == null) {
                parcel.writeInt(0)
                return
            }
            parcel.writeInt(1)
            themes.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Client> {
            override fun createFromParcel(parcel: Parcel): Client {
                return Client(parcel)
            }

            override fun newArray(size: Int): Array<Client?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Palette of 24 nullable strings keyed by capitalized JSON names; colors are kept as text and
     * not checked here. Its Parcel constructor and writeToParcel both list the fields in
     * declaration order, so a new field must be added at the same place in all three.
     */
    data class Themes(

        @com.google.gson.annotations.SerializedName("Primary")
        var primary: String? = null,

        @com.google.gson.annotations.SerializedName("OnPrimary")
        var onPrimary: String? = null,

        @com.google.gson.annotations.SerializedName("PrimaryVariant")
        var primaryVariant: String? = null,

        @com.google.gson.annotations.SerializedName("SecondaryVariant")
        var secondaryVariant: String? = null,

        @com.google.gson.annotations.SerializedName("Secondary")
        var secondary: String? = null,

        @com.google.gson.annotations.SerializedName("OnSecondary")
        var onSecondary: String? = null,

        @com.google.gson.annotations.SerializedName("Background")
        var background: String? = null,

        @com.google.gson.annotations.SerializedName("OnBackground")
        var onBackground: String? = null,

        @com.google.gson.annotations.SerializedName("Surface")
        var surface: String? = null,

        @com.google.gson.annotations.SerializedName("OnSurface")
        var onSurface: String? = null,

        @com.google.gson.annotations.SerializedName("Error")
        var error: String? = null,

        @com.google.gson.annotations.SerializedName("OnError")
        var onError: String? = null,

        @com.google.gson.annotations.SerializedName("Title")
        var title: String? = null,

        @com.google.gson.annotations.SerializedName("Body")
        var body: String? = null,

        @com.google.gson.annotations.SerializedName("GREY1")
        var grey1: String? = null,

        @com.google.gson.annotations.SerializedName("GREY2")
        var grey2: String? = null,

        @com.google.gson.annotations.SerializedName("GREY3")
        var grey3: String? = null,

        @com.google.gson.annotations.SerializedName("GREY4")
        var grey4: String? = null,

        @com.google.gson.annotations.SerializedName("GREY5")
        var grey5: String? = null,

        @com.google.gson.annotations.SerializedName("GREY6")
        var grey6: String? = null,

        @com.google.gson.annotations.SerializedName("GREY7")
        var grey7: String? = null,

        @com.google.gson.annotations.SerializedName("GREY8")
        var grey8: String? = null,

        @com.google.gson.annotations.SerializedName("OnDisable")
        var onDisable: String? = null,

        @com.google.gson.annotations.SerializedName("Disable")
        var disable: String? = null
        ) : Parcelable {

        // Positional: the n-th readString fills the n-th constructor parameter, so this list must
        // stay aligned with writeToParcel.
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )


        // Overwrites disable, onDisable and grey1 to grey8 with values from the embedded JSON,
        // whatever they held before. Primary and Title are parsed too but are not copied into this
        // object. The other fields are left alone except title, which is taken from
        // getThemeHexColor.
        fun applyDefaultColors(){
            val packagerColor="{\n" +
                    "        \"Primary\":\"#DF588A\",\n" +
                    "        \n" +
                    "        \"Disable\":\"#E0E0E0\",\n" +
                    "        \"OnDisable\":\"#828282\",\n" +
                    "        \n" +
                    "        \"GREY1\":\"#1C1C1E\",\n" +
                    "        \"GREY2\":\"#333333\",\n" +
                    "        \"GREY3\":\"#4F4F4F\",\n" +
                    "        \"GREY4\":\"#828282\",\n" +
                    "        \"GREY5\":\"#BDBDBD\",\n" +
                    "        \"GREY6\":\"#E0E0E0\",\n" +
                    "        \"GREY7\":\"#F2F2F2\",\n" +
                    "        \"GREY8\":\"#FFFFFF\",\n" +
                    "        \n" +
                    "        \"Title\":\"#012875\"\n" +
                    "    }"
            // Parses with a new Gson instance on each call into ColorThemeModel, and only the
            // properties named below are read from it.
            val colorThemes=Gson().fromJson(packagerColor, ColorThemeModel::class.java)

            this.onDisable=colorThemes.onDisable
            this.disable=colorThemes.disable

            this.grey1=colorThemes.grey1
            this.grey2=colorThemes.grey2
            this.grey3=colorThemes.grey3
            this.grey4=colorThemes.grey4
            this.grey5=colorThemes.grey5
            this.grey6=colorThemes.grey6
            this.grey7=colorThemes.grey7
            this.grey8=colorThemes.grey8
            // title is replaced only when getThemeHexColor returns a non-null, non-empty string;
            // otherwise the existing title stays. The function is called a second time for the
            // assignment, so both calls should return the same value.
            getThemeHexColor()?.let {
                if(it.isNotEmpty()){
                    this.title=getThemeHexColor()
                }
            }

        }

        // Same order as the Parcel constructor; swapping any two lines would exchange those colors
        // after a round trip, with no error raised.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(primary)
            parcel.writeString(onPrimary)
            parcel.writeString(primaryVariant)
            parcel.writeString(secondaryVariant)
            parcel.writeString(secondary)
            parcel.writeString(onSecondary)
            parcel.writeString(background)
            parcel.writeString(onBackground)
            parcel.writeString(surface)
            parcel.writeString(onSurface)
            parcel.writeString(error)
            parcel.writeString(onError)
            parcel.writeString(title)
            parcel.writeString(body)
            parcel.writeString(grey1)
            parcel.writeString(grey2)
            parcel.writeString(grey3)
            parcel.writeString(grey4)
            parcel.writeString(grey5)
            parcel.writeString(grey6)
            parcel.writeString(grey7)
            parcel.writeString(grey8)
            parcel.writeString(onDisable)
            parcel.writeString(disable)

        }

        // No file descriptors are written, so 0.
        override fun describeContents(): Int {
            return 0
        }

        // Required CREATOR for Themes, used by Client's constructor when the themes flag is 1.
        companion object CREATOR : Parcelable.Creator<Themes> {
            override fun createFromParcel(parcel: Parcel): Themes {
                return Themes(parcel)
            }

            override fun newArray(size: Int): Array<Themes?> {
                return arrayOfNulls(size)
            }
        }


    }

}
