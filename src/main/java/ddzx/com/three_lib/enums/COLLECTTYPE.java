package ddzx.com.three_lib.enums;

/**
 * What a collected item is, as the collect list's collect_type carries it.
 */
public enum COLLECTTYPE {
    COLLECT_TYPE_NORMAL_QUESTION(1),
    COLLECT_TYPE_ASK_QUESTION(2),
    COLLECT_TYPE_VIDEO_ELSE(3);

    private final int type;

    COLLECTTYPE(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
