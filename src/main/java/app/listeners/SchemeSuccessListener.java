package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.telvatix.elibrary.android.features.deeplink.SchemeActivity;

/**
 * Forwards the success result; target must be a LinkSuccessHandler.
 */
public final class SchemeSuccessListener implements OnSuccessListener {
    public final Object target;

    public SchemeSuccessListener(Object obj) {
        this.target = obj;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        int i = SchemeActivity.INITIAL_ROUTE;
        ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
    }
}
