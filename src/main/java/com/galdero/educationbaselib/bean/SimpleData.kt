/*
 * Serializable holder of a collect flag and one coordinate pair, both coordinates defaulting to
 * 0.0.
 */
package com.galdero.educationbaselib.bean

import java.io.Serializable

data class SimpleData(val is_collect:Int
                      ,val latitude: Double = 0.0
                      ,val longitude: Double = 0.0
                      ): Serializable
