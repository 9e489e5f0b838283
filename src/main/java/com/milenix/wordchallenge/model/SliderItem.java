package com.milenix.wordchallenge.model;

/**
 * One page of the guide: a title, a text and a drawable resource id for its picture.
 */
public class SliderItem {
    private String title;
    private String description;
    /**
     * A drawable resource id. The title and description are plain text, not string resources.
     */
    private int image;

    public SliderItem(String title, String description, int image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }
}
