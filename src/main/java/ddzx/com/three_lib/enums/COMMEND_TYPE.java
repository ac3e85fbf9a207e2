package ddzx.com.three_lib.enums;

/**
 * How a recommended item opens (its commend_type): a question, an asked question, a course video,
 * another video, or an eight-speech video.
 */
public enum COMMEND_TYPE {
    COMMEND_TYPE_NORMAL_QUESTION("1"),
    COMMEND_TYPE_ASK("2"),
    COMMEND_TYPE_COURSE_VIDEO("3"),
    COMMEND_TYPE_NORMAL_OTHER_VIDEO("4"),
    COMMEND_TYPE_EIGTH_SPEECH("5");

    private final String type;

    COMMEND_TYPE(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
