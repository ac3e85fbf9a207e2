package ddzx.com.three_lib.beas;

import java.io.Serializable;
import java.util.List;

/**
 * A major category with its classes, each class with its majors.
 */
public class MajorLevelInfo implements Serializable {
    public String majorTypeName;
    public List<MajorClass> child;

    /** A class of majors, open (its majors shown) or closed. */
    public static class MajorClass implements Serializable {
        public String majorTypeName;
        public List<MajorInfo> child;
        public boolean isOpen;
    }
}
