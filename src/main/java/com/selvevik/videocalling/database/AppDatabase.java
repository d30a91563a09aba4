/*
 * Holds one lazily built Room database, reached through getInstance, and exposes the gems and
 * gifts DAOs that read and write its tables.
 */
package com.selvevik.videocalling.database;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    private static final String LOG_TAG = "AppDatabase";
    private static final Object LOCK = new Object();
    public static final String DATABASE_NAME = "gems_db";
    public static AppDatabase mInstance;

    public static AppDatabase getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LOCK) {
                Log.d(LOG_TAG, "Creating new database instance");
                // The application context keeps the database from holding an Activity.
                // fallbackToDestructiveMigration makes Room drop and recreate tables when the
                // schema version changes without a migration, so stored rows are lost.
                mInstance = Room.databaseBuilder(context.getApplicationContext(),
                        AppDatabase.class, AppDatabase.DATABASE_NAME)
                        .fallbackToDestructiveMigration()
                        .build();
            }
        }
        Log.d(LOG_TAG, "Getting the database instance");
        return mInstance;
    }

    public abstract GemsDao gemsDao();
    public abstract GiftsDao giftsDao();
}
