/*
 * Holds the limit, length and level values for one word condition, each set by the constructor and
 * changeable through setters.
 */
package com.milenix.wordchallenge.model;

public class ConditionWordModel {
    private int lengthWord;
    private int limitWord;
    private int level;

    /**
     * The argument order is limit, then length, then level. This differs from the order of the
     * fields.
     */
    public ConditionWordModel(int limitWord, int lengthWord, int level) {
        this.limitWord = limitWord;
        this.lengthWord = lengthWord;
        this.level = level;
    }

    public int getlimitWord() {
        return limitWord;
    }

    public void setlimitWord(int limitWord) {
        this.limitWord = limitWord;
    }

    public int getLengthWord() {
        return lengthWord;
    }

    public void setLengthWord(int lengthWord) {
        this.lengthWord = lengthWord;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
