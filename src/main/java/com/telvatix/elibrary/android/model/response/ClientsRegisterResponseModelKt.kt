/*
 * Declares an empty class with no fields or methods.
 */
package com.telvatix.elibrary.android.model.response

class ClientsRegisterResponseModelKt {
}
