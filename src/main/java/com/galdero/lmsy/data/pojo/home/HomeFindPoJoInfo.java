/*
 * Serializable wrapper pairing an int code with a list of HomeListPojo blocks, both public and
 * unset until assigned.
 */
package com.galdero.lmsy.data.pojo.home;

import java.io.Serializable;
import java.util.List;

public class HomeFindPoJoInfo implements Serializable {

    public int code;
    public List<HomeListPojo> data;

}
