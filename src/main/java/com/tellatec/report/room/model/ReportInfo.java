/*
 * Room entity for one ReportInfo row: a user id and a text payload.
 */
package com.tellatec.report.room.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class ReportInfo {

    /**
     * 0 until a row is read back; insert lets SQLite assign it.
     */
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "user_id")
    public String userId;

    @ColumnInfo
    public String data;

    public ReportInfo(String userId, String data) {
        this.userId = userId;
        this.data = data;
    }
}
