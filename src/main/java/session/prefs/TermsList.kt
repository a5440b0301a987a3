/*
 * Captures the generic type List<String> so Gson can deserialise accepted-terms lists.
 */
package session.prefs

import com.google.gson.reflect.TypeToken

class TermsList : TypeToken<List<String>>()
