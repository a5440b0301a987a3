package app.clientlist

/**
 * The errors a library gives when it refuses to add the member.
 */
class ClientRegisterErrorModel {
    /** One refusal reason, with the title the sheet shows. */
    class ClientRegisterError(val title: String? = null)
}
