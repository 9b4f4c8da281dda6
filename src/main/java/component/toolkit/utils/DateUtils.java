/*
 * Keeps shared SimpleDateFormat instances and an enum of pattern strings; no formatting methods
 * live here, so callers read a pattern through getPattern.
 */
package component.toolkit.utils;

import java.text.SimpleDateFormat;

public class DateUtils {
    private static SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm");

    private static SimpleDateFormat sdf_month_time = new SimpleDateFormat("MM月dd日 HH:mm");

    private static SimpleDateFormat sdf_year_month = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    public enum DATE_PATTERN {
        /**
         * Example: pattern4 formats a date as eight digits with no separators, pattern1 with
         * hyphens.
         */
        pattern1("yyyy-MM-dd"), pattern2("yyyy年MM月dd日"), pattern3("MM月dd日"), pattern4("yyyyMMdd"), pattern5("yyyy.MM.dd"), pattern6("yyyy年MM月dd日 HH:mm");

        private String pattern;

        private DATE_PATTERN(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }
}
