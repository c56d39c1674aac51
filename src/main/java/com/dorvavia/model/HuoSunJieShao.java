/*
 * Holds the goods-damage description of one item: quantity, unit, manufacturer, size, damage,
 * disposal mode, delivery and introduction. All eight fields are public Strings.
 */
package com.dorvavia.model;

/**
 * 货损说明.
 *
 */
public class HuoSunJieShao {


    //数量
    public String num;

    //	单位
    public String unit;

    //	厂商信息
    public String manufacturer;

    //	 生产日期
    public String size;

    //	货损情况
    public String damage;

    //	货损处理方式
    public String damageDisposeMode;

    //	提货方式
    public String delivery;

    //简介
    public String introduce;

    /**
     * damage comes last in the parameter list, after introduce, although the field is declared
     * before damageDisposeMode. Every parameter is a String, so a misordered call still compiles.
     */
    public HuoSunJieShao(String num, String unit, String manufacturer,
                         String size, String damageDisposeMode, String delivery,
                         String introduce, String damage) {
        super();
        this.num = num;
        this.unit = unit;
        this.manufacturer = manufacturer;
        this.size = size;
        this.damageDisposeMode = damageDisposeMode;
        this.delivery = delivery;
        this.introduce = introduce;
        this.damage = damage;
    }

    public HuoSunJieShao() {
        super();
    }


}
