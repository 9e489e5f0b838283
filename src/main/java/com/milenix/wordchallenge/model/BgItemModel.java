/*
 * Holds a background and a border value for one item, plus an optional id. It implements
 * Serializable so it can travel inside the serializable ItemCharModel and WordModel. All three
 * values are plain ints set through constructors or setters.
 */
package com.milenix.wordchallenge.model;

import java.io.Serializable;

public class BgItemModel implements Serializable {
    private int bgBorderItem;
    private int bgItem;

    private int idItem;

    public BgItemModel() {

    }
    /**
     * Leaves idItem at 0. Note that the arguments come background first and border second, which
     * is the reverse of the field order above.
     */
    public BgItemModel(int bgItem, int bgBorderItem) {
        this.bgItem = bgItem;
        this.bgBorderItem = bgBorderItem;
    }

    public BgItemModel(int bgItem, int bgBorderItem, int idItem) {
        this.bgItem = bgItem;
        this.bgBorderItem = bgBorderItem;
        this.idItem = idItem;
    }

    public int getIdItem() {
        return idItem;
    }

    public void setIdItem(int idItem) {
        this.idItem = idItem;
    }

    public int getBgItem() {
        return bgItem;
    }

    public void setBgItem(int bgItem) {
        this.bgItem = bgItem;
    }

    public int getBgBorderItem() {
        return bgBorderItem;
    }

    public void setBgBorderItem(int bgBorderItem) {
        this.bgBorderItem = bgBorderItem;
    }
}
