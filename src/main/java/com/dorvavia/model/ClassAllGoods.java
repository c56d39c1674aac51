/*
 * Holds one item listed under a category: its id, title and picture URL, all as public Strings.
 */
package com.dorvavia.model;

import java.io.Serializable;

/**
 * 类下所有商品.
 */
public class ClassAllGoods implements Serializable {

    // 商品id
    public String id;

    //商品名称
    public String title;

    //图片
    public String picUrl;

    public ClassAllGoods(String id, String title, String picUrl) {
        this.id = id;
        this.title = title;
        this.picUrl = picUrl;
    }

    public ClassAllGoods() {
        super();
    }

    @Override
    public String toString() {
        // Lists the three fields; any field left unset by the empty constructor prints as null.
        return "ClassAllGoods [id=" + id + ", title=" + title + ", picUrl="
                + picUrl + "]";
    }


}
