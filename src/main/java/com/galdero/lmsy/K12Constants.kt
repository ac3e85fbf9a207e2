package com.galdero.lmsy

/**
 * Hosts of the three server environments and the shared preference keys. The environment is
 * hostType (restored from "save_host_type" at start, picked on the login screen in debug builds).
 * The system property k12.host, e.g. "127.0.0.1:8080", stands in for the API host of every
 * environment, so the app can be pointed at a server on this machine.
 */
object K12Constants {

    enum class HOST_TYPE(val domain: String) {
        HOST_TYPE_DVE("dev.k12.example"),
        HOST_TYPE_TEST("test.k12.example"),
        HOST_TYPE_ONLINE("k12.example")
    }

    /**
     * Events sent to a running mini program.
     */
    enum class AppSendType(val methodName: String) {
        PAY_SUCCESS("pay_success")
    }

    const val SP_SAVE_IM_ACCID = "save_im_accid"
    const val SP_SAVE_IM_TOKEM = "save_im_token"
    const val SP_SAVE_CUSTOME_IM_ACCID = "save_custome_im_accid"
    const val SP_SAVE_UID = "save_uid"
    const val SP_LASTORDER_KEY = "last_order"

    @set:JvmName("changeHostType")
    var hostType = HOST_TYPE.HOST_TYPE_ONLINE

    /**
     * The host chosen by its index in R.array.host_choose; an unknown index is the online host.
     */
    fun getHostType(index: Int) = HOST_TYPE.values().getOrElse(index) { HOST_TYPE.HOST_TYPE_ONLINE }

    fun setHostType(type: HOST_TYPE) {
        hostType = type
    }

    val LOCAL_HOST: String?
        get() = System.getProperty("k12.host")

    val API_HOST_DOMAIN_K12: String
        get() = hostType.domain

    val API_HOST_K12: String
        get() = LOCAL_HOST ?: "api.$API_HOST_DOMAIN_K12"

    val API_HOST_DOMAIN_GALDERO: String
        get() = "galdero.example"

    val PAY_HOST_K12: String
        get() = "pay.$API_HOST_DOMAIN_K12"

    val PAY_HOST_K12_SHARE_FRIENDS: String
        get() = "https://share.$API_HOST_DOMAIN_K12/invite?uuid="

    val PRIVATE_DEAL_HOST_K12: String
        get() = "https://$API_HOST_DOMAIN_K12/deal/privacy.html"

    val SERVICE_DEAL_HOST_K12: String
        get() = "https://$API_HOST_DOMAIN_K12/deal/service.html"
}
