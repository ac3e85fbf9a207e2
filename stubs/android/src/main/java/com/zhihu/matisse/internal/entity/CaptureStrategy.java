// Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity): where camera
// captures would be stored. The system picker that the stand-in opens offers no capture.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
    }
}
