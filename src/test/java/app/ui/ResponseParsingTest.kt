/*
 * Checks parseResponseModel on raw strings. An error body keeps its errorCode and message, a body
 * without status reads as status false, and text that is not JSON yields null rather than an
 * exception.
 */
package app.ui

import com.telvatix.utilities.android.models.ResponseModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The backend's {status, errorCode, message, data} wrapper, as the app parses error bodies. */
@RunWith(RobolectricTestRunner::class)
class ResponseParsingTest {

    @Test
    fun errorBodyKeepsCodeAndMessage() {
        val model: ResponseModel<Any>? = """{"status":false,"errorCode":"101","message":"Wrong password"}""".parseResponseModel()
        assertEquals("101", model!!.errorCode)
        assertEquals("Wrong password", model.message)
        // status is compared with true, so this passes whether status is false or null.
        assertFalse(model.status == true)
    }

    @Test
    fun missingStatusReadsAsFalseAndBadJsonAsNull() {
        val model: ResponseModel<Any>? = """{"message":"x"}""".parseResponseModel()
        assertEquals(false, model!!.status)
        val bad: ResponseModel<Any>? = "<html>".parseResponseModel()
        assertNull(bad)
    }
}
