/*
 * Stores favourite TV entries in one SQLite table inside a database file in the app's external
 * files directory, with thirteen data columns besides the autoincrement ID. Each write opens the
 * helper's handle, runs a single statement and closes it. getChannel only tests whether a tvID is
 * present, and getAllChannels rebuilds every row as a ListJornaisInfoSetterGetter by column
 * position. selectRecords and getAllData return open cursors that the caller must close.
 */
package com.obvolio.liveit.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;

import java.util.ArrayList;

public class DBHelperFavoritos extends SQLiteOpenHelper {

        private SQLiteDatabase dataBase = null;


        public static final String TABLE1_NAME = "FavoritosTable";

        private static String CREATE_TABLE1 = null;
        private ContentValues cValues;
        private Cursor cursor;
        private static final String tvID = "tvID";
        public static final String nameTV = "nameTV";
        public static final String startTV = "startTV";
        public static final String endTV = "endTV";
        public static final String start_timestampTV = "start_timestampTV";
        public static final String stop_timestampTV = "stop_timestampTV";
        public static final String now_playingTV = "now_playingTV";
        public static final String imagemTV = "imagemTV";
        public static final String stream_urlTV = "stream_urlTV";
        public static final String stream_subTV = "stream_subTV";
        public static final String numTV = "numTV";
        public static final String abertoTV = "abertoTV";
        public static final String favoritoTV = "favoritoTV";

        public DBHelperFavoritos(Context context, String databaseName) {
            // Schema version 1; a higher version passed here triggers onUpgrade, which wipes the
            // table.
            super(context, context.getExternalFilesDir(null).getAbsolutePath() + "/"
            + databaseName, null, 1);
        }

        public void ApagarTudo(SQLiteDatabase db){

            SQLiteDatabase db2 = this.getWritableDatabase();

            // Empties the table but keeps it; AUTOINCREMENT does not reuse earlier IDs.
            db2.execSQL("DELETE FROM " + TABLE1_NAME);


            db2.close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The column order fixes the positions read in getAllChannels: 0 ID, 1 tvID, 2 nameTV
            // through 13 favoritoTV. Only tvID is INTEGER; numTV is TEXT even though
            // getAllChannels parses it as a number.
            CREATE_TABLE1 = "CREATE TABLE IF NOT EXISTS " + TABLE1_NAME + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + tvID + " INTEGER," + nameTV + " TEXT," + startTV + " TEXT," + endTV + " TEXT,"
                    + start_timestampTV + " TEXT," + stop_timestampTV + " TEXT," + now_playingTV + " TEXT,"
                    + imagemTV + " TEXT," + stream_urlTV + " TEXT," + stream_subTV + " TEXT,"
                    + numTV + " TEXT," + abertoTV + " TEXT," + favoritoTV
                    + " TEXT" + ")";
            db.execSQL(CREATE_TABLE1);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE1_NAME);

            onCreate(db);
        }

        public void inserChannel(Integer idtv, String ntv, String statv, String entv, String starttv, String stoptv,
                                 String nowtv, String imagtv, String urltv, String subtv, String numtv, String abertv, String favtv) {
            dataBase = getWritableDatabase();
            cValues = new ContentValues();
            cValues.put(tvID, idtv);
            cValues.put(nameTV, ntv);
            cValues.put(startTV, statv);
            cValues.put(endTV, entv);
            cValues.put(start_timestampTV, starttv);
            cValues.put(stop_timestampTV, stoptv);
            cValues.put(now_playingTV, nowtv);
            cValues.put(imagemTV, imagtv);
            cValues.put(stream_urlTV, urltv);
            cValues.put(stream_subTV, subtv);
            cValues.put(numTV, numtv);
            cValues.put(abertoTV, abertv);
            cValues.put(favoritoTV, favtv);

            // tvID is not unique, so saving the same entry twice creates two rows; getChannel
            // still reports it, and deleteChannel removes both.
            dataBase.insert(TABLE1_NAME, null, cValues);
            dataBase.close();
        }

        public void updateChannel(Integer idtv, String ntv, String statv, String entv, String starttv, String stoptv,
                                  String nowtv, String imagtv, String urltv, String subtv, String numtv, String abertv, String favtv) {
            dataBase = getWritableDatabase();

            cValues = new ContentValues();

            cValues.put(tvID, idtv);
            cValues.put(nameTV, ntv);
            cValues.put(startTV, statv);
            cValues.put(endTV, entv);
            cValues.put(start_timestampTV, starttv);
            cValues.put(stop_timestampTV, stoptv);
            cValues.put(now_playingTV, nowtv);
            cValues.put(imagemTV, imagtv);
            cValues.put(stream_urlTV, urltv);
            cValues.put(stream_subTV, subtv);
            cValues.put(numTV, numtv);
            cValues.put(abertoTV, abertv);
            cValues.put(favoritoTV, favtv);

            // idtv is concatenated into the clause, so 42 gives "tvID=42" and every row with that
            // tvID is overwritten; a null idtv gives "tvID=null", which matches no row.
            dataBase.update(TABLE1_NAME, cValues, tvID + "=" + idtv, null);

            dataBase.close();
        }

        public Cursor selectRecords() {
            dataBase = this.getReadableDatabase();

            // Returned open and also kept in the cursor field; the caller closes it.
            cursor = dataBase.rawQuery("select * from " + TABLE1_NAME, null);

            return cursor;
        }

        public Cursor getAllData() {
            String selectQuery = "Select * from " + TABLE1_NAME;
            SQLiteDatabase db = this.getReadableDatabase();
            // Same query as selectRecords; the returned cursor stays open for the caller.
            cursor = db.rawQuery(selectQuery, null);
            return cursor;
        }

    public Boolean getChannel(String id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // All columns are projected, but only whether a row exists is used.
        Cursor cursor = db.query(TABLE1_NAME, new String[]{tvID,
                        nameTV,startTV,endTV, start_timestampTV,stop_timestampTV,now_playingTV,
                        imagemTV, stream_urlTV, stream_subTV,numTV,abertoTV,favoritoTV}, tvID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        Boolean found = false;
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                // The loop only sets found, so any number of matches gives true and zero matches
                // leaves it false.
                do {
                    found = true;
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        db.close();

            return found;
    }

        public void deleteChannel(String id) {
            SQLiteDatabase db = this.getWritableDatabase();

            try {
                // Removes every row with this tvID; the bound string gets numeric affinity, so
                // "42" matches the stored 42. Errors are only printed, and finally closes the
                // handle either way.
                db.delete(TABLE1_NAME, "tvID = ?", new String[]{id});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }

    public ArrayList<ListJornaisInfoSetterGetter> getAllChannels() {
        ArrayList<ListJornaisInfoSetterGetter> values = new ArrayList<ListJornaisInfoSetterGetter>();

        // Ordering by the autoincrement ID lists favourites in the order they were saved.
        String selectQuery = "SELECT  * FROM " + TABLE1_NAME
                + " ORDER BY ID";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // An empty table leaves the cursor after the last row, so the result is an empty list.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            ListJornaisInfoSetterGetter favouriteSetterGetter = new ListJornaisInfoSetterGetter();

            favouriteSetterGetter.setID(Integer.parseInt(cursor.getString(0)));

            // getString on the INTEGER column returns its digits, such as "42"; a null tvID makes
            // parseInt throw NumberFormatException and aborts the whole listing.
            favouriteSetterGetter.setUrlID(Integer.parseInt(cursor.getString(1)));

        favouriteSetterGetter.setName(cursor.getString(2));

            favouriteSetterGetter.setStart(cursor.getString(3));

            favouriteSetterGetter.setEnd(cursor.getString(4));

            favouriteSetterGetter.setStart_timestamp(cursor.getString(5));

            favouriteSetterGetter.setStop_timestamp(cursor.getString(6));

            favouriteSetterGetter.setNow_playing(cursor.getString(7));

            favouriteSetterGetter.setImagem(cursor.getString(8));

            favouriteSetterGetter.setStream_url(cursor.getString(9));

            favouriteSetterGetter.setSub(cursor.getString(10));

            // numTV is stored as text, so the value given to inserChannel or updateChannel must be
            // a decimal integer string such as "5"; anything else, or null, throws here.
            favouriteSetterGetter.setNum(Integer.parseInt(cursor.getString(11)));

            // abertoTV and favoritoTV are passed through as the stored strings.
            favouriteSetterGetter.setaberto(cursor.getString(12));

            favouriteSetterGetter.setFavorito(cursor.getString(13));

            values.add(favouriteSetterGetter);
            cursor.moveToNext();
        }



        cursor.close();
        db.close();
        return values;
    }
}
