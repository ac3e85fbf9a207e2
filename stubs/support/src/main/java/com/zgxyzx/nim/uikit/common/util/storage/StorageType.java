// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.common.util.storage;

/** The folder a file is written to, under the app's cache. */
public enum StorageType {
    TYPE_TEMP("temp/"),
    TYPE_IMAGE("image/");

    final String folder;

    StorageType(String folder) {
        this.folder = folder;
    }
}
