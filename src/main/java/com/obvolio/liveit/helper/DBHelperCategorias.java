/*
 * Keeps one SQLite table of categories in a database file under the app's external files directory
 * and maps its rows to ListJornaisGetSetterGetter objects. Each write opens the helper's handle,
 * runs one statement and closes it. selectRecords and getAllData return open cursors for the
 * caller to close. Lookups match on catagoryid or catname, and getAllChannels reads every row by
 * the column positions set in onCreate.
 */
package com.obvolio.liveit.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obvolio.liveit.model.ListJornaisGetSetterGetter;

import java.util.ArrayList;

public class DBHelperCategorias extends SQLiteOpenHelper {

        private SQLiteDatabase dataBase = null;

        public static final String TABLE1_NAME = "CategoriasTable";
        private static String CREATE_TABLE1 = null;
        private ContentValues cValues;
        private Cursor cursor;
        private static final String CATAGORYID = "catagoryid";
        public static final String CATAGORYNAME = "catname";
        public static final String CATAGORYICON = "caticon";
        public static final String CATAGORYPARENTID = "catparentid";

        public DBHelperCategorias(Context context, String databaseName) {
            // The absolute path places the file in app-specific external storage; passing a
            // version above 1 here triggers onUpgrade.
            super(context, context.getExternalFilesDir(null).getAbsolutePath() + "/"
                            + databaseName,
                    null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Column order fixes the indices read by getAllChannels: 0 ID, 1 catagoryid, 2
            // catname, 3 caticon, 4 catparentid. catagoryid has no UNIQUE constraint, so one id
            // can appear in several rows.
            CREATE_TABLE1 = "CREATE TABLE IF NOT EXISTS " + TABLE1_NAME + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + CATAGORYID + " INTEGER," + CATAGORYNAME + " TEXT," + CATAGORYICON
                    + " TEXT," + CATAGORYPARENTID
                    + " TEXT" + ")";
            db.execSQL(CREATE_TABLE1);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping and recreating discards every stored category on an upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE1_NAME);

            onCreate(db);
        }

        public void ApagarTudo(SQLiteDatabase db){

            SQLiteDatabase db2 = this.getWritableDatabase();

            // Removes every row but keeps the table; AUTOINCREMENT keeps counting from the highest
            // ID ever used, so new rows do not restart at 1.
            db2.execSQL("DELETE FROM " + TABLE1_NAME);


            db2.close();
        }

        public void inserChannel(Integer idcat, String name, String streamicon, String streamparent) {
            dataBase = getWritableDatabase();
            cValues = new ContentValues();
            cValues.put(CATAGORYID, idcat);
            cValues.put(CATAGORYNAME, name);
            cValues.put(CATAGORYICON, streamicon);
            cValues.put(CATAGORYPARENTID, streamparent);
            // Always appends a new row, even when the catagoryid is already stored, so repeated
            // calls create duplicates.
            dataBase.insert(TABLE1_NAME, null, cValues);
            dataBase.close();
        }

        public void updateChannel(String idcat,String name, String streamicon, String streamparent) {
            dataBase = getWritableDatabase();

            cValues = new ContentValues();

            cValues.put(CATAGORYID, idcat);
            cValues.put(CATAGORYID, idcat);
            cValues.put(CATAGORYNAME, name);
            cValues.put(CATAGORYICON, streamicon);
            cValues.put(CATAGORYPARENTID, streamparent);
            // Matches through a bound argument, so every row whose catagoryid equals idcat is
            // rewritten; when none matches, nothing changes and no row is inserted.
            dataBase.update(TABLE1_NAME, cValues, CATAGORYID + "=?", new String[]{idcat});

            dataBase.close();
        }

        public Cursor selectRecords() {
            dataBase = this.getReadableDatabase();

            // The cursor is also kept in the cursor field; the caller has to close it.
            cursor = dataBase.rawQuery("select * from " + TABLE1_NAME, null);

            return cursor;
        }

        public Cursor getAllData() {
            String selectQuery = "Select * from " + TABLE1_NAME;
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            return cursor;
        }

        /**
         * Returns null when no row has this catagoryid. The catagoryid ends up in canal.
         */
        public ListJornaisGetSetterGetter getChannel(String id) {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE1_NAME, new String[]{CATAGORYID
                            , CATAGORYNAME, CATAGORYICON, CATAGORYPARENTID}, CATAGORYID + "=?",
                    new String[]{String.valueOf(id)}, null, null, null, null);

            // moveToFirst is false for an empty result, which turns a missing id into the null
            // return.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            ListJornaisGetSetterGetter categorySetterGetter = new ListJornaisGetSetterGetter();

            // Column indices follow the projection above (no ID column)
            categorySetterGetter.setName(cursor.getString(1));
            categorySetterGetter.setImagem(cursor.getString(2));
            categorySetterGetter.setTipo(cursor.getString(3));
            categorySetterGetter.setCanal(cursor.getString(0));

            return categorySetterGetter;
        }

        /**
         * Same mapping, matched on an exact catname; null when no row has it. When names repeat,
         * only the first matching row is used.
         */
        public ListJornaisGetSetterGetter getChannelByName(String StreamName) {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE1_NAME, new String[]{CATAGORYID
                            , CATAGORYNAME, CATAGORYICON, CATAGORYPARENTID}, CATAGORYNAME + "=?",
                    new String[]{String.valueOf(StreamName)}, null, null, null, null);

            // SQLite compares TEXT with binary collation by default, so a name that differs only
            // in letter case also yields null.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            ListJornaisGetSetterGetter categorySetterGetter = new ListJornaisGetSetterGetter();

            // Column indices follow the projection above (no ID column)
            categorySetterGetter.setName(cursor.getString(1));
            categorySetterGetter.setImagem(cursor.getString(2));
            categorySetterGetter.setTipo(cursor.getString(3));
            categorySetterGetter.setCanal(cursor.getString(0));

            return categorySetterGetter;
        }

        public void deleteChannel(String id) {
            SQLiteDatabase db = this.getReadableDatabase();

            try {

                // Deletes every row with this catagoryid; the bound string gets numeric affinity
                // against the INTEGER column, so "7" matches a stored 7.
                db.delete(TABLE1_NAME, "catagoryid = ?", new String[]{id});
            } catch (Exception e) {
                // Failures are only printed; finally closes the handle in both cases.
                e.printStackTrace();
            } finally {
                db.close();
            }
        }

        public ArrayList<ListJornaisGetSetterGetter> getAllChannels() {

            ArrayList<ListJornaisGetSetterGetter> values = new ArrayList<>();

            String selectQuery = "SELECT  * FROM " + TABLE1_NAME
                    + " ORDER BY ID";

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.rawQuery(selectQuery, null);

            // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                ListJornaisGetSetterGetter categorySetterGetter = new ListJornaisGetSetterGetter();

                // parseInt throws NumberFormatException when ID or catagoryid is null or not
                // numeric, for example a row inserted with a null idcat.
                int id = Integer.parseInt(cursor.getString(0));
                int catagoryid = Integer.parseInt(cursor.getString(1));
                String catagoryname = cursor.getString(2);
                String caticon = cursor.getString(3);
                String catparentid = cursor.getString(4);

                categorySetterGetter.setID(id);
                categorySetterGetter.setName(catagoryname);
                categorySetterGetter.setImagem(caticon);
                categorySetterGetter.setTipo(catparentid);
                // catagoryid is turned back into text for canal, so 7 becomes "7", the same value
                // getChannel reads from that column.
                categorySetterGetter.setCanal("" + catagoryid);


                values.add(categorySetterGetter);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
            return values;
        }
    }
