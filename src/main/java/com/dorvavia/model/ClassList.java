/*
 * Top level of a three-level category tree: each ClassList owns a list of ClassListDetail, and
 * each of those owns a list of ClassListDetailDeep. Fields are package-private and are reached
 * through getters and setters outside the package.
 */
package com.dorvavia.model;

import java.util.List;

/**
 * 类列表
 * 最顶级.
 */

public class ClassList {

    //id
    long id;

    //类名
    String name;

    //类列表细节
    List<ClassListDetail> details;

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

    public List<ClassListDetail> getDetails() {
        return details;
    }

    /**
     * Stores the caller's list reference as given; the list is not copied.
     */
    public void setDetails(List<ClassListDetail> details) {
        this.details = details;
    }

    @Override
    public String toString() {
        // Printing details calls the list's toString, which prints each ClassListDetail and so
        // each deeper level too. A null list prints as "null".
        return "ClassList [id=" + id + ", name=" + name + ", details=" + details
                + "]";
    }

    public ClassList(long id, String name, List<ClassListDetail> details) {
        super();
        this.id = id;
        this.name = name;
        this.details = details;
    }

    public ClassList() {
        super();
    }
}
