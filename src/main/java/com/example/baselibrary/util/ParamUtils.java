/*
 * Builder that collects name/value pairs in insertion order for IntentUtils.startAtyWithParams.
 * put chains and keeps duplicate names rather than replacing them. create returns the builder's
 * own list, so later puts still show up in it.
 */
package com.example.baselibrary.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面跳转参数：ParamUtils.build().put(k, v).create()
 */
public class ParamUtils {
    private final List<NameValue> values = new ArrayList<>();

    public static ParamUtils build() {
        return new ParamUtils();
    }

    public ParamUtils put(String name, Object value) {
        values.add(new NameValue(name, value));
        return this;
    }

    public List<NameValue> create() {
        return values;
    }

    public static class NameValue {
        public final String name;
        public final Object value;

        public NameValue(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }
}
