/*
 * Plain holder of eight report parameters, all kept as strings, including duration and watch
 * times.
 */
package com.tellatec.report.room.model;

public class ReportParamsBean {
    public String courseId;
    public String lessonId;
    public String lessonTaskId;
    public String reportType;
    public String duration;
    public String watermark;
    public String watchStartTime;
    public String watchEndTime;

}
