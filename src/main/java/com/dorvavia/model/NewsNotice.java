/*
 * News or notice record whose public fields are read directly; the no-argument constructor leaves
 * all of them null.
 */
package com.dorvavia.model;

import java.io.Serializable;

/**
 * 新闻或公告的一条（列表与详情共用）。Serializable，在 Intent 中以 "nn" 传递。
 */
public class NewsNotice implements Serializable {

    //新闻或公告id
    public Long id;

    //标题
    public String title;

    //发布时间
    public String happenDate;

    //内容，HTML
    public String content;

    public NewsNotice() {
        super();
    }

    /**
     * Returns the boxed id, which is null until set.
     */
    public Long getId() {
        return id;
    }
}
