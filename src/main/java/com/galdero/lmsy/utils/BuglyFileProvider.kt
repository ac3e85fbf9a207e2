/*
 * Empty subclass of androidx FileProvider; all behavior comes from the base class.
 */
package com.galdero.lmsy.utils

import androidx.core.content.FileProvider

class BuglyFileProvider : FileProvider() {

}
