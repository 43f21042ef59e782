/*
 * Stores model objects in a private SQLite database by reflection. Each class gets a table named
 * after it, with an autoincrement _id and one TEXT column per instance field. Tables are created
 * lazily by table, before each insert or delete. initDB must run before insert or deleteAData, or
 * db is null and they throw.
 */
package com.main.assistant.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's local SQLite database: a table per model class (app.database.model), named after the
 * class, a text column per field.
 */
public class DBManager {

    private static DBManager manager;

    private final Context context;
    private SQLiteDatabase db;

    private DBManager(Context context) {
        this.context = context;
    }

    public static synchronized DBManager getManager(Context context) {
        // The shared manager is rebuilt only when a different application context is passed. A new
        // manager starts with no open database, so initDB is needed again.
        if (manager == null || manager.context != context.getApplicationContext()) {
            manager = new DBManager(context.getApplicationContext());
        }
        return manager;
    }

    public void initDB(Context context) {
        // The database is reopened only when it is unset or was closed; repeated calls keep the
        // open one. The database is opened on the stored application context.
        if (db == null || !db.isOpen()) {
            db = this.context.openOrCreateDatabase("assistant.db", Context.MODE_PRIVATE, null);
        }
    }

    /** Adds the model as a row of its table. */
    public void insert(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model)) {
                Object value = field.get(model);
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // The column names are the field names and values are stored as text: an int state of 1
        // becomes "1", and a null field stays NULL. If the table already exists without a column
        // for a newer field, this insert does not succeed; SQLiteDatabase.insert reports that by
        // returning -1, not by throwing.
        db.insert(table(model), null, values);
    }

    /** Deletes every row of the model's table. */
    public void deleteAData(Object model) {
        db.delete(table(model), null, null);
    }

    private String table(Object model) {
        String name = model.getClass().getSimpleName();
        // CREATE TABLE IF NOT EXISTS runs on every insert and delete. It creates the table on
        // first use and leaves an existing table's columns unchanged.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(model)) {
            sql.append(", ").append(field.getName()).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
        return name;
    }

    private static List<Field> fields(Object model) {
        List<Field> fields = new ArrayList<>();
        for (Field field : model.getClass().getDeclaredFields()) {
            // Static and compiler-generated fields are skipped, so only the model's own instance
            // fields become columns. setAccessible lets private fields be read.
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
