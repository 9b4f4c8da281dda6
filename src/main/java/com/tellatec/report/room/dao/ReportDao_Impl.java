/*
 * Room implementation of ReportDao over a RoomDatabase. Insert and delete adapters are built once
 * in the constructor and each write runs inside its own transaction; queryByUid binds the user id,
 * walks the cursor and rebuilds ReportInfo objects.
 */
package com.tellatec.report.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tellatec.report.room.model.ReportInfo;

import java.util.ArrayList;
import java.util.List;

public final class ReportDao_Impl implements ReportDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  public ReportDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<ReportInfo>(db) {
      @Override
      public String createQuery() {
        // nullif turns a uid of 0 into NULL so SQLite assigns the next key: new ReportInfo("u1",
        // "x") has uid 0 and gets a fresh uid, while a nonzero uid is stored as given and OR ABORT
        // fails the insert if that key already exists.
        return "INSERT OR ABORT INTO `ReportInfo`(`uid`,`user_id`,`data`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportInfo value) {
        stmt.bindLong(1, value.uid);
        // Null fields are bound as SQL NULL.
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        if (value.data == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.data);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ReportInfo>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ReportInfo` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportInfo value) {
        // Only uid is bound, so the entity needs the row's key as read by queryByUid; a uid of 0
        // matches no row because autoincrement keys start at 1.
        stmt.bindLong(1, value.uid);
      }
    };
  }

  @Override
  public void insert(ReportInfo info) {
    db.beginTransaction();
    try {
      insertionAdapter.insert(info);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<ReportInfo> queryByUid(String userId) {
    final String _sql = "select * from reportinfo where user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, and user_id = NULL is never true in SQL, so the list comes back
    // empty.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up once; a missing column throws before any row is read.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final List<ReportInfo> _result = new ArrayList<ReportInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportInfo _item;
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item = new ReportInfo(_tmpUserId,_tmpData);
        // The constructor takes no uid, so the key is set after building the item.
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and failure alike so the cursor is closed and the pooled query returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(ReportInfo info) {
    db.beginTransaction();
    try {
      deletionAdapter.handle(info);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
