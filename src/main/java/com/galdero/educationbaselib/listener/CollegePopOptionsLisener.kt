/*
 * Callbacks for the reset and confirm buttons of a popup.
 */
package com.galdero.educationbaselib.listener

interface CollegePopOptionsLisener {
    fun resetAction()
    fun conFirmAction()
}
