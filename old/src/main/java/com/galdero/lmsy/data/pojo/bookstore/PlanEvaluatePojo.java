package com.galdero.lmsy.data.pojo.bookstore;

import java.io.Serializable;

/**
 * The user's last evaluation result for a tutor plan; result_status 1 is finished.
 */
public class PlanEvaluatePojo implements Serializable {
    private int result_status;
    private String cover;
    private int type_id;
    private String type_name;

    public int getResult_status() {
        return result_status;
    }

    public String getCover() {
        return cover;
    }

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }
}
