/*
 * Formats log timestamps for display, decides which rows have reached the 7-day deletion age, and
 * works out a session's connected time from its rows. calcDuration reads the rows through
 * ConnectionLogsDbManager and takes the start time from debug log id 1 and the end time from debug
 * log id 2.
 */
package com.zendavel.qvpn.connection_logs;

import com.zendavel.qvpn.debugtools.DateUtility;
import com.zendavel.storage.database.tables.ConnectionLogs;

import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ConnectionLogsTimeHelper {

  /**
   * The pattern gives the date, then " | ", then the time and the zone name.
   */
  private static String DATE_FORMAT = "yyyy-MM-dd | HH:mm:ss z";

  static String convertTimeInMillisToDateFormat(long timeInMillis) {

    SimpleDateFormat simpleDateFormat = DateUtility.create(DATE_FORMAT);
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeInMillis);

    return simpleDateFormat.format(calendar.getTime());
  }

  /**
   * The age is measured against the current clock, so an entry exactly 7 days old counts as
   * eligible.
   */
  static boolean isEntryEligibleToBeDeleted(long timeOfConnection) {

    // Has to be deleted (T)
    // IF:
    // (DeleteTimeStamp - TimeOfCreation) >= 1Week
    // (T = DeleteTimeStamp - TimeOfCreation - 1Week) >= 0
    return (System.currentTimeMillis() - timeOfConnection) >= ConnLogTimePeriodEnum.TIME_7_DAYS.getTimeInMillis();
  }

  /**
   * If a session has several rows with the same id, the last one wins; a missing start or end
   * counts as 0. For example, a start of 1000 and an end of 3725000 give 3724000 ms, which prints
   * as 1h 2m 4s.
   */
  static String calcDuration(int nasEntryId, int sessionId) {

    long timeConnected = 0;
    long startTime = 0;
    long endTime = 0;

    RealmResults<ConnectionLogs> arrayList = ConnectionLogsDbManager.getConnectionLogsFromSessionId(nasEntryId, sessionId);

    for (ConnectionLogs connectionLogs: arrayList) {
      if (connectionLogs.getDebugLogId() == 1) {
        startTime = connectionLogs.getTimeOfConnection();
      }
      if (connectionLogs.getDebugLogId() == 2) {
        endTime = connectionLogs.getTimeOfConnection();
      }

      timeConnected = endTime - startTime;
    }

    // Whole days are dropped; only hours, minutes and seconds are shown
    long seconds = timeConnected/1000 % 60;
    long minutes = timeConnected/(60*1000) % 60;
    long hours   = timeConnected/(60*60*1000) % 24;

    return formatTime(hours, minutes, seconds);
  }

  /**
   * Zero parts are left out, so all zeros give an empty string, and 0h 5m 0s gives "5m " with its
   * trailing space.
   */
  private static String formatTime(long hours, long minutes, long seconds) {

    String hourText = String.valueOf(hours);
    String minText = String.valueOf(minutes);
    String secText = String.valueOf(seconds);

    return ((hours == 0) ? "" : hourText + "h ") +
            ((minutes == 0) ? "": minText + "m ") +
            ((seconds == 0) ? "": secText + "s");
  }
}
