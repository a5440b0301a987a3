/*
 * Declares how to read a token directly or as a Task, and how to delete it.
 */
package app.token;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {

    void deleteToken();

    String getToken();

    Task<String> getTokenTask();
}
