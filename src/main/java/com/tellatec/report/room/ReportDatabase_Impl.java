package com.tellatec.report.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tellatec.report.room.dao.ReportDao;
import com.tellatec.report.room.dao.ReportDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of ReportDatabase at schema version 1. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and validates the ReportInfo table and runs
 * registered callbacks, then asks the configured factory for the SQLite helper. An invalidation
 * tracker watches ReportInfo, clearAllTables empties it inside a transaction, and reportDao builds
 * one shared ReportDao_Impl on first use.
 */
public final class ReportDatabase_Impl extends ReportDatabase {
  /**
   * Volatile so the unlocked read in reportDao sees a fully built DAO published by another thread.
   */
  private volatile ReportDao _reportDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // uid is an autoincrement key that cannot be null; user_id and data may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReportInfo` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `data` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a constant id keeps a single row holding the identity hash that is
        // also passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9701fbdfecf7596e57e33ccd42e6ed2b\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only ReportInfo is dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `ReportInfo`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored and change tracking set up on it before registered
        // callbacks are notified.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsReportInfo = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, type, not-null and primary-key position: uid is the first and
        // only key column, the others nullable and unkeyed.
        _columnsReportInfo.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsReportInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsReportInfo.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportInfo = new TableInfo("ReportInfo", _columnsReportInfo, _foreignKeysReportInfo, _indicesReportInfo);
        final TableInfo _existingReportInfo = TableInfo.read(_db, "ReportInfo");
        // Any difference from the on-disk table, including a missing table, fails the open instead
        // of running on a stale schema.
        if (! _infoReportInfo.equals(_existingReportInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "ReportInfo(com.tellatec.report.room.model.ReportInfo).\n"
                  + " Expected:\n" + _infoReportInfo + "\n"
                  + " Found:\n" + _existingReportInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9701fbdfecf7596e57e33ccd42e6ed2b", "ec4b2c48d455ff1d3348eebfb86aa75a");
    // The file name comes from the Room configuration, and the factory there decides which
    // SQLiteOpenHelper implementation is used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Watching ReportInfo lets observers be notified after writes to that table.
    return new InvalidationTracker(this, "ReportInfo");
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread guard; the builder in ReportDatabase allows main-thread queries, which
    // this check honours.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the delete throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ReportInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ReportDao reportDao() {
    // After the first call this returns without locking; the second null check inside the lock
    // stops two threads each creating a DAO.
    if (_reportDao != null) {
      return _reportDao;
    } else {
      synchronized(this) {
        if(_reportDao == null) {
          _reportDao = new ReportDao_Impl(this);
        }
        return _reportDao;
      }
    }
  }
}
