/*
 * A grid cell view that stores its 1-based row and column, its letter and several selection flags.
 * setData must set row and col before getListAround(col_num, row_num) is called. That method
 * builds, once, the flat indexes of the neighbouring cells that fall inside the grid and caches
 * them in listAround. The other members are plain flags and values for outside code to read and
 * write.
 */
package com.milenix.wordchallenge.model;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BlockModel extends LinearLayout {


    /*khai báo biến*/
    private TextView tvCharInBlock;
    private int id;
    int row;
    int col;
    int itemSize;
    private String charWord;
    private boolean changeColor;
    private boolean isSellected;
    private int checkedDone;
    /**
     * Cache of neighbour indexes. It is filled only while it is empty, so it keeps the first grid
     * size it was built with.
     */
    private List<Integer> listAround = new ArrayList<>();
    private List<Integer> listValid = new ArrayList<>();
    /**
     * -1 here means no value has been set yet.
     */
    private int previos = -1;
    private boolean isFirtSelectedWords = false;

    private boolean isCheckUltimateWord = false;
    /**
     * Also starts at -1 as its "not set" value.
     */
    private int previosTestUltimate = -1;

    public int getPreviosTestUltimate() {
        return previosTestUltimate;
    }

    public void setPreviosTestUltimate(int previosTestUltimate) {
        this.previosTestUltimate = previosTestUltimate;
    }

    public boolean isCheckUltimateWord() {
        return isCheckUltimateWord;
    }

    public void setCheckUltimateWord(boolean checkUltimateWord) {
        isCheckUltimateWord = checkUltimateWord;
    }

    public boolean isFirtSelectedWords() {
        return isFirtSelectedWords;
    }

    public void setFirtSelectedWords(boolean firtSelectedWords) {
        isFirtSelectedWords = firtSelectedWords;
    }

    public List<Integer> getListValid() {
        return listValid;
    }

    public void setListValid(List<Integer> listValid) {
        this.listValid = listValid;
    }

    public int getPrevios() {
        return previos;
    }

    public void setPrevios(int previos) {
        this.previos = previos;
    }

    public boolean isSellected() {
        return isSellected;
    }

    public void setSellected(boolean sellected) {
        isSellected = sellected;
    }

    public int getCheckedDone() {
        return checkedDone;
    }

    public void setCheckedDone(int checkedDone) {
        this.checkedDone = checkedDone;
    }

    public TextView getTvCharInBlock() {
        return tvCharInBlock;
    }

    public void setTvCharInBlock(TextView tvCharInBlock) {
        this.tvCharInBlock = tvCharInBlock;
    }
    //kiểm tra block quanh trục toạ độ đang xét có nằm trong vùng của array hay không

    void AddBlockAroundIndex(int col,int row,int col_num,int row_num)
    {

        // The index is row_num * (row - 1) + (col - 1), a 0-based row-major index that uses
        // row_num as the row width. For example, row_num = 4, row = 2 and col = 3 give 8 - 1 - 1 =
        // 6.
        int aroud= row_num * row;
        int dem=row_num-col;
        // The bounds test gets row in its first slot. As a result, row is checked against
        // 1..col_num and col against 1..row_num. Any cell outside those ranges is skipped.
        if(checkAroundBlock(row,col,col_num,row_num)){
            listAround.add(aroud - dem-1);
        }
    }
    public List<Integer> getListAround() {
        return listAround;
    }

    /**
     * Adds up to eight neighbours in this order: left, right, up, down, then the four diagonals. A
     * later call returns the cached list unchanged, even if the sizes it is given differ.
     */
    public List<Integer> getListAround( int col_num, int row_num) {
        if(listAround.size()==0){
            AddBlockAroundIndex(col - 1, row, col_num, row_num);
            AddBlockAroundIndex(col + 1, row, col_num, row_num);
            AddBlockAroundIndex(col, row - 1, col_num, row_num);
            AddBlockAroundIndex(col, row + 1, col_num, row_num);
            AddBlockAroundIndex(col - 1, row - 1, col_num, row_num);
            AddBlockAroundIndex(col + 1, row + 1, col_num, row_num);
            AddBlockAroundIndex(col - 1, row + 1, col_num, row_num);
            AddBlockAroundIndex(col + 1, row - 1, col_num, row_num);

        }
        return listAround;
    }

    boolean checkAroundBlock(int col,int row,int col_num,int row_num)
    {
        if(col >= 1 && col <= col_num && row >=1  && row <= row_num)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean isChangeColor() {
        return changeColor;
    }

    public void setChangeColor(boolean changeColor) {
        this.changeColor = changeColor;
    }


    public BlockModel(Context context) {
        super(context);
    }

    public BlockModel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockModel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public int getItemSize() {
        return itemSize;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setData(int row, int col, int id) {
        this.row = row;
        this.col = col;
        this.id = id;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Returns this class's own id field rather than the id that View stores.
     */
    @Override
    public int getId() {
        return id;
    }

    /**
     * Stores the value only in this class's field. It does not pass the value to View.setId.
     */
    @Override
    public void setId(int id) {
        this.id = id;
    }

    /*Phần setter, getter*/
    public String getCharWord() {
        return charWord;
    }

    public void setCharWord(String charWord) {
        this.charWord = charWord;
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
}
