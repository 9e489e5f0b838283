/*
 * A serializable record of one played match. It holds the word id as text, the level, the island,
 * the play time as text, a star rating, the grid size, the screen id, the round as text and a
 * matched count. It has no logic; values go in through the constructors or setters and come back
 * out through the getters.
 */
package com.milenix.wordchallenge.model;

import java.io.Serializable;

public class DetailMatchModel implements Serializable {
    private int idMatch;
    private String idWord;
    private int level;
    private int island;
    private String timePlayed;
    private int ratingStar;
    private int row;
    private int col;
    private int idScreenPlay;
    private String roundPlay;

    public DetailMatchModel() {

    }

    /**
     * Sets only these five values. idMatch, row, col, idScreenPlay and matched stay 0, and
     * roundPlay stays null until their setters run.
     */
    public DetailMatchModel(String idWord, int level, int island, String timePlayed, int ratingStar) {
        this.idWord = idWord;
        this.level = level;
        this.island = island;
        this.timePlayed = timePlayed;
        this.ratingStar = ratingStar;
    }

    /**
     * Declared after the constructors and starts at 0. It is read and written through getmatched
     * and setmatched.
     */
    private int matched;

    public int getmatched() {
        return matched;
    }

    public void setmatched(int matched) {
        this.matched = matched;
    }

    public String getTimePlayed() {
        return timePlayed;
    }

    public void setTimePlayed(String timePlayed) {
        this.timePlayed = timePlayed;
    }

    public String getIdWord() {
        return idWord;
    }

    public void setIdWord(String idWord) {
        this.idWord = idWord;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIsland() {
        return island;
    }

    public void setIsland(int island) {
        this.island = island;
    }

    public int getRatingStar() {
        return ratingStar;
    }

    public void setRatingStar(int ratingStar) {
        this.ratingStar = ratingStar;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public int getIdScreenPlay() {
        return idScreenPlay;
    }

    public void setIdScreenPlay(int idScreenPlay) {
        this.idScreenPlay = idScreenPlay;
    }

    public int getIdMatch() {
        return idMatch;
    }

    public void setIdMatch(int idMatch) {
        this.idMatch = idMatch;
    }

    public String getRoundPlay() {
        return roundPlay;
    }

    public void setRoundPlay(String roundPlay) {
        this.roundPlay = roundPlay;
    }
}
