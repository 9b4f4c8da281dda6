/*
 * Room DAO for ReportInfo: insert a row, list rows by user id, and delete a row by its primary
 * key.
 */
package com.tellatec.report.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.tellatec.report.room.model.ReportInfo;

import java.util.List;

@Dao
public interface ReportDao {

    @Insert
    void insert(ReportInfo info);

    @Query("select * from reportinfo where user_id = :userId")
    List<ReportInfo> queryByUid(String userId);

    @Delete
    void delete(ReportInfo info);
}
