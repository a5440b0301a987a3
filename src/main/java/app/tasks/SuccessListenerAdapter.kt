package app.tasks

import com.google.android.gms.tasks.OnSuccessListener

/** Hands a Play services task's result to a function (Java callers pass a Function1). */
class SuccessListenerAdapter<T>(private val listener: (T) -> Unit) : OnSuccessListener<T> {
    override fun onSuccess(result: T) = listener(result)
}
