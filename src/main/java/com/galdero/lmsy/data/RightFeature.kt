/*
 * Mutable, Java-serializable record that ties a goods_id to a resource by resource_type and
 * resource_id.
 */
package com.galdero.lmsy.data

import java.io.Serializable

/**
 * Only right_number has a default, 0, so callers may omit it.
 */
data class RightFeature(
        var id: String,
        var goods_id: Int,
        var key: String,
        var resource_type: String,
        var resource_id: String,
        var privilege: Int,
        var right_number: Int = 0) : Serializable
