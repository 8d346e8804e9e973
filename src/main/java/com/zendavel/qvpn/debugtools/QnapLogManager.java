/*
 * Keeps the app's debug log on disk as daily files with a size cap, and can hand them out merged
 * into one file. init sets up the folder, deletes any earlier merged file and loads the existing
 * log files into a list sorted oldest first. Each later write picks or creates the newest file
 * from that list, appends to it, and then trims the list by total size. Logging reads the static
 * flags and limits set through the setters. The clean methods delete files by age or by total size
 * from both disk and list, and the merge methods join every listed file into one file named after
 * the app and return it with the extra log paths given to init.
 */
package com.zendavel.qvpn.debugtools;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.zendavel.storage.file.QnapFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All state is static, so there is one log set per process, and every method shares the same
 * folder, list and flags.
 */
public class QnapLogManager {
    private static final String FILE_HYPHEN = "-";
    private static final String FILE_EXTENSION = ".log";
    private static final String FILE_FOLDER_NAME = "Log";
    private static final String CURRENT_DATE_FORMAT = "yyyy-MM-dd HH.mm.ss.S";
    private static final String FILE_DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Name of the merged file: the app name plus the extension, without the date and index parts
     * of the daily files.
     */
    private static String sNameOfFileToSend;
    private static File sLogFolderFile;
    private static boolean sIsInitCalled;
    private static boolean sShowLogcatLogs;
    private static boolean sSaveDebugLogsInFile;
    /**
     * Total size cap in bytes for all listed files. It stays 0 until setMaxSizeAndCleanOldFiles
     * runs, and with 0 every file holding any bytes is deleted on the next size clean.
     */
    private static double sMaxSizeForLogsInBytes;
    private static int sTimeToKeepLogsForInDays;
    private static final double KB_TO_BYTE_CONVERSION_FACTOR = 1024;
    /**
     * This is a byte count despite the name: 24.9 × 1024 = 25,497.6. It is compared with the
     * current file length plus the message length to decide when to roll to the next index.
     */
    private static final double MAX_LOG_FILE_SIZE_IN_KBS = 24.9 * KB_TO_BYTE_CONVERSION_FACTOR;
    private static String sAppName;
    private static String[] sQthLogFilePath;
    /**
     * Index into the current thread's stack trace that picks the reported caller. It counts frames
     * from the top, so it points at the right method only while the number of wrapper calls
     * between the caller and logMessage stays the same.
     */
    private static final int APP_STACK_ELEMENT = 5;
    private static final int LIB_STACK_ELEMENT = 5;
    /**
     * Messages containing either path are kept out of the log file, though they still reach
     * logcat.
     */
    private static final String TIER2_PROFILE_ADD_API = "/qvpn/config/add";
    private static final String TIER2_PROFILE_EDIT_API = "/qvpn/config/modify";
    
    /*CopyOnWriteArrayList allows removing files from the list while iterating over it*/
    private static List<File> sFileList = new CopyOnWriteArrayList<>();
    /**
     * Shared formatter for entry timestamps. SimpleDateFormat is not thread-safe, so
     * getCurrentDate formats under a lock on it.
     */
    private static SimpleDateFormat sSimpleDateFormat = DateUtility.create(CURRENT_DATE_FORMAT);

    /**
     * @param context
     * @param qthLogFilePaths paths of additional log files included when merging and cleaning
     */
    static public void init(Context context, String[] qthLogFilePaths) {
        // The folder and the app label feed every file name, which is why message logging checks
        // the init flag first.
        sLogFolderFile = QnapFileUtils.createDir(context, FILE_FOLDER_NAME);
        sAppName = context.getString(context.getApplicationInfo().labelRes);
        sNameOfFileToSend = sAppName + FILE_EXTENSION;
        sQthLogFilePath = qthLogFilePaths;
        sIsInitCalled = true;
        // The merged file sits in the same folder, so it has to go before the folder is listed, or
        // it would be loaded and its name parsed as a dated log file.
        deleteMergedFileIfAny();
        // Appends to whatever the list already holds, ordered oldest to newest, so the last
        // element is the current file.
        saveFilesInList();
    }

    /**
     * @param value - A flag to show the logs in logcat.
     */
    static public void setEnableLogcatDebug(boolean value) {
        sShowLogcatLogs = value;
    }

    /**
     * @param value - A flag to save the debug logs into file.
     */
    static public void setEnableDebugLoggingInFile(boolean value) {
        sSaveDebugLogsInFile = value;
    }


    /**
     * @param size Max size of all the log files
     */
    static public void setMaxSizeAndCleanOldFiles(double size) {
        // The argument is in KB: 5120 gives 5,242,880 bytes. Files beyond the cap are deleted
        // right away.
        sMaxSizeForLogsInBytes = size * KB_TO_BYTE_CONVERSION_FACTOR;
        cleanLogsBelowSize();
    }

    /**
     * @param days log files older than these many days will be deleted
     */
    static public void setTimeAndCleanOldFiles(int days) {
        sTimeToKeepLogsForInDays = days;
        cleanLogsBeforeDays();
    }

    static void logFromLibrary(LogTypeEnum type, String msg) {
        logMessage(type, msg, false, LIB_STACK_ELEMENT);
    }

    /**
     * @param type - The LogType
     * @param msg  - The String to display.
     */
    static void log(LogTypeEnum type, String msg) {
        logMessage(type, msg, false, APP_STACK_ELEMENT);
    }

    static void logEFromLibrary(LogTypeEnum type, String msg) {
        logMessage(type, msg, true, APP_STACK_ELEMENT);
    }

    /**
     * @param msg - A string value specifying error log message.
     */
    static void logE(String msg) {
        logMessage(LogTypeEnum.ERROR, msg, true, APP_STACK_ELEMENT);
    }

    /**
     * @param logItemUpIntoHierarchyFromThisMethod index of the calling method in the current stack trace
     */
    private static void logMessage(LogTypeEnum type, String msg, boolean isError, int logItemUpIntoHierarchyFromThisMethod) {

        // The check runs before the flags are read, so a message logged before init throws even
        // with all output off.
        if (!sIsInitCalled) {
            throw new IllegalArgumentException("init() not called. Please call it before doing any file operation");
        }
        if (sShowLogcatLogs || sSaveDebugLogsInFile || isError) {
            StackTraceElement callingMethod = Thread.currentThread().getStackTrace()[logItemUpIntoHierarchyFromThisMethod];
            String classname = callingMethod.getClassName();
            // Keeps only the part after the last dot, so a.b.Foo becomes Foo for the tag. The file
            // line keeps the full name.
            String simpleClassname = classname.substring(classname.lastIndexOf(".") + 1);
            String methodname = callingMethod.getMethodName();
            String lineNumber = String.valueOf(callingMethod.getLineNumber());
            if (sShowLogcatLogs) {
                String tag = DebugLogFormatsEnum.getFormattedString(DebugLogFormatsEnum.LOGCAT_TAG_FORMAT, simpleClassname);
                String logText = DebugLogFormatsEnum.getFormattedString(DebugLogFormatsEnum.LOG_CAT_D_MSG_FORMAT, methodname, simpleClassname, lineNumber, msg);
                switch (type) {
                    case DEBUG:
                        Log.d(tag, logText);
                        break;
                    case ERROR:
                        Log.e(tag, logText);
                        break;
                    case WARNING:
                        Log.w(tag, logText);
                        break;
                    case VERBOSE:
                        Log.v(tag, logText);
                        break;
                    case INFO:
                        Log.i(tag, logText);
                        break;
                    default:
                        break;
                }
            }

            if (sSaveDebugLogsInFile) {
                String dateTime = getCurrentDate();
                String logType = type.getsDisplayString();
                // Logcat already got the full text. The file copy is cut at the first newline
                // followed by Result:, so for "GET x\nResult: y" only "GET x" is written.
                int indexOfIp = msg.indexOf("\nResult:");
                if (indexOfIp != -1) {
                    msg = msg.substring(0, indexOfIp);
                }
                if (!msg.contains(TIER2_PROFILE_ADD_API) && !msg.contains(TIER2_PROFILE_EDIT_API)) {
                    String outputString = DebugLogFormatsEnum.getFormattedString(DebugLogFormatsEnum.LOG_MSG_FORMAT, dateTime, logType, methodname, classname, lineNumber, msg);
                    debugLogs(outputString);
                }
            }
        }
    }

    /**
     * @param outputString - The String to write into the log file.
     */
    private static void debugLogs(String outputString) {

        try {
            // The file is chosen before the write, so a write that pushes it past the limit is
            // allowed. Only the next write moves on.
            File fileGenerated = generateLogFile(outputString);
            // contains and add are two separate calls, so the lock keeps two threads from adding
            // the same file twice.
            synchronized (sFileList) {
                if (!sFileList.contains(fileGenerated)) {
                    sFileList.add(fileGenerated);
                }
            }
            try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(fileGenerated, true))) {
                outputStreamWriter.append(System.lineSeparator());
                outputStreamWriter.append(outputString);
                outputStreamWriter.flush();
            }
        } catch (IOException ioException) {
            QnapLog.e(ioException);
        }
        // Runs after every write, so the cap is enforced continuously and not only when the setter
        // is called.
        cleanLogsBelowSize();
    }

    private static File generateLogFile(String msg) {
        Date date = new Date(System.currentTimeMillis());
        int intialIndexOfNewFile = 0;
        // Today's first file; the newest listed file is continued only when it is from today.
        String newName = getFormattedFileName(intialIndexOfNewFile, date);
        File lastFile;
        if (sFileList.isEmpty()) {
            lastFile = null;
        } else {
            lastFile = getLastFile();
        }
        if (lastFile != null) {
            // Day and year are both compared. DAY_OF_YEAR alone would treat the same day number a
            // year apart as today.
            Calendar dateFromListLast = getFileDate(lastFile);
            Calendar dateToday = Calendar.getInstance();
            if (dateFromListLast.get(Calendar.DAY_OF_YEAR) == dateToday.get(Calendar.DAY_OF_YEAR)
                    && dateFromListLast.get(Calendar.YEAR) == dateToday.get(Calendar.YEAR)) {
                newName = getLastFile().getName();
            }

            String lastFileName = newName;
            // The index is read from whichever name was chosen: a name ending in -3.log yields 3,
            // and today's fresh name yields 0. If parsing fails, the index stays 0.
            String indexString = lastFileName.substring(lastFileName.lastIndexOf(FILE_HYPHEN) + 1, lastFileName.lastIndexOf(FILE_EXTENSION));
            try {
                intialIndexOfNewFile = Integer.parseInt(indexString);
            } catch (NumberFormatException numberFormatException) {
                QnapLog.e(numberFormatException);

            }
        }
        File newFileName = new File(sLogFolderFile, newName);

        //If the file exceeds size than a new file will be created
        while (newFileName.exists() && newFileName.length() + msg.length() > MAX_LOG_FILE_SIZE_IN_KBS) {
            // Example: index 3 holds 25,400 bytes and the message is 200 characters. 25,600
            // exceeds 25,497.6, so index 4 is tried, and so on until a file that does not exist or
            // has room is found.
            intialIndexOfNewFile = intialIndexOfNewFile + 1;
            String updatedName = getFormattedFileName(intialIndexOfNewFile, date);
            newFileName = new File(sLogFolderFile, updatedName);
        }

        return newFileName;
    }

    private static File getLastFile() {
        return sFileList.get(sFileList.size() - 1);
    }

    /**
     * @param newFileDate index of the log file for the given date
     */
    private static String getFormattedFileName(int newFileDate, Date date) {
        SimpleDateFormat fileDateFormat = DateUtility.create(FILE_DATE_FORMAT);
        // The parts are app name, hyphen, date, hyphen, index and extension. The parsers expect
        // the date between the first and last hyphen and the index between the last hyphen and the
        // extension.
        return DebugLogFormatsEnum.getFormattedString(DebugLogFormatsEnum.FILE_NAME_FORMAT, sAppName, FILE_HYPHEN, fileDateFormat.format(date), FILE_HYPHEN, String.valueOf(newFileDate), FILE_EXTENSION);
    }
    /*
       For exceptions
    */

    /**
     * @param type-  The LogType
     * @param throwable
     */
    static void log(LogTypeEnum type, Throwable throwable) {
        if (null == throwable) {
            return;
        }
        if (sShowLogcatLogs) {
            // printStackTrace writes to standard error, not through android.util.Log with a tag.
            throwable.printStackTrace();
        }
        if (sSaveDebugLogsInFile) {
            String currentTime = getCurrentDate();
            // One timestamp and the thread id tag both the begin and end markers, so a trace can
            // be matched even when other threads write in between.
            long thredId = Thread.currentThread().getId();

            debugLogs(DebugLogFormatsEnum.getFormattedString(DebugLogFormatsEnum.LOG_MSG_EXCPTN_BEGIN_FORMAT, currentTime, currentTime, String.valueOf(thredId)));
            debugLogs(DebugLogFormatsEnum.getFormattedString(DebugLogFormatsEnum.LOG_MSG_EXCPTN_FORMAT, currentTime, throwable.toString()));
            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            if (null != stackTraceElements) {
                for (StackTraceElement stackTraceElement : stackTraceElements) {
                    // Each line is its own debugLogs call, so each one may roll to a new file and
                    // triggers a size clean. A long trace can span files.
                    debugLogs(DebugLogFormatsEnum.getFormattedString(DebugLogFormatsEnum.LOG_MSG_EXCPTN_STACKTRACE_FORMAT, currentTime, stackTraceElement.toString()));
                }
            }
            debugLogs(DebugLogFormatsEnum.getFormattedString(DebugLogFormatsEnum.LOG_MSG_EXCPTN_END_FORMAT, currentTime, currentTime, String.valueOf(thredId)));
        }
    }

    private static String getCurrentDate() {
        Date date = new Date(System.currentTimeMillis());
        synchronized (sSimpleDateFormat) {
            return sSimpleDateFormat.format(date);
        }
    }

    static public void cleanAllLogFiles(LogFilesDeletedListener listener) {
        deleteMergedFileIfAny();
        // The extra paths join the list so the same loop deletes them along with the rest.
        for (String logPath : sQthLogFilePath) {
            sFileList.add(new File(logPath));
        }
        boolean allDeleted = true;
        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing the current element
        // inside the loop is allowed.
        for (File cur : sFileList) {
            try {
                sFileList.remove(cur);
                // A file that was already gone counts as deleted, since failure is reported only
                // when the file still exists.
                if (!cur.delete() && cur.exists()) {
                    allDeleted = false;
                    listener.logFilesDeletionError();
                }
            } catch (Exception exception) {
                QnapLog.e(exception);
                // This can fire once per failing file, and success is then not reported.
                // File.delete reports failure by returning false, which never reaches this catch.
                allDeleted = false;
                listener.logFilesDeletionError();
            }
        }
        if (allDeleted) {
            listener.logFilesDeletionSuccess();
        }
    }

    private static Calendar getFileDate(File logFile) {

        Calendar calendar = null;
        try {
            String name = logFile.getName();
            // The date is the text between the first and last hyphen, which requires that the app
            // name itself has no hyphen.
            String dateFromText = name.substring(name.indexOf(FILE_HYPHEN) + 1, name.lastIndexOf(FILE_HYPHEN));
            SimpleDateFormat sdf = DateUtility.create(FILE_DATE_FORMAT);
            Date date = sdf.parse(dateFromText);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException parseException) {
            QnapLog.e(parseException);
        }
        // Returns null when that text does not parse as a date.
        return calendar;
    }

    private static void cleanLogsBelowSize() {
        // Walks from the newest file back, adding sizes. Once the running total passes the cap,
        // that file and every older one is removed, since removed sizes stay in the total.
        // Example: with a 100 KB cap (102,400 bytes) and sizes 60,000, 40,000 and 10,000 from
        // newest to oldest, the totals are 60,000, 100,000 and 110,000, so only the oldest is
        // deleted.
        int intialpositionOfIndex = sFileList.size() - 1;
        int tempSumOfAllFilesSizeTillIndex = 0;
        while (intialpositionOfIndex >= 0) {
            File currentFile = sFileList.get(intialpositionOfIndex);
            tempSumOfAllFilesSizeTillIndex = (int) (tempSumOfAllFilesSizeTillIndex + currentFile.length());
            if (tempSumOfAllFilesSizeTillIndex > sMaxSizeForLogsInBytes) {
                sFileList.remove(intialpositionOfIndex);
                currentFile.delete();
            }
            intialpositionOfIndex = intialpositionOfIndex - 1;
        }
    }

    private static void cleanLogsBeforeDays() {
        Calendar calendar = Calendar.getInstance();
        // The cutoff is now minus the day count, while file dates parse to midnight. With 7 days
        // at 10:00, a file dated 7 days back falls at 00:00 of that day, before the cutoff, and is
        // deleted. One dated 6 days back is kept, so today and the six days before remain. With 0
        // days, even today's files go.
        calendar.add(Calendar.DAY_OF_YEAR, -sTimeToKeepLogsForInDays);

        for (File file : sFileList) {

            if (getFileDate(file).before(calendar)) {
                sFileList.remove(file);
                file.delete();
            }
        }
    }

    private static void saveFilesInList() {
        File[] qnapLogFiles = sLogFolderFile.listFiles();
        // Arrays.asList is a view of this array, so the sort reorders the array before it is added
        // to the list.
        List<File> listQnapLog = Arrays.asList(qnapLogFiles);
        Collections.sort(listQnapLog, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // The names are read into crossed variables, but the dates and indexes still end
                // up as o1's then o2's. The order is therefore ascending: oldest date first, and
                // within a day the lowest index first, compared as numbers so 10 follows 9. A date
                // that does not parse makes the pair compare as equal.
                int result = 0;
                try {
                    String file1Name = o2.getName();
                    String file2Name = o1.getName();
                    String prefix = sAppName + FILE_HYPHEN;

                    Date file1Date = getFileDate(file2Name, prefix);
                    Date file2Date = getFileDate(file1Name, prefix);

                    Integer file1Index = getFileIndex(file2Name);
                    Integer file2Index = getFileIndex(file1Name);

                    result = file1Date.compareTo(file2Date);
                    if (result == 0) {
                        result = file1Index.compareTo(file2Index);
                    }
                } catch (ParseException parseException) {
                    QnapLog.e(parseException);
                }
                return result;
            }

            private Integer getFileIndex(String fileName) {
                return Integer.valueOf(fileName.substring(fileName.lastIndexOf(FILE_HYPHEN) + FILE_HYPHEN.length(), fileName.lastIndexOf(FILE_EXTENSION)));
            }

            private Date getFileDate(String fileName, String prefix) throws ParseException {
                SimpleDateFormat sdf = DateUtility.create(FILE_DATE_FORMAT);
                return sdf.parse(fileName.substring(fileName.indexOf(prefix) + prefix.length(), fileName.lastIndexOf(FILE_HYPHEN)));
            }
        });
        sFileList.addAll(listQnapLog);
    }

    public static Uri[] mergeLogFilesIntoOne(Context context) {
        // The merged file is deleted first, so the appends below build it fresh instead of adding
        // to an earlier merge.
        File mergedFile = deleteMergedFileIfAny();
        cleanLogsBeforeDays();
        cleanLogsBelowSize();
        Uri uriQnapFiles = null;
        if (sFileList.size() != 0) {
            List<File> l = new ArrayList<>();
            l.addAll(sFileList);
            // Files are appended in list order, oldest first, each preceded by a line separator.
            for (File file : sFileList) {
                try {
                    QnapLogManager.appendFileContentToAnotherFile(file, mergedFile);
                } catch (IOException e) {
                    QnapLog.e(e);
                }
            }
            // Stays null when no log file is listed, so the merged slot of the result is then
            // null.
            uriQnapFiles = getUriForFile(context, mergedFile);
        }
        // One slot per extra path in init order, then the merged file last. A slot is null when
        // its file does not exist.
        Uri[] uriVpnFiles = new Uri[sQthLogFilePath.length + 1];
        int i;
        for (i = 0; i < sQthLogFilePath.length; i++) {
            uriVpnFiles[i] = getUriForFile(context, new File(sQthLogFilePath[i]));
        }
        uriVpnFiles[i] = uriQnapFiles;
        return uriVpnFiles;
    }

     public static List<File> mergeLogFiles() {

        File mergedFile = deleteMergedFileIfAny();
        cleanLogsBeforeDays();
        cleanLogsBelowSize();
        if (sFileList.size() != 0) {
            for (File file : sFileList) {
                try {
                    QnapLogManager.appendFileContentToAnotherFile(file, mergedFile);
                } catch (IOException e) {
                    QnapLog.e(e);
                }
            }
        }
        List<File> files = new ArrayList<>();
        int i;
        for (i = 0; i < sQthLogFilePath.length; i++) {
            File file = new File(sQthLogFilePath[i]);
            // A file that does not exist has length 0, so this also skips missing paths.
            if (file.length() != 0) {
                files.add(file);
            }
        }
        // Added even when nothing was merged, in which case the file may not exist on disk.
        files.add(mergedFile);

        return files;
    }

    private static Uri getUriForFile(Context context, File file) {
        if (null != file && file.exists()) {
            // The authority is the package name plus .core.QnapFileProvider and has to match a
            // FileProvider declared for the app, or getUriForFile throws.
            return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".core.QnapFileProvider", file);
        }
        return null;
    }

    /**
     * @param sourceFile
     * @param destinationFile
     * @return length of the destination file after appending
     * @throws IOException
     */
    private static long appendFileContentToAnotherFile(File sourceFile, File destinationFile) throws IOException {

        // Reads the whole source into one array sized to its length, then decodes it with the
        // platform default charset.
        byte[] data = new byte[(int) sourceFile.length()];
        try (FileInputStream fileInputStreamSource = new FileInputStream(sourceFile)) {
            fileInputStreamSource.read(data);
        }
        String sourceFileContent = new String(data);
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(destinationFile, true))) {
            outputStreamWriter.append(System.lineSeparator());
            outputStreamWriter.append(sourceFileContent);
            outputStreamWriter.flush();
        }
        return destinationFile.length();
    }

    private static File deleteMergedFileIfAny() {
        // The File is returned whether or not anything was deleted, so callers can use it as the
        // merge target.
        File fileToSend = new File(sLogFolderFile, sNameOfFileToSend);
        if (fileToSend.exists()) {
            fileToSend.delete();
        }
        return fileToSend;
    }
}
