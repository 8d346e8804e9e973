/*
 * Robolectric tests of the app's file logging, driven through QnapLogManager, QnapLog and the
 * library's DebugLog and LogReporter. The manager keeps static state, so setUp first empties it,
 * then sets a size cap of 500 and an age cap of 30 and turns file logging on. It then logs one
 * probe line to find the log directory and empties it again. Each test writes lines and checks the
 * files by their expected dated names.
 */
package com.zendavel.qvpn.debugtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.LogReporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The app's log files, set up as BaseApplication and Splash do: written under the files dir,
 * rolled over by size and day, capped by total size and age, and zipped for a report.
 */
@RunWith(RobolectricTestRunner.class)
public class QnapLogFilesTest {

    /**
     * One day in milliseconds. It is a long, so multiplying it by an int day count in name()
     * cannot overflow.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Application ctx;
    private File logDir;
    private String appName;
    private String prefix;

    /**
     * No-op callback for cleanAllLogFiles, used where only the deletion itself matters.
     */
    private final LogFilesDeletedListener ignore = new LogFilesDeletedListener() {
        @Override public void logFilesDeletionSuccess() { }
        @Override public void logFilesDeletionError() { }
    };

    @Before
    public void setUp() throws IOException {
        ctx = RuntimeEnvironment.getApplication();
        QnapLogManager.init(ctx, new String[]{engineLog().getPath(), new File(ctx.getFilesDir(), "qbelt_client_old.log").getPath()});
        // the manager's state is static: drop what earlier tests left
        QnapLogManager.cleanAllLogFiles(ignore);
        QnapLogManager.setMaxSizeAndCleanOldFiles(500.0);
        QnapLogManager.setTimeAndCleanOldFiles(30);
        QnapLogManager.setEnableDebugLoggingInFile(true);
        // The app label forms the prefix of every log file name.
        appName = ctx.getString(ctx.getApplicationInfo().labelRes);
        prefix = appName + "-";
        // The directory is found from the first file the probe creates, so logging must already be
        // enabled here.
        QnapLog.i("probe");
        logDir = logFiles().get(0).getParentFile();
        // Each test starts with no log files.
        QnapLogManager.cleanAllLogFiles(ignore);
    }

    @Test
    public void logLinesGoToTodaysFileUnderFilesDirOnlyWhileEnabled() throws IOException {
        QnapLog.i("hello log");
        // The error logged after this line must not reach the file.
        QnapLogManager.setEnableDebugLoggingInFile(false);
        QnapLog.e("not written");

        assertTrue(logDir.getPath().startsWith(ctx.getFilesDir().getPath()));
        // Only one file exists: today's, with index 0.
        assertEquals(Collections.singletonList(name(0, 0)), names(logFiles()));
        String text = read(new File(logDir, name(0, 0)));
        assertTrue(text, text.contains("[Info]") && text.contains("hello log"));
        assertFalse(text.contains("not written"));
    }

    @Test
    public void fullFileRollsOverAndSizeCapDeletesOldestFirst() {
        // Each line is 1000 chars, so 30 lines are about 30000 bytes, more than one file may hold,
        // which forces index 1.
        String line = String.join("", Collections.nCopies(1000, "x"));
        for (int i = 0; i < 30; i++) {
            QnapLog.i(line);
        }
        File first = new File(logDir, name(0, 0));
        File second = new File(logDir, name(0, 1));
        assertTrue(first.exists() && second.exists());
        // 24.9 * 1024 + 1 is about 25498.6, the most bytes the rolled-over file may have.
        assertTrue(first.length() <= 24.9 * 1024 + 1);

        // Lowering the cap to 26 must remove the older index-0 file and keep index 1.
        QnapLogManager.setMaxSizeAndCleanOldFiles(26);

        assertFalse(first.exists());
        assertTrue(second.exists());
    }

    @Test
    public void ageCapDeletesOldDaysAndANewDayStartsItsOwnFile() throws IOException {
        File old = new File(logDir, name(40, 0));
        File recent = new File(logDir, name(3, 0));
        Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        Files.write(recent.toPath(), "recent".getBytes(StandardCharsets.UTF_8));
        // Re-init with no extra paths after writing the dated files directly to disk.
        QnapLogManager.init(ctx, new String[0]);

        // A 40-day-old file is past the 30-day cap, while a 3-day-old one stays unchanged.
        QnapLogManager.setTimeAndCleanOldFiles(30);
        QnapLog.i("today's line");

        assertFalse(old.exists());
        assertEquals("recent", read(recent));
        assertTrue(read(new File(logDir, name(0, 0))).contains("today's line"));
    }

    @Test
    public void libraryDebugLinesReachTheLogOnlyWhileEnabled() throws IOException {
        // With debug output off, log() is dropped, but the test expects logE() still to be
        // written.
        DebugLog.setEnable(false);
        DebugLog.log("hidden line");
        DebugLog.logE("library error");
        DebugLog.setEnable(true);
        DebugLog.logLoginTimeStart("QUTK");
        DebugLog.logLoginTimeEnd("QUTK");

        String text = read(new File(logDir, name(0, 0)));
        assertFalse(text.contains("hidden line"));
        // (?s) lets . cross newlines; the start/end pair must yield a line like "QUTK time: 12ms".
        assertTrue(text, text.contains("library error") && text.matches("(?s).*QUTK time: \\d+ms.*"));
    }

    @Test
    public void logReportZipsAppAndEngineLogs() throws IOException {
        QnapLog.i("for the report");
        Files.write(engineLog().toPath(), "engine line".getBytes(StandardCharsets.UTF_8));

        LogReporter.zipLogger(ctx);

        assertTrue(LogReporter.isExistLoggerFile(ctx));
        // The report zip is written under the external files dir, not the internal one.
        File zip = new File(ctx.getExternalFilesDir(null), "log_report.zip");
        try (ZipFile zf = new ZipFile(zip)) {
            List<String> entries = Collections.list(zf.entries()).stream().map(ZipEntry::getName).collect(Collectors.toList());
            // The engine log keeps its own name, while the app's dated files appear as one entry
            // named after the label.
            assertTrue(entries.toString(), entries.contains("qbelt_client.log") && entries.contains(appName + ".log"));
            String merged = new String(zf.getInputStream(zf.getEntry(appName + ".log")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(merged.contains("for the report"));
        }
        // Cleaning must remove the zip, which isExistLoggerFile then reports as absent.
        LogReporter.cleanLoggerFile(ctx);
        assertFalse(LogReporter.isExistLoggerFile(ctx));
    }

    private File engineLog() {
        return new File(ctx.getFilesDir(), "qbelt_client.log");
    }

    /** The dated log file name of that many days ago with that index. */
    private String name(int daysAgo, int index) {
        // For example, name(3, 0) gives prefix + the date three days back + "-0.log".
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(System.currentTimeMillis() - daysAgo * DAY);
        return prefix + day + "-" + index + ".log";
    }

    private List<File> logFiles() throws IOException {
        // The whole files dir is walked, since setUp only learns logDir from this result. Sorting
        // by path puts same-day files in index order, and try-with-resources closes the walk's
        // directory handles.
        try (Stream<java.nio.file.Path> walk = Files.walk(ctx.getFilesDir().toPath())) {
            return walk.map(java.nio.file.Path::toFile)
                    .filter(f -> f.getName().startsWith(prefix) && f.getName().endsWith(".log"))
                    .sorted().collect(Collectors.toList());
        }
    }

    private static List<String> names(List<File> files) {
        List<String> names = new ArrayList<>();
        files.forEach(f -> names.add(f.getName()));
        return names;
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
