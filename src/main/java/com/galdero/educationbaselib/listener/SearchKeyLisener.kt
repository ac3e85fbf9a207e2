/*
 * Receives entered search keys and a request to clear them.
 */
package com.galdero.educationbaselib.listener

interface SearchKeyLisener {
    fun getSearchKeys(keys:String)
    fun doCleanAction()
}
