/*
 * Reads Island rows and unlocks an island by setting its Status to 1. `getAllIsland` and
 * `getIdIsland` see only islands with Status 1. An island therefore shows up in them only once
 * `UpdateStatusIsland` has run for it or it already has that status in the database.
 * `getIslandById` ignores Status. All queries use the handle passed to the constructor.
 */
package com.milenix.wordchallenge.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.milenix.wordchallenge.model.IslandModel;

import java.util.ArrayList;
import java.util.List;

public class IslandHelper {
    private SQLiteDatabase sqLiteDatabase;
    private List<IslandModel> islandModelList;

    public IslandHelper(SQLiteDatabase sqLiteDatabase) {
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /*
     * get danh sách đối tượng Island
     * */
    public List<IslandModel> getAllIsland() {
        // Only unlocked islands, those with Status=1, are returned. The list is rebuilt on each
        // call.
        islandModelList = new ArrayList<>();
        String QUERY = "SELECT*FROM Island WHERE Status=1";
        Cursor cursor = sqLiteDatabase.rawQuery(QUERY, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst(); 
            do {
                IslandModel island = new IslandModel();
                island.setId_island(cursor.getInt(cursor.getColumnIndex("id_island")));
                island.setNameIsland(cursor.getString(cursor.getColumnIndex("nameIsland")));
                island.setBg_island(cursor.getString(cursor.getColumnIndex("bg_island")));
                island.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
                islandModelList.add(island);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return islandModelList;
    }

    /**
     * Always writes 1, whatever the current value, so calling again for an already unlocked island
     * just rewrites the same value. "Fail" is logged only when no row has that `id_island`.
     */
    public void UpdateStatusIsland(int idIsLand) {  //update status
        ContentValues values = new ContentValues();
        values.put("Status", 1);
        long update = sqLiteDatabase.update("Island", values,
                "id_island=?",
                new String[]{idIsLand + ""});

        if (update == 0) {
            Log.e("UpdateStatusIsland", "UpdateStatusIsland Fail ");
        } else {
            Log.e("UpdateStatusIsland", "UpdateStatusIsland Done ");
        }

    }

    /**
     * Fills only the name and background, both trimmed, and leaves other model fields at their
     * defaults. The list is empty when the id is absent.
     */
    public List<IslandModel> getIslandById(int idIsLand) {
        islandModelList = new ArrayList<>();
        String QUERY = "SELECT nameIsland,"
                + "bg_island"
                + " from Island"
                + " WHERE id_island="+idIsLand;
        Cursor cursor = sqLiteDatabase.rawQuery(QUERY, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                IslandModel island = new IslandModel();
                island.setNameIsland(cursor.getString(cursor.getColumnIndex("nameIsland")).trim());
                island.setBg_island(cursor.getString(cursor.getColumnIndex("bg_island")).trim());
                islandModelList.add(island);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return islandModelList;
    }
    //Đảo mở khóa có id lớn nhất, mặc định 1
    public int getIdIsland() {
        String QUERY = "SELECT id_island from Island"
                + " Where Status=1"
                + " ORDER BY id_island DESC Limit 1 ";
        Cursor cursor = sqLiteDatabase.rawQuery(QUERY, null);
        int position = 1;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // `while (false)` makes a single pass, reading the first row only, which is the
            // highest unlocked id because of `DESC LIMIT 1`.
            do {
                position = cursor.getInt(cursor.getColumnIndex("id_island"));

            } while (false);
        }
        cursor.close();
        return position;
    }
}
