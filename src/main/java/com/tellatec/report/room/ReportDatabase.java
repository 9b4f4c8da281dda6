/*
 * Room database over the ReportInfo table, exposed as one lazily built process-wide instance that
 * hands out the ReportDao.
 */
package com.tellatec.report.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.tellatec.report.room.dao.ReportDao;
import com.tellatec.report.room.model.ReportInfo;

@Database(entities = {ReportInfo.class}, version = 1)
public abstract class ReportDatabase extends RoomDatabase {

    private static ReportDatabase instance;

    public static ReportDatabase getInstance(Context context) {
        synchronized (lock) {

            if (instance == null) {
                // Uses the application context so the instance does not keep the caller's context
                // alive; main-thread queries are permitted.
                instance = Room.databaseBuilder(context.getApplicationContext(), ReportDatabase.class, "report.db").allowMainThreadQueries().build();
            }
            return instance;
        }
    }

    public abstract ReportDao reportDao();

    private static final Object lock = new Object();
}
