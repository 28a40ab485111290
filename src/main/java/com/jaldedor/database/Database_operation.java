/*
 * Wraps a SQLite helper (DataBase, file "auto", version 1) to store and read booking rows in the
 * customer table. insertcustomer and update write all eleven columns, keyed by bookid for updates.
 * The list readers each run a full-table SELECT, pull one column per row and close the database,
 * so callers pair the lists by index. getall and getIDvalues instead return open cursors that the
 * caller must close. Every method fetches its own handle from the helper, so none depend on open()
 * having been called first.
 */
package com.jaldedor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Database_operation {


    /**
     * Assigned only by open() and delete(); the other methods ask the helper for a handle each
     * time and never read this field.
     */
    private SQLiteDatabase DB;
    private final Context context;

    /**
     * Constructed with a null cursor factory; every handle in this class comes from this helper.
     */
    private DataBase database;

    public Database_operation(Context c) {
        context = c;
        database = new DataBase(context, "auto", null, 1);
    }

    public void open() throws SQLiteException {
        try {
            // Printing and rethrowing keeps the stack trace in the log while the caller still sees
            // the failure.
            DB = database.getWritableDatabase();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    public void close() {
        database.close();
    }

    /**
     * The persion argument is stored under the "person" key. The insert's return value is ignored:
     * SQLiteDatabase.insert returns -1 on failure, and the success log line runs either way.
     */
    public void insertcustomer(String bookid, String source, String destination, String mobile, String persion, String distance, String amount, String date, String status, String vehicle, String type) {
        ContentValues cv = new ContentValues();

        cv.put("bookid", bookid);
        cv.put("source", source);
        cv.put("destination", destination);
        cv.put("mobile", mobile);
        cv.put("person", persion);
        cv.put("distance", distance);
        cv.put("amount", amount);
        cv.put("date", date);
        cv.put("status", status);
        cv.put("vehicle", vehicle);
        cv.put("type", type);
        database.getWritableDatabase().insert("customer", null, cv);
        Log.i("Database", "database inserted");
    }

    /**
     * Rewrites every column, bookid included, on rows whose bookid equals the argument; when no
     * row matches, nothing changes and the log still says updated.
     */
    public void update(String bookid, String source, String destination, String mobile, String persion, String distance, String amount, String date, String status, String vehicle, String type) {
        ContentValues cv = new ContentValues();

        cv.put("bookid", bookid);
        cv.put("source", source);
        cv.put("destination", destination);
        cv.put("mobile", mobile);
        cv.put("person", persion);
        cv.put("distance", distance);
        cv.put("amount", amount);
        cv.put("date", date);
        cv.put("status", status);
        cv.put("vehicle", vehicle);
        cv.put("type", type);
        database.getWritableDatabase().update("customer", cv, "bookid = ?", new String[]{bookid});
        Log.i("Database", "Database updated");
    }

    /**
     * Calling getCount makes the query run so it can log whether rows exist; the cursor is
     * returned unpositioned and the caller must move and close it.
     */
    public Cursor getall() {
        Cursor c = database.getWritableDatabase().rawQuery("SELECT * FROM customer", null);
        if (c.getCount() != 0) {
            Log.d("records", "record found");
        } else {
            Log.d("error", "record not found");
        }
        return c;
    }

    /**
     * Flattens four values per row (bookid, source, destination, mobile) into one list, so two
     * rows give eight entries [b1, s1, d1, m1, b2, ...] and a reader must step by four.
     */
    public List<String> getAlldata() {
        List<String> labels = new ArrayList<String>();

        String selectQuery = "SELECT  * FROM customer";

        SQLiteDatabase db = database.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(1));
                labels.add(cursor.getString(2));
                labels.add(cursor.getString(3));
                labels.add(cursor.getString(4));

                Log.d("db", "values" + cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return labels;
    }

    /**
     * Column indices used by this and the following readers follow the key order of
     * insertcustomer: 1 bookid, 2 source, 3 destination, 8 date, 9 status, 11 type. An empty table
     * gives an empty list because moveToFirst returns false.
     */
    public List<String> getbookID() {
        List<String> id = new ArrayList<String>();
        String getidquery = "SELECT * FROM customer";
        SQLiteDatabase DB = database.getReadableDatabase();
        Cursor c = DB.rawQuery(getidquery, null);
        if (c.moveToFirst()) {
            do {
                id.add(c.getString(1));
                Log.e("getting bookingid", "bookingid is getting" + c.getString(1));
            } while (c.moveToNext());
        }
        c.close();
        DB.close();
        return id;
    }

    public List<String> getsource() {
        List<String> source = new ArrayList<String>();
        String getsourcequery = "SELECT * FROM customer";
        SQLiteDatabase DB = database.getReadableDatabase();
        Cursor c = DB.rawQuery(getsourcequery, null);
        if (c.moveToFirst()) {
            do {
                source.add(c.getString(2));
                Log.e("getting source", "source details getting" + c.getString(2));
            } while (c.moveToNext());
        }
        c.close();
        DB.close();
        return source;
    }

    public List<String> getdes() {
        List<String> destination = new ArrayList<String>();
        String getdesquery = "SELECT * FROM customer";
        SQLiteDatabase DB = database.getReadableDatabase();
        Cursor c = DB.rawQuery(getdesquery, null);
        if (c.moveToFirst()) {
            do {
                destination.add(c.getString(3));
                Log.e("getting destination", "destination details is getting" + c.getString(3));
            } while (c.moveToNext());
        }
        c.close();
        DB.close();
        return destination;
    }

    public List<String> getdate() {
        List<String> date = new ArrayList<String>();
        String getdatequery = "SELECT * FROM customer";
        SQLiteDatabase DB = database.getReadableDatabase();
        Cursor c = DB.rawQuery(getdatequery, null);
        if (c.moveToFirst()) {
            do {
                date.add(c.getString(8));
                Log.e("getting destination", "destination details is getting" + c.getString(6));
            } while (c.moveToNext());
        }
        c.close();
        DB.close();
        return date;
    }

    public List<String> getstatus() {
        List<String> status = new ArrayList<String>();
        String getstatus = "SELECT * FROM customer";
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor c = db.rawQuery(getstatus, null);
        if (c.moveToFirst()) {
            do {
                status.add(c.getString(9));

                Log.e("getting status", "status are getting" + c.getString(9));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return status;
    }


    public List<String> gettype() {
        List<String> type = new ArrayList<String>();
        String gettypequery = "SELECT * FROM customer";
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor c = db.rawQuery(gettypequery, null);
        if (c.moveToFirst()) {
            do {
                type.add(c.getString(11));
                Log.e("getting status", "status are getting" + c.getString(11));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return type;
    }

    /**
     * The id is passed as a bound argument to "?", not concatenated into the SQL. No match gives
     * an empty cursor; the caller closes it.
     */
    public Cursor getIDvalues(String id) {
        String getidvalues = "SELECT * FROM customer WHERE bookid= ?";
        return database.getReadableDatabase().rawQuery(
                getidvalues, new String[]{id});
    }

    public void delete() {

        // Also leaves the writable handle in the DB field.
        DB = database.getWritableDatabase();
        // A null where clause removes every row of customer, not one booking.
        DB.delete("customer", null, null);

    }

}
