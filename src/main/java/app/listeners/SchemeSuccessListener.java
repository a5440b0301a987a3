/*
 * Success listener that passes each task result to target, which must be a Kotlin Function1; any
 * other target throws ClassCastException on the first result.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SchemeSuccessListener implements OnSuccessListener {
    public final Object target;

    public SchemeSuccessListener(Object obj) {
        this.target = obj;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
    }
}
