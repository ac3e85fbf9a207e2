package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * The envelope of the library's answers: code (1 is success), msg, and the data.
 */
public class CollegeResponse<T> implements Serializable {
    public int code;
    public String msg;
    public T data;
}
