/*
 * Reads ScreenPlay board rows (id, row, col, status, sumOccurren, island) and counts plays of a
 * board. Status counts how often a board has been used, and `sumOccurren` is its limit.
 * `getScreenPlayWhereIsland` returns a board only while status < sumOccurren, `UpdateStatus`
 * raises status by one, and DetailMatchHelper's join applies the same test. `SumLevel` adds up the
 * limits across an island's boards.
 */
package com.milenix.wordchallenge.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.milenix.wordchallenge.model.ScreenPlayModel;

import java.util.ArrayList;
import java.util.List;

public class ScreenPlayHelper {
    private SQLiteDatabase sqLiteDatabase;
    private List<ScreenPlayModel> listScreenPlayModel;

    public ScreenPlayHelper(SQLiteDatabase sqLiteDatabase) {
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /**
     * Returns the board with the given id, with every column mapped. The list is empty when no
     * such id exists.
     */
    public List<ScreenPlayModel> getScreenPlay(int ScreenPlayId) {
        listScreenPlayModel = new ArrayList<>();
        String QUERY = "SELECT *FROM ScreenPlay"
                + " Where "
                + "ScreenPlay.id"
                + "=" + ScreenPlayId;
        Cursor cursor = sqLiteDatabase.rawQuery(QUERY, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ScreenPlayModel screenPlayModel = new ScreenPlayModel();
                screenPlayModel.setIdScreenPlay(cursor.getInt(cursor.getColumnIndex("id")));
                screenPlayModel.setRow(cursor.getInt(cursor.getColumnIndex("row")));
                screenPlayModel.setCol(cursor.getInt(cursor.getColumnIndex("col")));
                screenPlayModel.setSumOccurren(cursor.getInt(cursor.getColumnIndex("sumOccurren")));
                screenPlayModel.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                screenPlayModel.setIsland(cursor.getInt(cursor.getColumnIndex("island")));
                listScreenPlayModel.add(screenPlayModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listScreenPlayModel;
    }
    /**
     * Filters by board id, the parameter, and returns that board only while its status is below
     * `sumOccurren`. For example, status 3 with `sumOccurren` 3 yields an empty list.
     */
    public List<ScreenPlayModel> getScreenPlayWhereIsland(int ScreenPlayId) {
        listScreenPlayModel = new ArrayList<>();
        String QUERY = "SELECT *FROM ScreenPlay"
                + " Where "
                + "ScreenPlay.id"
                + "=" + ScreenPlayId
                +" AND status<sumOccurren"
                +" Limit 1";
        Cursor cursor = sqLiteDatabase.rawQuery(QUERY, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ScreenPlayModel screenPlayModel = new ScreenPlayModel();
                screenPlayModel.setIdScreenPlay(cursor.getInt(cursor.getColumnIndex("id")));
                screenPlayModel.setRow(cursor.getInt(cursor.getColumnIndex("row")));
                screenPlayModel.setCol(cursor.getInt(cursor.getColumnIndex("col")));
                screenPlayModel.setSumOccurren(cursor.getInt(cursor.getColumnIndex("sumOccurren")));
                screenPlayModel.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                screenPlayModel.setIsland(cursor.getInt(cursor.getColumnIndex("island")));
                listScreenPlayModel.add(screenPlayModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listScreenPlayModel;
    }

    /**
     * Uses only the first element, which must exist. It writes that model's status + 1 to the row
     * with the model's id. The new value comes from the status held in the model, not the current
     * column. For example, a model holding status 2 sets the column to 3, and passing the same
     * list again writes 3 again. Callers need a freshly read list for each play.
     */
    public void UpdateStatus(List<ScreenPlayModel> listScreenPlay) {  //update status
        ContentValues values = new ContentValues();
        Log.e("UpdateStatus", "UpdateStatus:_____ "+listScreenPlay.get(0).getStatus());
        values.put("status", listScreenPlay.get(0).getStatus()+1);
        long update = sqLiteDatabase.update("ScreenPlay", values,
                "id=?",
                new String[]{listScreenPlay.get(0).getIdScreenPlay() + ""});

        if (update == 0) {
            Log.e("UpdateStatus", "UpdateStatus Fail ");
        } else {
            Log.e("UpdateStatus", "UpdateStatus Done ");
        }

    }

    ///Tính tổng level trong đảo
    public int SumLevel(int Island) {
        String QUERY = "SELECT sumOccurren FROM ScreenPlay"
                + " Where "
                + "island=" + Island;
        Cursor cursor = sqLiteDatabase.rawQuery(QUERY, null);
        int sumLevel=0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                sumLevel=sumLevel+cursor.getInt(cursor.getColumnIndex("sumOccurren"));

            } while (cursor.moveToNext());
        }
        Log.e("TAG", "SumLevel: "+sumLevel );
        cursor.close();
        return sumLevel;
    }
}
