/*
 * Receives one search result from the server: id, mode, picture, start date and time, status,
 * price suffix and title. startPrice is a Double, unlike the String prices of the other goods
 * models, so it can be null and must be checked before unboxing.
 */
package com.dorvavia.model;

import java.io.Serializable;

/**
 * 搜索的实体类,接收服务器端返回的值.
 */
public class SearchGoods implements Serializable {


    //拍品id
    public String id;

    //拍品类型
    public String mode;

    //图片
    public String picUrl;

    //拍品日期
    public String startDate;

    //拍品价格
    public Double startPrice;

    //拍品时间
    public String startTime;

    //开拍 预告
    public String status;

    //当前价格的后缀  2分钟竞标是 元
    public String symbol;

    //商品名称
    public String title;

    /**
     * The parameter order follows the field declarations, with the Double startPrice fifth. The
     * other eight parameters are Strings and can be swapped without a compile error.
     */
    public SearchGoods(String id, String mode, String picUrl, String startDate,
                       Double startPrice, String startTime, String status, String symbol,
                       String title) {
        super();
        this.id = id;
        this.mode = mode;
        this.picUrl = picUrl;
        this.startDate = startDate;
        this.startPrice = startPrice;
        this.startTime = startTime;
        this.status = status;
        this.symbol = symbol;
        this.title = title;
    }

    public SearchGoods() {
        super();
    }


}
