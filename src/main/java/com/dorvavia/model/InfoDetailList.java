/*
 * One row of the profile display: an item label and its value, fixed in the constructor and
 * read-only afterwards.
 */
package com.dorvavia.model;

/**
 * 个人资料的一行：项目与内容
 */
public class InfoDetailList {
    //项目
    private String question;
    //内容
    private String anwser;

    public InfoDetailList(String question, String anwser) {
        this.question = question;
        this.anwser = anwser;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnwser() {
        return anwser;
    }
}
