/*
 * One node of the service category tree. The children field nests the same type, so a second-level
 * category holds its third-level ones. Server fields have getters only; just num and singMoney
 * have setters, so the chosen count and subtotal live on the same Serializable object that is
 * listed and put into Intents.
 */
package com.garderio.repairclient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A service sub-category; its children are the third level. num and singMoney also hold the
 * package screen's chosen count and subtotal.
 */
public class ChildrenType implements Serializable {
    private int id;
    private String type_name;
    private String type_img;
    private String path;
    private String platform_path;
    private String is_meet;
    private int category;
    private List<ChildrenType> children;
    private double price;
    private double increase_than;
    /**
     * num and singMoney start at 0, so an untouched item counts as not chosen and has no subtotal.
     */
    private int num;
    private double singMoney;

    public int getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType_img() {
        return type_img;
    }

    public String getPath() {
        return path;
    }

    public String getPlatform_path() {
        return platform_path;
    }

    public String getIs_meet() {
        return is_meet;
    }

    public int getCategory() {
        return category;
    }

    public List<ChildrenType> getChildren() {
        return children;
    }

    public double getPrice() {
        return price;
    }

    public double getIncrease_than() {
        return increase_than;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getSingMoney() {
        return singMoney;
    }

    public void setSingMoney(double singMoney) {
        this.singMoney = singMoney;
    }
}
