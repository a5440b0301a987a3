/*
 * Gson type token that keeps the full generic type of a mutable list of OTP response models, so a
 * list can be deserialized with the right element type.
 */
package app.files

import com.telvatix.elibrary.android.model.response.OtpChangePasswordResponseModel
import com.google.gson.reflect.TypeToken

class OtpResponseListType : TypeToken<MutableList<OtpChangePasswordResponseModel.OtpResponseModel>>()
