/*
 * Holds one static archive-permission flag, which is true by default until setArchivePermission
 * replaces it.
 */
package com.netease.nim.uikit.k12.config;

public class IMPermission {

    private static boolean archivePermission = true;

    public static boolean hasArchivePermission() {
        return archivePermission;
    }

    public static void setArchivePermission(boolean archivePermission) {
        IMPermission.archivePermission = archivePermission;
    }
}
