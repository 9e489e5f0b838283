/*
 * Holds an island's id, name, background as a string and a status int. There is no constructor, so
 * the ints start at 0 and the strings at null until their setters run.
 */
package com.milenix.wordchallenge.model;

public class IslandModel {
    private int id_island;
    private String nameIsland;
    private String bg_island;
    private int Status;

    public int getId_island() {
        return id_island;
    }

    public void setId_island(int id_island) {
        this.id_island = id_island;
    }

    public String getNameIsland() {
        return nameIsland;
    }

    public void setNameIsland(String nameIsland) {
        this.nameIsland = nameIsland;
    }

    public String getBg_island() {
        return bg_island;
    }

    public void setBg_island(String bg_island) {
        this.bg_island = bg_island;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
