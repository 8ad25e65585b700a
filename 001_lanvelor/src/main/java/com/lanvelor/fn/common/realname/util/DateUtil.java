/*
 * Static helpers that turn epoch timestamps into Date objects, format and parse dates with fixed
 * patterns in the default locale and time zone, and compare calendar days.
 */
package com.lanvelor.fn.common.realname.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil
{
  public static String formatDate(Date date, String pattern) {
    // A new SimpleDateFormat per call avoids sharing an instance of a class that is not
    // thread-safe.
    return new SimpleDateFormat(pattern).format(date);
  }
  
  // Values below 1e10 are taken as seconds, larger ones as milliseconds
  public static Date toDate(long time) {
    long millis = time;
    // For example 1700000000 is below 1e10, so it becomes 1700000000000 ms, while a millisecond
    // value is used as is.
    if ((float)time < 10.0E9F)
      millis = 1000L * time; 
    return new Date(millis);
  }
  
  public static Date parseDefaultDate(String text) {
    return parseDate(text, "yyyy-MM-dd HH:mm");
  }
  
  public static Date parseDate(String text, String pattern) {
    // Parsing with a ParsePosition returns null for unparseable text instead of throwing.
    return new SimpleDateFormat(pattern).parse(text, new ParsePosition(0));
  }
  
  public static boolean isSameDay(Date firstDate, Date secondDate) {
    boolean sameDay = false;
    if (firstDate != null && secondDate != null) {
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
      String firstDay = simpleDateFormat.format(firstDate);
      String secondDay = simpleDateFormat.format(secondDate);
      // Two times on the same calendar day give equal yyyyMMdd strings; a null date on either side
      // gives false.
      sameDay = secondDay.equals(firstDay);
    } 
    return sameDay;
  }
  
  public static String formatDateOnly(long time) {
    // The pattern ends with a space, which appears in the output.
    return formatDate(toDate(time), "yyyy-MM-dd ");
  }
  
  public static String formatDateTime(long time) {
    return formatDate(toDate(time), "yyyy-MM-dd HH:mm");
  }
  
  public static boolean isPositive(long value) {
    return value > 0L;
  }
}
