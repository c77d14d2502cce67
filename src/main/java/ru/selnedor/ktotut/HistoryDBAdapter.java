/*
 * Wraps the app's SQLite database through DBHelper: open() must run before any other method, since
 * it sets `database`, and close() closes the helper. A conversation is a row in `dialogs` keyed by
 * its title, and its messages in `history` carry that same title in `did`, so rename and delete
 * change both tables. `history_last` is a separate message table that is filled, read and cleared
 * as a whole. Some write methods catch and print exceptions; the rest, and the queries, let them
 * propagate.
 */
package ru.selnedor.ktotut;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class HistoryDBAdapter {
    public static final String KEY_ROWID = "_id";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_FROM = "ufrom";
    public static final String KEY_DID = "dialog_id";



    private static final String DATABASE_TABLE = "history";
    private final Context context;

    private DBHelper dbHelper;

    public static   ArrayList<String>   ids = new ArrayList<>();


    public HistoryDBAdapter(Context ctx)
    {
        this.context = ctx;
    }

    private SQLiteDatabase database;


    public void close()
    {
        dbHelper.close();
    }
    public HistoryDBAdapter open() throws SQLException
    {
        dbHelper = new DBHelper(context);
        // Each open() replaces the helper and database from any earlier call.
        database = dbHelper.getWritableDatabase();


        return this;
    }

    public void create_dialog(String title){
        String query = "INSERT INTO dialogs (title) VALUES (?)";
        // No uniqueness check here; callers use ifexist() when they need one.
        database.execSQL(query, new Object[]{title});
    }

    /**
     * The values bind in column order content, ufrom, did, type, sex, hide_avatar. Errors are
     * printed and swallowed.
     */
    public void create_message(String content,String from,String did,String type,int sex,int hide_avatar ){

        try {

            String query = "INSERT INTO history (content,ufrom,did,type,sex,hide_avatar) VALUES (?,?,?,?,?,?)";

            database.execSQL(query, new Object[]{content, from, did, type, sex, hide_avatar});
        } catch ( Exception e){
            e.printStackTrace();

        }

    }

    public void create_last_message(String content,String from,String did,String type,int sex,int hide_avatar ){

        String query = "INSERT INTO history_last (content,ufrom,did,type,sex,hide_avatar) VALUES (?,?,?,?,?,?)";

        database.execSQL(query, new Object[]{content, from, did, type, sex, hide_avatar});

    }

    public void rename(String old ,String new_name){

        try {

            String query = "UPDATE dialogs SET title = ? WHERE  title = ?";

            // Messages are linked by title, so they must follow the renamed conversation or they
            // would no longer be found by get_messages(new_name).
            String messages_query = "UPDATE history SET did = ? WHERE  did = ?";

            database.execSQL(query, new Object[]{new_name, old});

            database.execSQL(messages_query, new Object[]{new_name, old});
        }catch (Exception e){e.printStackTrace();}

    }


    public void delete(String title){
        try{
            String query = "DELETE FROM dialogs  WHERE  title = ?";
            // Removes the conversation's messages too, keyed by the same title.
            String messages_query = "DELETE FROM history  WHERE  did = ?";
            database.execSQL(query, new Object[]{title});
            database.execSQL(messages_query, new Object[]{title});
        }catch (Exception e){e.printStackTrace();}

    }
    public void clear_last(){
        try{
            String query = "DELETE  FROM history_last";
            database.execSQL(query);
        }catch (Exception e){e.printStackTrace();}

    }

    public Cursor dialog_list(){
        // Returns only the title column, newest first by row id; the caller must close the cursor.
        return  database.query("dialogs", new String[] {"title"}, null, null, null, null, KEY_ROWID+" desc");
    }

    public Cursor get_messages(String did){

        // All columns of one conversation's messages in insertion order.
        return  database.query("history", new String[] {"*"}, "did =?", new String[]{did}, null, null, KEY_ROWID+" asc");
    }


    public Cursor get_messages_history(){

        return  database.query("history_last", new String[] {"*"}, null, null, null, null, KEY_ROWID+" asc");
    }




    /**
     * Counts rows in `history` by running a full SELECT and reading the cursor's count; a failure
     * while counting yields 0.
     */
    public int count() throws SQLException
    {
        String query = "SELECT  * FROM history";
        Cursor curs = database.rawQuery(query, null);
        int rows = 0;
        try {  rows =  curs.getCount(); }catch (Exception e){
        }
        curs.close();

        return rows;
    }
    /**
     * True when at least one row in `dialogs` has exactly this title; the cursor is closed on both
     * paths.
     */
    public boolean ifexist(String title ) throws SQLException
    {

        String query = "SELECT title FROM  dialogs WHERE title = ?";

        Cursor curs = database.rawQuery(query, new String[]{title});
        int rows =0;

        Log.d("!!!!!!!!!!!",title);

        try {  rows =  curs.getCount(); }catch (Exception e){        }


        if (rows > 0) {
            Log.d("!!!!!!!!!!!",""+curs.getCount());
            curs.close();
            return true;
        } else {
            curs.close();
            return false;
        }
    }


    /**
     * Fills the values under the column-name constants for content, sender and dialog id.
     */
    private ContentValues createContentValues(String content,String from,String did) {


        ContentValues values = new ContentValues();
        values.put(KEY_CONTENT, content);
        values.put(KEY_FROM, from);
        values.put(KEY_DID, did);
        return values;
    }

}
