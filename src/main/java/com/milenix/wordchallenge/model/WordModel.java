/*
 * A serializable word entry. It holds the word text, a short meaning, a level, phonetic text, an
 * audio URL, a hint flag, the list of letter items that make up the word, and a colour pair with a
 * colour code. ItemCharModel and BgItemModel are both Serializable, so a whole WordModel with its
 * letters can be serialized. The class has no logic of its own.
 */
package com.milenix.wordchallenge.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WordModel implements Serializable {

    private int idWord;
    /**
     * Kept apart from word. Setting word does not update it, and nothing here checks that the two
     * match.
     */
    private int lengthWord;
    private String word;
    private String shortMean;
    private int levelWord;
    private String phonetic;
    private String audioUrl;
    private boolean hint;
    /**
     * Starts as an empty list, so the first two constructors never leave it null. The getter
     * returns this same list, so changes made by callers show up here.
     */
    private List<ItemCharModel> listBlockIndex = new ArrayList<>();
    private BgItemModel bgItemModel;
    /**
     * 0 is the default colour code until setCodeColor is called.
     */
    private int codeColor = 0;

    public BgItemModel getBgItemModel() {
        return bgItemModel;
    }

    public void setBgItemModel(BgItemModel bgItemModel) {
        this.bgItemModel = bgItemModel;
    }

    public int getLengthWord() {
        return lengthWord;
    }

    public void setLengthWord(int lengthWord) {
        this.lengthWord = lengthWord;
    }

    public WordModel() {

    }

    /**
     * idWord, lengthWord and codeColor stay 0, and phonetic, audioUrl and bgItemModel stay null.
     */
    public WordModel(String word, String shortMean, int levelWord) {
        this.word = word;
        this.shortMean = shortMean;
        this.levelWord = levelWord;
    }

    /**
     * Stores the caller's list itself rather than a copy. Passing null here makes
     * getListBlockIndex return null.
     */
    public WordModel(String word, boolean hint, List<ItemCharModel> listBlockIndex) {
        this.word = word;
        this.listBlockIndex = listBlockIndex;
        this.hint = hint;
    }

    public int getIdWord() {
        return idWord;
    }

    public void setIdWord(int idWord) {
        this.idWord = idWord;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getshortMean() {
        return shortMean;
    }

    public void setshortMean(String shortMean) {
        this.shortMean = shortMean;
    }

    public int getLevelWord() {
        return levelWord;
    }

    public void setLevelWord(int levelWord) {
        this.levelWord = levelWord;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public List<ItemCharModel> getListBlockIndex() {
        return listBlockIndex;
    }

    /**
     * Replaces the list reference outright. Passing null removes the empty-list default that the
     * field starts with.
     */
    public void setListBlockIndex(List<ItemCharModel> listBlockIndex) {
        this.listBlockIndex = listBlockIndex;
    }

    public boolean isHint() {
        return hint;
    }

    public void setHint(boolean hint) {
        this.hint = hint;
    }

    public int getCodeColor() {
        return codeColor;
    }

    public void setCodeColor(int codeColor) {
        this.codeColor = codeColor;
    }
}
