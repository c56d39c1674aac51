/*
 * Holds the detail view of one item: name, viewing address, current, start and increment prices,
 * deposit, status and end time. All eight fields are public Strings, so numeric prices need
 * parsing before any comparison or sum.
 */
package com.dorvavia.model;

/**
 * 商品详情
 *
 */
public class DetailGoods {


    //商品名称
    public String name;

    //看货位置
    public String lookAddress;

    //	当前价或封顶价
    public String currentPrice;

    //	竞标开始价格
    public String startPrice;

    //	加价幅度
    public String changePrice;

    //	保证金
    public String margin;

    //	竞标状态
    public String status;

    //	竞标结束时间
    public String endTime;

    /**
     * The parameter order matches the field declaration order. Every parameter is a String, so a
     * swap still compiles.
     */
    public DetailGoods(String name, String lookAddress, String currentPrice,
                       String startPrice, String changePrice, String margin,
                       String status, String endTime) {
        super();
        this.name = name;
        this.lookAddress = lookAddress;
        this.currentPrice = currentPrice;
        this.startPrice = startPrice;
        this.changePrice = changePrice;
        this.margin = margin;
        this.status = status;
        this.endTime = endTime;
    }

    public DetailGoods() {
        super();
    }

}
