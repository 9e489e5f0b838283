/*
 * One letter of a word, stored as a string, with a hint flag, a result index and its background
 * and border colours.
 */
package com.milenix.wordchallenge.model;

import java.io.Serializable;

public class ItemCharModel implements Serializable {
    private String textChar;
    private boolean hintChar;
    private int indexResult;
    private BgItemModel colorBgChar;
    /**
     * Only the text and hint flag are set here. indexResult stays 0 and colorBgChar stays null
     * until their setters are called.
     */
    public ItemCharModel(String textChar, boolean hintChar) {
        this.textChar = textChar;
        this.hintChar = hintChar;
    }

    public BgItemModel getColorBgChar() {
        return colorBgChar;
    }

    public void setColorBgChar(BgItemModel colorBgChar) {
        this.colorBgChar = colorBgChar;
    }

    public int getIndexResult() {
        return indexResult;
    }

    public void setIndexResult(int indexResult) {
        this.indexResult = indexResult;
    }

    public String getTextChar() {
        return textChar;
    }

    public void setTextChar(String textChar) {
        this.textChar = textChar;
    }

    public boolean isHintChar() {
        return hintChar;
    }

    public void setHintChar(boolean hintChar) {
        this.hintChar = hintChar;
    }
}
