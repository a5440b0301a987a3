/*
 * Serves two roles from one stored holder. As a RemoteCall, it writes a TaskCallback and a
 * ServiceRequest into data obtained from the service, then passes that data to the service with
 * code 2. As a Provider, it returns the package name of a ContextHolder's context. Which role
 * works depends on the holder's runtime type, and the other cast throws ClassCastException.
 */
package app.tasks2

import app.di.ContextHolder
import app.gms.RemoteService
import app.gms.ServiceApi
import app.gms.ServiceClient
import app.gms.ServiceRequest
import app.gms.TaskCallback
import app.inject.InstanceFactory
import android.content.Context
import android.os.RemoteException
import app.provider.Provider
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.TaskCompletionSource

internal class ServiceCallAdapter(
    val holder: Any
) :
    InstanceFactory,
    Provider<String>,
    RemoteCall<ServiceClient, Void> {

    /**
     * Stores only the request as holder, so that accept can cast it back.
     */
    constructor(
        api: ServiceApi,
        request: ServiceRequest
    ) : this(request)

    //Interface Remote Call: Start
    @Throws(RemoteException::class)
    override fun accept(
        client: ServiceClient,
        taskCompletionSource: TaskCompletionSource<Void>
    ) {
        val callback = TaskCallback(taskCompletionSource)
        val service = client.getService() as RemoteService
        val request: ServiceRequest = holder as ServiceRequest
        val _data = service.zaa()
        zac.zad(
            _data,
            callback
        )
        zac.zac(
            _data,
            request
        )
        zac.zad(
            _data,
            null
        )
        // The service receives _data only after the callback, the request and the trailing null
        // have all been written.
        service.zac(
            /* p0 = */ 2,
            /* p1 = */ _data
        )
    }
    //Interface Remote Call: End

    //Provider Interface Start
    override fun get(): String {
        val holder = holder as ContextHolder
        // A null package name becomes a NullPointerException instead of being returned.
        return (holder.context as Context).packageName ?: throw NullPointerException(
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
    //Provider Interface End
}
