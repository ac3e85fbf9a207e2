package ddzx.com.three_lib.enums;

/**
 * Who is signed in to the library: a student, a teacher, or a user of the career-planning app
 * (whose wish cards and reports live on the app's own host).
 */
public enum USER_TYPE {
    USER_TYPE_STUDENT(1),
    USER_TYPE_TEACHER(2),
    USER_TYPE_CARRER(3);

    private final int type;

    USER_TYPE(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
