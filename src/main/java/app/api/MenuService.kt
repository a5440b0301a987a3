/*
 * Declares one Retrofit GET that returns menu/notification as a raw Response.
 */
package app.api

import com.telvatix.elibrary.android.model.response.NotificationOnMenuResponseModel
import retrofit2.Response
import retrofit2.http.GET

interface MenuService {

    @GET("menu/notification")
    suspend fun getNotifications(): Response<NotificationOnMenuResponseModel>
}
