/*
 * Holds one agent record as five public string fields. The record is filled either all at once by
 * the full constructor or field by field after the empty one.
 */
package com.dorvavia.model;

public class Agent {

    //id
    public String id;

    //地址
    public String location;

    public String margin;

    //代理人名字
    public String name;

    public String type;


    public Agent(String id, String location, String margin,
                 String name, String type) {
        super();
        this.id = id;
        this.location = location;
        this.margin = margin;
        this.name = name;
        this.type = type;
    }

    public Agent() {
        super();
    }


}
