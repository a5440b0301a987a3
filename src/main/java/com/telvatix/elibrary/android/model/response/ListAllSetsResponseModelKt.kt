/*
 * Declares an empty class with no fields, members or behaviour.
 */
package com.telvatix.elibrary.android.model.response

class ListAllSetsResponseModelKt
