package app.provider

import app.api.MemberService
import app.network.NetworkClients

/** The signed-in member's service (profile, devices, password, logout). */
object AuthApiProvider {
    @JvmStatic
    val memberService: MemberService
        get() = NetworkClients.createService(MemberService::class.java)
}
