/*
 * Walks every layout file in the module's res/layout folder and tries to inflate each one under
 * AppTheme. A layout is skipped when any view class it names, directly or through an include,
 * can't be loaded. Each inflated root is passed to the static bind method of its view-binding
 * class when that class exists. Failures are collected instead of thrown, so one run reports every
 * broken layout; the test then requires no failures and at least one inflated layout.
 */
package com.zendavel.qvpn;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Inflates every app layout whose view classes are on the class path under the app theme, and
 * hands it to its view-binding class where that class is built, so a missing id or a view of the
 * wrong type fails here.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Relative path: the test must run with the module folder as working directory.
     */
    private static final File LAYOUTS = new File("src/main/res/layout");
    /**
     * Matches an opening tag name: "<" and a letter, then word characters or dots, ended by space,
     * ">" or "/". "<LinearLayout " gives "LinearLayout"; closing tags and comments never match.
     */
    private static final Pattern TAG = Pattern.compile("<([A-Za-z][\\w.]*)[\\s>/]");
    private static final Pattern INCLUDE = Pattern.compile("layout=\"@layout/(\\w+)\"");

    @Test
    public void layoutsInflateAndBind() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (File file : LAYOUTS.listFiles()) {
            String name = file.getName().replace(".xml", "");
            if (!viewClassesExist(name)) continue;
            try {
                int id = R.layout.class.getField(name).getInt(null);
                // A merge layout can only be inflated into a parent it attaches to; in that case
                // the parent itself is returned as the root.
                boolean merge = read(name).contains("<merge");
                FrameLayout parent = new FrameLayout(context);
                View root = merge ? inflater.inflate(id, parent, true) : inflater.inflate(id, parent, false);
                // e.g. "activity_about" gives "ActivityAboutBinding".
                Class<?> binding = load("com.zendavel.qvpn.databinding." + camel(name) + "Binding");
                if (binding != null) binding.getMethod("bind", View.class).invoke(null, root);
                inflated++;
            } catch (Throwable t) {
                // invoke wraps an error thrown inside bind, so the cause names the real problem.
                Throwable cause = t.getCause() != null ? t.getCause() : t;
                failures.add(name + ": " + cause);
            }
        }
        // The failure message lists every layout that failed, with its error.
        assertTrue(failures.toString(), failures.isEmpty());
        assertTrue("no layout could be inflated", inflated > 0);
    }

    private static boolean viewClassesExist(String layout) throws Exception {
        String xml = read(layout);
        Matcher tags = TAG.matcher(xml.replaceAll("<\\?xml[^>]*>", ""));
        while (tags.find()) {
            String tag = tags.group(1);
            if (tag.equals("include") || tag.equals("merge") || tag.equals("View")) continue;
            if (tag.contains(".") ? load(tag) == null
                    : load("android.widget." + tag) == null && load("android.view." + tag) == null && load("android.webkit." + tag) == null) {
                return false;
            }
        }
        Matcher includes = INCLUDE.matcher(xml);
        while (includes.find()) {
            // An included layout with a missing view class skips the layout that includes it.
            if (!viewClassesExist(includes.group(1))) return false;
        }
        return true;
    }

    private static String read(String layout) throws Exception {
        return new String(Files.readAllBytes(new File(LAYOUTS, layout + ".xml").toPath()), "UTF-8");
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private static String camel(String snake) {
        StringBuilder out = new StringBuilder();
        for (String part : snake.split("_")) {
            // Only the first letter of each part is raised; empty parts from doubled underscores
            // are dropped, so "a__b" gives "AB".
            if (!part.isEmpty()) out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return out.toString();
    }
}
