/*
 * Holds one mutable integer error code; data class equality and copying use only that code.
 */
package com.galdero.educationbaselib.api

data class TokenErrror(var code: Int)
