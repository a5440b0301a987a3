/*
 * Models an autocomplete reply that lists publishers. The outer wrapper carries status, message
 * and errorCode, and Data holds the item list plus lastEvaluatedKey. Each Publisher can be written
 * to an Android Parcel and rebuilt from one, so it can travel in Intents or Bundles.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey

data class AutoCompleteListPublisherResponseModel(@JsonKey("data")
                                                  var `data`: Data? =null,
                                                  @JsonKey("status")
                                                  var status: Boolean?=false,
                                                  @JsonKey("message")
                                                  var message: String?=null,
                                                  @JsonKey("errorCode")
                                                  var errorCode: String?=null) {
    data class Data(@JsonKey("items")
                    var items: MutableList<Publisher>?=null,
                    @JsonKey("lastEvaluatedKey")
                    var lastEvaluatedKey: String?=null) {
        data class Publisher(@JsonKey("name")
                             var name: String?=null,
                             @JsonKey("uid")
                             var uid: String?=null,
                             @JsonKey("countryName")
                             var countryName: String?=null,
                             @JsonKey("subdivisionName")
                             var subdivisionName: String?=null):Parcelable {
           /**
            * Reads the four strings in exactly the order writeToParcel writes them. A change to
            * one side must be mirrored in the other, or the fields come back shifted.
            */
           constructor(parcel: Parcel) : this(
               parcel.readString(),
               parcel.readString(),
               parcel.readString(),
               parcel.readString()) {
           }

           /**
            * writeString accepts null and readString gives it back, so null fields survive the
            * round trip.
            */
           override fun writeToParcel(parcel: Parcel, flags: Int) {
               parcel.writeString(name)
               parcel.writeString(uid)
               parcel.writeString(countryName)
               parcel.writeString(subdivisionName)
           }

           /**
            * Returns 0 because no field holds a file descriptor.
            */
           override fun describeContents(): Int {
               return 0
           }

           /**
            * Android finds this static CREATOR to rebuild Publisher objects, and newArray returns
            * an all-null array of the requested size.
            */
           companion object CREATOR : Parcelable.Creator<Publisher> {
               override fun createFromParcel(parcel: Parcel): Publisher {
                   return Publisher(parcel)
               }

               override fun newArray(size: Int): Array<Publisher?> {
                   return arrayOfNulls(size)
               }
           }
       }
    }
}
