/*
 * Builds a fixed two-level category tree in memory and answers lookups against its top level.
 * getCategrayOneList returns the tree from initCategryRelease, rebuilt on each call, so callers
 * get fresh objects and changes to one result never reach the next. getCategrayName maps a code to
 * a name, getCategrayType checks whether a name exists, and getFindType returns the code stored on
 * the first entry. All three scan only the top-level list and never descend into the categrayTwo
 * children.
 */
package com.galdero.lmsy.data.fake;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CatergrayData {
    /**
     * Each call allocates a new list of five top-level entries that hold fifteen children in
     * total.
     */
    public static List<CategrayOne> getCategrayOneList() {
        return initCategryRelease();
    }

    private static List<CategrayOne> initCategry() {
        List<CategrayOne> categrayOnes = new ArrayList<>();
        CategrayOne categrayOne1 = new CategrayOne("发现", "100");
        List<CategrayOne> categrayTwolist = new ArrayList<>();
        categrayTwolist.add(new CategrayOne("推荐","104", "116",true));
        categrayTwolist.add(new CategrayOne("选课", "104","105"));
        categrayTwolist.add(new CategrayOne("升学", "104","106"));
        categrayTwolist.add(new CategrayOne("志愿填报", "104","107"));
        CategrayOne categrayTwo1 = new CategrayOne("新高考", "104", categrayTwolist);

        List<CategrayOne> categrayTwolist2 = new ArrayList<>();
        categrayTwolist2.add(new CategrayOne("推荐","108", "117",true));
        categrayTwolist2.add(new CategrayOne("自我认知","108", "109"));
        categrayTwolist2.add(new CategrayOne("探索外部世界","108", "110"));
        categrayTwolist2.add(new CategrayOne("自我管理","108", "111"));
        CategrayOne categrayTwo2 = new CategrayOne("生涯规划", "108", categrayTwolist2);


        List<CategrayOne> categrayTwolist3 = new ArrayList<>();
        categrayTwolist3.add(new CategrayOne("推荐","112", "118",true));
        categrayTwolist3.add(new CategrayOne("高考快讯", "112","113"));
        categrayTwolist3.add(new CategrayOne("招考政策", "112","114"));
        categrayTwolist3.add(new CategrayOne("地域政策", "112","115"));
        CategrayOne categrayTwo3 = new CategrayOne("高考要闻", "112", categrayTwolist3);

        List<CategrayOne> categrayTwolist4 = new ArrayList<>();
        categrayTwolist4.add(new CategrayOne("推荐","101","119", true));
        categrayTwolist4.add(new CategrayOne("亲子理解","101","102"));
        categrayTwolist4.add(new CategrayOne("亲子沟通","101", "103"));
        CategrayOne categrayTwo4 = new CategrayOne("父母必读", "101", categrayTwolist4);

        categrayOnes.add(categrayOne1);
        categrayOnes.add(categrayTwo1);
        categrayOnes.add(categrayTwo2);
        categrayOnes.add(categrayTwo3);
        categrayOnes.add(categrayTwo4);
        return categrayOnes;
    }

    /**
     * Entry 0 stores its code in parentCode (two-argument constructor) and has no children.
     * Entries 1 to 4 store theirs in code and carry children whose parentCode equals that code;
     * for example, the 新高考 group has code "203" and children "209" to "212". The first child of
     * each group is the only one with isCommend set to true.
     */
    private static List<CategrayOne> initCategryRelease() {
        List<CategrayOne> categrayOnes = new ArrayList<>();
        CategrayOne categrayOne1 = new CategrayOne("发现", "201");
        List<CategrayOne> categrayTwolist = new ArrayList<>();
        categrayTwolist.add(new CategrayOne("推荐","203", "209",true));
        categrayTwolist.add(new CategrayOne("选课", "203","210"));
        categrayTwolist.add(new CategrayOne("升学", "203","211"));
        categrayTwolist.add(new CategrayOne("志愿填报", "203","212"));
        CategrayOne categrayTwo1 = new CategrayOne("新高考", "203", categrayTwolist);

        List<CategrayOne> categrayTwolist2 = new ArrayList<>();
        categrayTwolist2.add(new CategrayOne("推荐","204", "213",true));
        categrayTwolist2.add(new CategrayOne("自我认知","204", "214"));
        categrayTwolist2.add(new CategrayOne("探索外部世界","204", "215"));
        categrayTwolist2.add(new CategrayOne("自我管理","204", "216"));
        CategrayOne categrayTwo2 = new CategrayOne("生涯规划", "204", categrayTwolist2);


        List<CategrayOne> categrayTwolist3 = new ArrayList<>();
        categrayTwolist3.add(new CategrayOne("推荐","205", "217",true));
        categrayTwolist3.add(new CategrayOne("高考快讯", "205","218"));
        categrayTwolist3.add(new CategrayOne("招考政策", "205","219"));
        categrayTwolist3.add(new CategrayOne("地域政策", "205","220"));
        CategrayOne categrayTwo3 = new CategrayOne("高考要闻", "205", categrayTwolist3);

        List<CategrayOne> categrayTwolist4 = new ArrayList<>();
        categrayTwolist4.add(new CategrayOne("推荐","202","208", true));
        categrayTwolist4.add(new CategrayOne("亲子理解","202","206"));
        categrayTwolist4.add(new CategrayOne("亲子沟通","202", "207"));
        CategrayOne categrayTwo4 = new CategrayOne("父母必读", "202", categrayTwolist4);

        categrayOnes.add(categrayOne1);
        categrayOnes.add(categrayTwo1);
        categrayOnes.add(categrayTwo2);
        categrayOnes.add(categrayTwo3);
        categrayOnes.add(categrayTwo4);
        return categrayOnes;
    }

    /**
     * Entry 0 is matched on parentCode because its code is null; the other entries are matched on
     * code because their parentCode is null and TextUtils.isEmpty treats null as empty. For
     * example, "204" returns 生涯规划 and "201" returns 发现, while a child code such as "213" falls
     * through to the fallback string, as does a null code.
     */
    public static String getCategrayName(String code) {
        for (CategrayOne categrayOne : getCategrayOneList()) {
            if (!TextUtils.isEmpty(categrayOne.getParentCode())) {
                if (categrayOne.getParentCode().equals(code)) {
                    return categrayOne.getName();
                }
                continue;
            }
            if (!TextUtils.isEmpty(categrayOne.getCode())) {
                if (categrayOne.getCode().equals(code)) {
                    return categrayOne.getName();
                }
            }
        }
        return "未知入口";
    }

    /**
     * Returns parentName itself when a top-level entry has exactly that name, and the fallback
     * otherwise, so the result is always either the input or "未知入口". For example, 高考要闻 comes back
     * unchanged, while a child name such as 选课 gets the fallback because children are not
     * searched.
     */
    public static String getCategrayType(String parentName) {
        for (CategrayOne categrayOne : getCategrayOneList()) {
            if (!TextUtils.isEmpty(categrayOne.getParentCode())) {
                if (categrayOne.getName().equals(parentName)) {
                    return categrayOne.getName();
                }
                continue;
            }
            if (!TextUtils.isEmpty(categrayOne.getCode())) {
                if (categrayOne.getName().equals(parentName)) {
                    return categrayOne.getName();
                }
            }
        }
        return "未知入口";
    }

    /**
     * Reads parentCode of entry 0, the only top-level entry that has one, which gives "201" with
     * the current data.
     */
    public static String getFindType() {
        return getCategrayOneList().get(0).getParentCode();
    }
}
