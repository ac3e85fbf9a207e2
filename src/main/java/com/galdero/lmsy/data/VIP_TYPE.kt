/*
 * Enum that maps VIP status to integer codes: VIP is 1, NOT_VIP is 0.
 */
package com.galdero.lmsy.data

enum class VIP_TYPE(val type: Int) {
    VIP(1),
    NOT_VIP(0),


}
