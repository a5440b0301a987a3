package json

import com.google.gson.annotations.SerializedName

/** The models' name for Gson's @SerializedName (same value and alternate keys). */
typealias JsonKey = SerializedName
