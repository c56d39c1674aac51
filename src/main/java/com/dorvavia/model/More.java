/*
 * Menu row holding only its display name, fixed when it is built.
 */
package com.dorvavia.model;

/**
 * 列表中的一项菜单
 */
public class More {
    //名称
    private String name;

    public More(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
