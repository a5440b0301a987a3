/*
 * Maps database cursor rows into a list of DeliveryContext records, and separately logs the result
 * code of an activity result. apply reads column 1 as the backend name, column 2 as a priority
 * code and column 3 as optional Base64 extras.
 */
package app.main;

import android.database.Cursor;
import android.util.Base64;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import app.mapping.PriorityCodes;
import app.runtime.DeliveryContext;
import app.store.EventStore;
import app.transport.DeliveryPriority;

import com.telvatix.elibrary.android.features.main.MainActivity;

import java.util.ArrayList;

public final class BackendCursorMapper implements ActivityResultCallback, EventStore.Function {
    @Override
    public void onActivityResult(Object object) {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) object;
        int i = MainActivity.classFlag;
        Log.i("PublicRegisterActivity", "OTP page result: " + result.getResultCode());
    }

    @Override
    public Object apply(Object object) {
        Cursor cursor = (Cursor) object;
        ArrayList arrayList = new ArrayList();

        // moveToNext advances before each read, so a cursor still before its first row yields
        // every row, and an empty cursor yields an empty list. The cursor is not closed here.
        while (cursor.moveToNext()) {
            String backendName = cursor.getString(1);
            // A null name aborts the whole mapping, discarding rows already read.
            if (backendName == null) {
                throw new NullPointerException("Null backendName");
            }

            DeliveryPriority priority = PriorityCodes.fromCode(cursor.getInt(2));
            String encodedExtras = cursor.getString(3);
            // A null column keeps the extras null; flag 0 is Base64.DEFAULT.
            byte[] decodedExtras = encodedExtras == null ? null : Base64.decode(encodedExtras, 0);

            arrayList.add(new DeliveryContext(backendName, decodedExtras, priority));
        }

        return arrayList;
    }
}
