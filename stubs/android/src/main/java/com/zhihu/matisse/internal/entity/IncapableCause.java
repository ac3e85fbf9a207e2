// Stand-in for Matisse's IncapableCause (com.zhihu.matisse.internal.entity): why a filter refuses
// a picture. The system picker that the stand-in opens applies no filters, so no cause is shown.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {

    public static final int DIALOG = 1;

    public IncapableCause(int form, String message) {
    }
}
