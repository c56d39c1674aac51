/*
 * Middle level of the category tree: it holds an id, a name and a list of ClassListDetailDeep
 * entries below it. All fields are private and reached through getters and setters.
 */
package com.dorvavia.model;

import java.util.List;

/**
 * 类列表细节.
 */
public class ClassListDetail {

    private long id;

    private String name;

    private List<ClassListDetailDeep> details;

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

    public List<ClassListDetailDeep> getDetails() {
        return details;
    }

    /**
     * Stores the given list reference without copying it, so later changes made through the
     * caller's list show up here.
     */
    public void setDetails(List<ClassListDetailDeep> details) {
        this.details = details;
    }

    public ClassListDetail(long id, String name, List<ClassListDetailDeep> details) {
        super();
        this.id = id;
        this.name = name;
        this.details = details;
    }

    public ClassListDetail() {
        super();
    }

    @Override
    public String toString() {
        // Nested entries are printed through the list's toString, which calls each
        // ClassListDetailDeep's own toString.
        return "ClassListDetail [id=" + id + ", name=" + name + ", details="
                + details + "]";
    }

}
