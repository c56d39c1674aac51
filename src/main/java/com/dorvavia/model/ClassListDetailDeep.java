/*
 * Category entry holding an id and a name, with getters, setters and a toString listing both
 * fields. The no-argument constructor leaves id at 0 and name null for code that fills them
 * through the setters.
 */
package com.dorvavia.model;

/**
 * 类列表细节的细节.
 */
public class ClassListDetailDeep {
    /**
     * The third level of the category tree, under ClassListDetail.
     */
    private long id;
    private String name;
    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public ClassListDetailDeep(long id, String name) {
        super();
        this.id = id;
        this.name = name;
    }
    public ClassListDetailDeep() {
        super();
    }
    @Override
    public String toString() {
        return "ClassListDetailDeep [id=" + id + ", name=" + name + "]";
    }
}
