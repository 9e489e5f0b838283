/*
 * Describes one play screen: its id, grid row and column counts, a total count, a status and the
 * island it belongs to. There is no constructor, so every field starts at 0 until its setter runs.
 */
package com.milenix.wordchallenge.model;

public class ScreenPlayModel {
    private int idScreenPlay;
    private int row;
    private int col;
    private int sumOccurren;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Declared after the status accessors that use it. Field order has no effect in Java.
     */
    private int status;
    private int island;

    public int getIdScreenPlay() {
        return idScreenPlay;
    }

    public void setIdScreenPlay(int idScreenPlay) {
        this.idScreenPlay = idScreenPlay;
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

    public int getSumOccurren() {
        return sumOccurren;
    }

    public void setSumOccurren(int sumOccurren) {
        this.sumOccurren = sumOccurren;
    }

    public int getIsland() {
        return island;
    }

    public void setIsland(int island) {
        this.island = island;
    }
}
