/*
 * Draws random unused words of the requested lengths and level, marks words as used and reads a
 * word's details. `queryWord` builds the SQL text and runs it once as a trial. `getListWord` then
 * runs the same text again and maps the rows to `WordModel`. Because the SQL orders by `RANDOM()`,
 * the rows `getListWord` gets come from its own draw, not from the trial run. `UpdateWordSelected`
 * sets selected=1, which keeps that word out of later draws.
 */
package com.milenix.wordchallenge.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.milenix.wordchallenge.model.WordModel;

import java.util.ArrayList;
import java.util.List;

public class WordHelper {
    private SQLiteDatabase mSqLiteDatabase;
    private List<WordModel> listWord;
    private static final int MAX_REDRAWS = 10;
    /**
     * Counts the re-runs made by recursion inside the current `queryWord` call.
     */
    private int redraws;

    public WordHelper(SQLiteDatabase mSqLiteDatabase) {
        this.mSqLiteDatabase = mSqLiteDatabase;
    }


    /**
     * `ArrayPosition` holds the wanted word lengths as strings and `sumCharMark` caps the words
     * drawn per length. The returned list is rebuilt on each call.
     */
    public List<WordModel> getListWord(String[] ArrayPosition, int LevelWord, int sumCharMark) {
        listWord = new ArrayList<>();
        String query_source = queryWord(ArrayPosition, LevelWord, sumCharMark);
        Cursor cursor = mSqLiteDatabase.rawQuery(query_source, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                WordModel wordModel = new WordModel();
                wordModel.setIdWord(cursor.getInt(cursor.getColumnIndex("_id")));
                wordModel.setWord(cursor.getString(cursor.getColumnIndex("word")));
                wordModel.setLevelWord(cursor.getInt(cursor.getColumnIndex("level")));
                wordModel.setLengthWord(cursor.getInt(cursor.getColumnIndex("length")));
                listWord.add(wordModel);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return listWord;
    }

    /**
     * One subquery is built per entry of `ArrayPosition`, and the subqueries are joined by UNION
     * ALL and wrapped in SELECT DISTINCT. For example, {"3","5"} at level 2 with limit 4 gives up
     * to 4 random unselected level-2 words of length 3 plus up to 4 of length 5. The length
     * strings are inserted into the SQL as they are.
     */
    public String queryWord(String[] ArrayPosition, int LevelWord, int sumCharMark) {
        String QUERY = "";
        int sumWordSearch = 0;
        for (int i = 0; i < ArrayPosition.length; i++) {
            // The last subquery gets no trailing UNION ALL, so the chain ends in a complete
            // statement.
            if (i == (ArrayPosition.length - 1)) {
                QUERY = QUERY + "SELECT  * FROM" +
                        " (SELECT _id,word,level,LENGTH(word)as length FROM word " +
                        "WHERE LENGTH(word)=" + ArrayPosition[i] +
                        " AND " +
                        "level=" + LevelWord +
                        " AND " +
                        "selected= 0" +
                        " ORDER BY RANDOM()" +
                        "LIMIT " + sumCharMark + ")";

            } else {
                QUERY = QUERY + "SELECT  * FROM" +
                        " (SELECT _id,word,level,LENGTH(word)as length FROM word " +
                        "WHERE LENGTH(word)=" + ArrayPosition[i] +
                        " AND " +
                        "level=" + LevelWord +
                        " AND " +
                        "selected=0" +
                        " ORDER BY RANDOM() LIMIT " + sumCharMark + ") UNION ALL ";
            }
        }

        // DISTINCT removes rows that are identical. This matters only when a length is repeated,
        // as in {"4","4"}, where two draws can pick the same word.
        QUERY = "Select Distinct * From (" + QUERY + ")";
        Cursor cursor = mSqLiteDatabase.rawQuery(QUERY, null);
        // Counts the rows of the trial run. This total is compared with the number of lengths
        // requested, not with lengths times `sumCharMark`. For example, three lengths need at
        // least 3 rows in total.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                sumWordSearch++;

            } while (cursor.moveToNext());
        }
        cursor.close();
        if (sumWordSearch < ArrayPosition.length && redraws < MAX_REDRAWS) {
            // The query is drawn again, up to MAX_REDRAWS times, since with too few unselected
            // words no draw finds enough; the query itself stays the same.
            redraws++;
            queryWord(ArrayPosition, LevelWord, sumCharMark);
        }
        // Each level of recursion resets the counter on its way out, so the next outside call
        // starts again from 0.
        redraws = 0;
        return QUERY;
    }

    /**
     * Once selected is 1, the `selected=0` filter in `queryWord` excludes this word from later
     * draws. "Fail" means no row has that `_id`.
     */
    public void UpdateWordSelected(int _idWord) {
        ContentValues values = new ContentValues();
        values.put("selected", 1);
        long update = mSqLiteDatabase.update("word", values,
                "_id=?",
                new String[]{_idWord + ""});

        if (update == 0) {
            Log.e("word", "Updateword_____ Fail ");
        } else {
            Log.e("word", "Updateword_____ Done ");
        }

    }

    /**
     * Reads the word, phonetic, short meaning and audio URL for one `_id`, each trimmed. With no
     * matching row, an empty model is returned.
     */
    public WordModel getDetailWord(int _IdWord) {
        WordModel wordModel=new WordModel();
        String QUERY_DETAIL="SELECT word,phonetic,shortMean,audioUrl from word where _id="+_IdWord;
        Cursor cursor = mSqLiteDatabase.rawQuery(QUERY_DETAIL, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                wordModel.setWord(cursor.getString(cursor.getColumnIndex("word")).trim());
                wordModel.setPhonetic(cursor.getString(cursor.getColumnIndex("phonetic")).trim());
                wordModel.setshortMean(cursor.getString(cursor.getColumnIndex("shortMean")).trim());
                wordModel.setAudioUrl(cursor.getString(cursor.getColumnIndex("audioUrl")).trim());

            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordModel;
    }

}
