/*
 * Reads and updates the DetailMatch table, which has one row per match with its level, island,
 * word, time, stars and matched flag. It also joins that table with ScreenPlay to find the next
 * board still open to play. Each method runs one query on the handle passed to the constructor,
 * copies cursor columns into `DetailMatchModel` objects and closes the cursor. When no row
 * matches, the methods fall back to fixed defaults: level 1, island 1, position 1, max level 0, an
 * empty model or an empty list. Progress depends on `UpdateDetailMatch` writing matched=1, which
 * `getLevel` and `GetPositionFlowIdMatch` then read back.
 */
package com.milenix.wordchallenge.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.milenix.wordchallenge.model.DetailMatchModel;

import java.util.ArrayList;
import java.util.List;

public class DetailMatchHelper {
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Each list method assigns a fresh `ArrayList` here, so a list returned earlier is not changed
     * by later calls.
     */
    private List<DetailMatchModel> detailMatchModelList;

    public DetailMatchHelper(SQLiteDatabase sqLiteDatabase) {
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /**
     * Returns every row in the table. Unlike `getListDetailMatch`, it does not fill in `idMatch`.
     */
    public List<DetailMatchModel> getAllDetailMatch() {
        detailMatchModelList = new ArrayList<>();
        String QUERY = "SELECT * FROM DetailMatch";
        Cursor cursor = sqLiteDatabase.rawQuery(QUERY, null);
        // `moveToFirst` on an empty cursor leaves no readable row, and the do/while would read
        // anyway. The count check prevents that.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                DetailMatchModel matchModel = new DetailMatchModel();
                matchModel.setIdWord(cursor.getString(cursor.getColumnIndex("idWord")));
                matchModel.setLevel(cursor.getInt(cursor.getColumnIndex("Level")));
                matchModel.setIsland(cursor.getInt(cursor.getColumnIndex("id_island")));
                matchModel.setTimePlayed(cursor.getString(cursor.getColumnIndex("timePlayed")));
                matchModel.setmatched(cursor.getInt(cursor.getColumnIndex("matched")));
                matchModel.setRatingStar(cursor.getInt(cursor.getColumnIndex("ratingStar")));
                detailMatchModelList.add(matchModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return detailMatchModelList;
    }

    /*
     * get danh sách đối tượng DetailMatchModel
     * */
    public List<DetailMatchModel> getListDetailMatch(int IsLand) {
        detailMatchModelList = new ArrayList<>();
        // The island id is an int placed straight into the SQL text.
        String QUERY = "SELECT * FROM DetailMatch Where id_island=" + IsLand;
        Cursor cursor = sqLiteDatabase.rawQuery(QUERY, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                DetailMatchModel matchModel = new DetailMatchModel();
                matchModel.setIdMatch(cursor.getInt(cursor.getColumnIndex("idMatch")));
                matchModel.setIdWord(cursor.getString(cursor.getColumnIndex("idWord")));
                matchModel.setLevel(cursor.getInt(cursor.getColumnIndex("Level")));
                matchModel.setIsland(cursor.getInt(cursor.getColumnIndex("id_island")));
                matchModel.setTimePlayed(cursor.getString(cursor.getColumnIndex("timePlayed")));
                matchModel.setmatched(cursor.getInt(cursor.getColumnIndex("matched")));
                matchModel.setRatingStar(cursor.getInt(cursor.getColumnIndex("ratingStar")));
                detailMatchModelList.add(matchModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return detailMatchModelList;

    }

    /*
     * get danh sách đối tượng DetailMatchModel
     * */
    public List<DetailMatchModel> getListDetailBuidMatch(int Level) {
        detailMatchModelList = new ArrayList<>();
        // Joins each match to its board through ScreenPlay.id = DetailMatch.idScreenPlay. It keeps
        // an unmatched match at the given level whose board still has status below `sumOccurren`,
        // and takes at most one row. For example, at level 3, a board with status 2 of 5
        // qualifies, but one with status 5 of 5 does not. The result is a list of zero or one
        // element. SQLite compares column names without regard to case, so "level" refers to the
        // Level column.
        String QUERY = "SELECT idScreenPlay,idMatch,row,col,roundPlay " +
                "FROM ScreenPlay INNER JOIN DetailMatch ON id=idScreenPlay " +
                "Where matched=0 " +
                "AND status<sumOccurren " +
                "AND level=" + Level
                + " " +
                "LIMIT " + 1;
        Cursor cursor = sqLiteDatabase.rawQuery(QUERY, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                DetailMatchModel matchModel = new DetailMatchModel();
                matchModel.setIdScreenPlay(cursor.getInt(cursor.getColumnIndex("idScreenPlay")));
                matchModel.setIdMatch(cursor.getInt(cursor.getColumnIndex("idMatch")));
                matchModel.setRow(cursor.getInt(cursor.getColumnIndex("row")));
                matchModel.setCol(cursor.getInt(cursor.getColumnIndex("col")));
                // `roundPlay` is trimmed before storing, while the log line below prints the raw
                // value.
                matchModel.setRoundPlay(cursor.getString(cursor.getColumnIndex("roundPlay")).trim());
                Log.e("TAG", "getListDetailBuidMatch: " + cursor.getString(cursor.getColumnIndex("roundPlay")));
                detailMatchModelList.add(matchModel);
                Log.e("TAG", "detailMatchModelList: " + detailMatchModelList.size());
            } while (cursor.moveToNext());
        }
        cursor.close();
        return detailMatchModelList;

    }

    ///Update idWord,timePlayed,ratingStar,matched
    public void UpdateDetailMatch(int id, String idWord, String timePlayed, int matched, int ratingStar) {
        ContentValues values = new ContentValues();
        values.put("idWord", idWord);
        values.put("timePlayed", timePlayed);
        values.put("matched", matched);
        values.put("ratingStar", ratingStar);
        long update = sqLiteDatabase.update("DetailMatch", values,
                "idMatch=?",
                new String[]{id + ""});
        if (update == 0) {
            Log.e("UpdateDetailMatch", "UpdateDetailMatch Fail ");
        } else {
            Log.e("UpdateDetailMatch", "UpdateDetailMatch Done ");
        }

    }

    //Level cao nhất đã hoàn thành, mặc định 1
    public int getLevel() {
        String QUERY = "SELECT Level from DetailMatch"
                + " Where matched=1"
                + " ORDER BY Level DESC Limit 1";
        Cursor cursor = sqLiteDatabase.rawQuery(QUERY, null);
        int Level = 1;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // `while (false)` runs the body once, reading only the first row, which is the highest
            // level because of `DESC LIMIT 1`.
            do {
                Level = cursor.getInt(cursor.getColumnIndex("Level"));
            } while (false);
        }
        cursor.close();
        return Level;
    }


    //Lấy vị trí lưa vào flow
    public int GetPositionFlowIdMatch() {
        String QUERY = "SELECT idMatch from DetailMatch"
                + " Where matched=1"
                + " ORDER BY idMatch DESC Limit 1";
        Cursor cursor = sqLiteDatabase.rawQuery(QUERY, null);
        int position = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                position = cursor.getInt(cursor.getColumnIndex("idMatch"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        position = position + 1;
        return position;
    }

    //Lấy đảo của trận theo idMatch
    public int idIsland(int idMatch) {
        String QUERY = "SELECT id_island from DetailMatch"
                + " Where idMatch=" + idMatch
                + " ORDER BY id_island DESC Limit 1";
        Cursor cursor = sqLiteDatabase.rawQuery(QUERY, null);
        int idIsLand = 1;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                idIsLand = cursor.getInt(cursor.getColumnIndex("id_island"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return idIsLand;
    }

    //        Lấy chi tiết theo level
    public DetailMatchModel getDetailWordByLevel(int Level) {
        DetailMatchModel detailMatchModel = new DetailMatchModel();
        String QUERY = "SELECT "
                + "idWord,"
                + "Level,"
                + "id_island,"
                + "timePlayed,"
                + "ratingStar"
                + " from DetailMatch" +
                " WHERE Level=" + Level;
        Cursor cursor = sqLiteDatabase.rawQuery(QUERY, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                detailMatchModel.setIdWord(cursor.getString(cursor.getColumnIndex("idWord")));
                detailMatchModel.setLevel(cursor.getInt(cursor.getColumnIndex("Level")));
                detailMatchModel.setIsland(cursor.getInt(cursor.getColumnIndex("id_island")));
                detailMatchModel.setTimePlayed(cursor.getString(cursor.getColumnIndex("timePlayed")));
                detailMatchModel.setRatingStar(cursor.getInt(cursor.getColumnIndex("ratingStar")));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return detailMatchModel;

    }

    //Lấy level lớn nhất
    public int getLevelMax() {
        int LevelMax=0;
        String QUERY = "SELECT Level from DetailMatch"
                + " ORDER BY Level DESC LIMIT 1";
        Cursor cursor = sqLiteDatabase.rawQuery(QUERY, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
               LevelMax=cursor.getInt(cursor.getColumnIndex("Level"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return LevelMax;

    }


}
