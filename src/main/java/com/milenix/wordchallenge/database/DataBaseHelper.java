/*
 * Copies the database files bundled as app assets into a folder under the app's private files
 * directory, then opens `oxford_new.db` from there for reading and writing. It hands that single
 * `SQLiteDatabase` handle to four table helpers, which the getters expose. The constructor must
 * run first because it sets the static `DB_PATH`. `copyAssets` must come before `openDataBase`,
 * since opening without the create flag needs the file to exist already. `closeDB` closes the
 * shared handle, which every helper built from it is still using.
 */
package com.milenix.wordchallenge.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class DataBaseHelper {

    /**
     * Static, so each constructor call resets it for every instance to `<filesDir>/com.son/`. The
     * trailing slash lets file names be appended directly.
     */
    private static String DB_PATH ;
    /**
     * `openDataBase` adds ".db" to this name, so only the asset `oxford_new.db` is opened, even
     * though `copyAssets` copies every `.db` asset.
     */
    private static String DB_NAME = "oxford_new";
    private Context mContext;
    private SQLiteDatabase mDataBase;
    private WordHelper mWordHelper;
    private ScreenPlayHelper screenPlayHelper;
    private DetailMatchHelper detailMatchHelper;
    private IslandHelper islandHelper;
    private Boolean isOpen =false;

    public DataBaseHelper(Context context) {
        this.mContext = context;
        DB_PATH = context.getFilesDir().getAbsolutePath() + "/com.son/";
        Log.e("TAG", "DB_PATH:___ " + DB_PATH);
    }

    public void closeDB(){
        if(mDataBase!=null){
            if(isOpen){
                mDataBase.close();
            }
        }
    }

    /**
     * Opens an existing file with `OPEN_READWRITE` only, so `openDatabase` throws an
     * `SQLException` if the copy has not happened. On success all four helpers are rebuilt on the
     * new handle, replacing any earlier ones.
     */
    public void openDataBase() throws SQLException {
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME + ".db", null, SQLiteDatabase.OPEN_READWRITE);
        if (mDataBase != null) {
            isOpen=true;
            mWordHelper = new WordHelper(mDataBase);
            screenPlayHelper = new ScreenPlayHelper(mDataBase);
            detailMatchHelper=new DetailMatchHelper(mDataBase);
            islandHelper=new IslandHelper(mDataBase);
        } else {
            isOpen=false;
        }
    }

    /**
     * Every top-level asset ending in ".db" is copied into `DB_PATH` unless a file of that name is
     * already there. A copy already on the device is never overwritten. Failures are logged rather
     * than thrown to the caller.
     */
    public void copyAssets() {

        try {
            AssetManager assetManager = mContext.getAssets();
            String[] files = null;
            try {
                // `list("")` names the entries at the root of the assets folder.
                files = assetManager.list("");

            } catch (IOException e) {
            }
            String mInternalDbPath = DB_PATH;

            File dir = new File(mInternalDbPath);
            // `mkdirs` also creates missing parent folders, so the `FileOutputStream` below can
            // create the file.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            for (String filename : files) {
                // Asset names containing a backslash are skipped without being logged.
                if (filename.contains("\\")) {
                    continue;
                }
                InputStream in = null;
                OutputStream out = null;
                File outFile = new File(mInternalDbPath + filename);
                File file = new File(mInternalDbPath + filename);

                // Three cases are handled. A ".db" file not yet on disk is copied, one already
                // present is only logged, and any other name is logged as a wrong extension. For
                // example, `oxford_new.db` is copied on first launch and logs "File exist" on
                // later launches.
                if (filename.endsWith(".db") && file.exists() == false) {
                    try {

                        in = assetManager.open(filename);

                        outFile = new File(mInternalDbPath + filename);
                        out = new FileOutputStream(outFile);

                        copyFile(in, out);
                        in.close();
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        // A copy cut short is removed, so the next start copies the asset again.
                        outFile.delete();
                        Log.e("copyAssets", e.toString() + " Failed to copy asset file: " + filename);
                    }
                    // Logged after the attempt whether or not the copy succeeded.
                    Log.e("copyAssets", "Finish copy");
                    continue;
                } else if (filename.endsWith(".db") && file.exists()) {
                    Log.e("copyAssets", "File exist");
                } else {
                    Log.e("copyAssets", filename + " file ext error");
                }
            }
        } catch (Exception e) {
            // The stack trace is printed into a memory buffer so it can go out as one log entry.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(byteArrayOutputStream);
            e.printStackTrace(ps);
            ps.flush();
            Log.e("err", new String(byteArrayOutputStream.toByteArray()));
        }
    }

    /**
     * Copies in 1 KB chunks until `read` returns -1. Only `read` bytes are written each pass, so a
     * short final chunk does not add stale bytes left in the buffer. The caller closes both
     * streams.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * These getters return null until `openDataBase` has succeeded.
     */
    public WordHelper getmWordHelper() {
        return mWordHelper;
    }

    public ScreenPlayHelper getScreenPlayHelper() {
        return screenPlayHelper;
    }

    public DetailMatchHelper getDetailMatchHelper() {
        return detailMatchHelper;
    }

    public IslandHelper getIslandHelper() {
        return islandHelper;
    }
}
