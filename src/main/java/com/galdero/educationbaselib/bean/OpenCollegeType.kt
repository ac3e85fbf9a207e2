/*
 * Wraps a mutable type string and is Serializable; not being a data class, it compares by
 * identity.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

class OpenCollegeType(
    var type: String) : Serializable
