/*
 * Outcome of an exam upload: code, message, data text, uploadId, a finish flag and a stage type.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public class CourseExamResult implements Serializable{
    public int code;
    public String msg;
    public String data;
    public String uploadId;//pk
    public boolean isFinish;//获取reportid成功了
    public int type; //1-开始提交 2-结果查看 3 - 错误
}
