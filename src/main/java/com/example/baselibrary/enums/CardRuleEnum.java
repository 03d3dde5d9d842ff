/*
 * Pairs each card rule with a type code, a title and a drawable id. getResByType scans values()
 * for type matches, while getImgRes returns a fixed list. The setters change the enum constants
 * themselves, which exist once per process, so a change is seen by every caller.
 */
package com.example.baselibrary.enums;

import com.example.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

public enum CardRuleEnum {
    RULE1("0", "追尾", R.drawable.test),
    RULE2("1", "交通信号灯", R.drawable.test1);

    private int res;
    private String title;
    private String type;

    /**
     * The parameter order is type, title, res, which differs from the field declaration order. The
     * constants above follow the parameter order.
     */
    CardRuleEnum(String type, String title, int res) {
        this.res = res;
        this.title = title;
        this.type = type;
    }

    /**
     * This list is written by hand and does not read values(). A new constant must also be added
     * here, in declaration order, to appear.
     */
    public static List<Integer> getImgRes() {
        List<Integer> resIds = new ArrayList<>();
        resIds.add(R.drawable.test);
        resIds.add(R.drawable.test1);
        return resIds;
    }

    /**
     * The match ignores case and collects every constant with that type. "0" gives
     * [R.drawable.test], and "2" gives an empty list. A null argument also gives an empty list,
     * because equalsIgnoreCase(null) returns false.
     */
    public static List<Integer> getResByType(String type) {
        List<Integer> resIds = new ArrayList<>();
        for (CardRuleEnum e : values()) {
            if (e.getType().equalsIgnoreCase(
                   type)) {
                resIds.add(e.getRes());
            }
        }
        return resIds;
    }

    public int getRes() {
        return res;
    }

    /**
     * This sets the field on the shared constant, so later calls to getResByType return the new
     * id.
     */
    public void setRes(int res) {
        this.res = res;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
