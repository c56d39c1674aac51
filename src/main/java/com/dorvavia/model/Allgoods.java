/*
 * Holds one auction item for a goods list: id, title, picture URL, end date, mode, prices, price
 * suffix and status. Every field is a public String, so prices must be parsed before any
 * arithmetic.
 */
package com.dorvavia.model;

import java.io.Serializable;

/**
 * Every field is a String, so instances can go through Java serialization, for example as an
 * Intent extra.
 */
public class Allgoods implements Serializable {


    //拍品id
    public String id;

    //拍品名称
    public String title;

    //图片
    public String picUrl;

    //拍品截止日期
    public String endDate;

    //    拍品类型 2分钟竞标
    public String mode;

    //当前价
    public String currentPrice;

    //    总价或单价
    public String totalPrice;

    //当前价格的后缀  2分钟竞标是 元
    public String symbol;

    //开拍 or 预告
    public String status;

    /**
     * The arguments are assigned in the same order as the fields are declared. Most neighbours are
     * Strings, so swapping two of them still compiles.
     */
    public Allgoods(String id, String title, String picUrl, String endDate,
                    String mode, String currentPrice, String totalPrice,
                    String symbol, String status) {
        super();
        this.id = id;
        this.title = title;
        this.picUrl = picUrl;
        this.endDate = endDate;
        this.mode = mode;
        this.currentPrice = currentPrice;
        this.totalPrice = totalPrice;
        this.symbol = symbol;
        this.status = status;
    }

    public Allgoods() {
        super();
    }

    /**
     * Lists all nine fields in declaration order; unset fields print as null.
     */
    @Override
    public String toString() {
        return "Allgoods [id=" + id + ", title=" + title + ", picUrl="
                + picUrl + ", endDate=" + endDate + ", mode=" + mode
                + ", currentPrice=" + currentPrice + ", totalPrice="
                + totalPrice + ", symbol=" + symbol + ", status=" + status
                + "]";
    }


}
