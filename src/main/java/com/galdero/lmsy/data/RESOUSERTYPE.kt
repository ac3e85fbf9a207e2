package com.galdero.lmsy.data

/**
 * The kinds of resource a right is held on (resource_type of user.rights.* and RightFeature):
 * a tutor consultation (IM), a service feature such as orientation or wish, an evaluation (test).
 */
enum class RESOUSERTYPE(val type: String) {
    RESOUSER_TYPE_IM("2"),
    RESOUSER_TYPE_SERVICE("3"),
    RESOUSER_TYPE_TEST("4")
}
