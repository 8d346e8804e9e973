/*
 * Turns byte counts into readable size strings in several styles, parses such strings back into
 * bytes and measures files and directory trees. The convertToStringRepresentation variants walk
 * the divider table from TB down to bytes, pick the first unit the value reaches and pass the
 * value, divider and unit to format or formatFloat. bytesToHuman and humanToByte use their own
 * 1024-based ladders. Unit labels come from string resources and are cached statically on first
 * use with a context.
 */
package com.lanmetro.common.library.util;

import android.content.Context;
import android.content.res.Resources;

import com.lanmetro.common.library.R;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QCL_FileSizeConvert {
    private static final long K = 1024;
    private static final long M = K * K;
    private static final long G = M * K;
    private static final long T = G * K;
    private static final long P = T * K;

    /**
     * Largest first, so the first divider the value reaches picks the biggest fitting unit;
     * entries line up by index with the units array.
     */
    private static final long[] dividers = new long[] { T, G, M, K, 1 };
    private static String[] units;

    public static String[] getUnitStrings(Context context) {
        // The first call with a non-null context fixes the labels for the life of the process; a
        // null context before that gets English labels that are not cached.
        if (units == null) {
            if (context == null) {
                return new String[] {"TB", "GB", "MB", "KB", "B"};
            } else {
                Resources resources = context.getResources();
                units = new String[]{resources.getString(R.string.qcl_str_size_tb),
                        resources.getString(R.string.qcl_str_size_gb),
                        resources.getString(R.string.qcl_str_size_mb),
                        resources.getString(R.string.qcl_str_size_kb),
                        resources.getString(R.string.qcl_str_size_b)};
            }
        }
        return units;
    }

    public static String convertToStringRepresentation(Context context, final long value) {
        // Zero and negative sizes print as 0 followed by the KB label.
        if (value < 1) {
            if (context == null)
                return "0KB";
            else
                return "0" + context.getResources().getString(R.string.qcl_str_size_kb);
        }
        long[] dividers = QCL_FileSizeConvert.dividers;
        String[] units = getUnitStrings(context);
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (value >= divider) {
                return format(value, divider, units[i]);
            }
        }
        // Not reached, because any value of 1 or more meets the last divider, 1.
        return null;
    }

    private static String format(final long value,
                                 final long divider,
                                 final String unit) {
        final double result = divider > 1 ? (double) value / (double) divider : (double) value;
        // The whole-number branch matches only the literal labels "KB" and "B". So 1536 bytes
        // gives "1 KB" with English labels but 1.5 and the KB label when the resource text
        // differs. String.format uses the default locale, which can make the decimal mark a comma.
        if (unit.equals("KB") || unit.equals("B")) {
            return String.format("%d %s", (int)result, unit);
        }
        return String.format("%.1f %s", result, unit);
    }

    public static String convertToStringRepresentationWithFloat(Context context, final long value, int precision, boolean checkUnchangeUnit) {
        if (value < 1) {
            if (context == null)
                return "0 B";
            else
                return "0 " + context.getResources().getString(R.string.qcl_str_size_b);
        }
        long[] dividers = QCL_FileSizeConvert.dividers;
        String[] units = getUnitStrings(context);
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (value >= divider) {
                return formatFloat(context, value, divider, units[i], precision, checkUnchangeUnit);
            }
        }
        return null;
    }

    private static String formatFloat(Context context, final long value,
                                      final long divider,
                                      final String unit,
                                      int precision,
                                      boolean checkUnchanged) {
        final double result = divider > 1 ? (double) value / (double) divider : (double) value;
        // With checkUnchangeUnit and a context, byte values drop to precision 0, so 512 bytes
        // prints "512 B" instead of "512.00 B".
        if (context != null && checkUnchanged) {
            if (unit.equals("B") || unit.equals(context.getResources().getString(R.string.qcl_str_size_b))) {
                precision = 0;
            }
        }
        // Precision 0 to 4 sets the decimal places and any other value acts as 0; e.g. 1536 bytes
        // at precision 2 gives "1.50 KB".
        switch(precision){
            case 0:return String.format("%.0f %s", result, unit);
            case 1:return String.format("%.1f %s", result, unit);
            case 2:return String.format("%.2f %s", result, unit);
            case 3:return String.format("%.3f %s", result, unit);
            case 4:return String.format("%.4f %s", result, unit);
            default:return String.format("%.0f %s", result, unit);
        }
    }

    private static String floatForm (double d)
    {

        // At most two decimals, with a dot whatever the locale and trailing zeros dropped: 1.5
        // gives "1.5" and 2.0 gives "2".
        DecimalFormat decimalFormat = new DecimalFormat( "#.##", new DecimalFormatSymbols( Locale.ENGLISH ));
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        return decimalFormat.format(d);
    }

    public static String bytesToHuman(Context context, long size)
    {
        if (context == null)
            return "";
        long Kb = 1  * 1024;
        long Mb = Kb * 1024;
        long Gb = Mb * 1024;
        long Tb = Gb * 1024;
        long Pb = Tb * 1024;
        // Eb is 1024 to the sixth power, 2^60, which still fits in a long.
        long Eb = Pb * 1024;

        // Each range is half-open, so 1024 bytes gives "1" plus the KB label; sizes below 1024,
        // including negatives, print as plain bytes.
        if (size <  Kb)                 return floatForm(        size     ) + " " + context.getString(R.string.qcl_str_size_b);
        if (size >= Kb && size < Mb)    return floatForm((double)size / Kb) + " " + context.getString(R.string.qcl_str_size_kb);
        if (size >= Mb && size < Gb)    return floatForm((double)size / Mb) + " " + context.getString(R.string.qcl_str_size_mb);
        if (size >= Gb && size < Tb)    return floatForm((double)size / Gb) + " " + context.getString(R.string.qcl_str_size_gb);
        if (size >= Tb && size < Pb)    return floatForm((double)size / Tb) + " " + context.getString(R.string.qcl_str_size_tb);
        if (size >= Pb && size < Eb)    return floatForm((double)size / Pb) + " " + context.getString(R.string.qcl_str_size_pb);
        // The exabyte label is the literal "Eb" rather than a string resource.
        if (size >= Eb)                 return floatForm((double)size / Eb) + " " + "Eb";


        // Not reached, since the ranges above cover every long value.
        return "???";
    }

    public static long humanToByte(String size) {
        long result = 0;
        long Kb = 1  * 1024;
        long Mb = Kb * 1024;
        long Gb = Mb * 1024;
        long Tb = Gb * 1024;
        long Pb = Tb * 1024;

        if (size != null && !size.isEmpty()) {
            String cleanString = size.toLowerCase();
            // Takes the first number, optionally with decimals, followed by optional spaces and
            // one to four letters; e.g. "1.5 GB" becomes 1.5 times 1073741824 = 1610612736. A bare
            // number or an unknown unit gives 0.
            Pattern pattern = Pattern.compile("(\\d+(?:\\.\\d+)?)(\\s)*([A-Z,a-z]{1,4})");
            Matcher matcher = pattern.matcher(cleanString);
            if (matcher.find()) {
                String value = matcher.group(1);
                String unit = matcher.group(3);
                double lValue = Double.parseDouble(value);
                if (unit.equals("b") || unit.equals("byte")) {
                    result = (long) lValue;
                } else if (unit.equals("kb")) {
                    result = (long) (lValue * Kb);
                } else if (unit.equals("mb")) {
                    result = (long) (lValue * Mb);
                } else if (unit.equals("gb")) {
                    result = (long) (lValue * Gb);
                } else if (unit.equals("tb")) {
                    result = (long) (lValue * Tb);
                } else if (unit.equals("pb")) {
                    result = (long) (lValue * Pb);
                }
            }
        }
        return result;
    }

    /**
     * get the file size
     * @param f  the  file
     * @return the size of bytes.
     * @throws Exception
     */
    public static long getFileSize( File f) throws Exception {
        long size = 0;
        FileInputStream fis = null;
        try {
            if(f.exists()){
                fis = new FileInputStream(f);
                // The size is the int from available(), so it never exceeds Integer.MAX_VALUE.
                size = fis.available();
            } else {
                // A missing file is created empty as a side effect, leaving the size at 0.
                f.createNewFile();
            }

        } catch (Exception e) {
            // Any exception gives 0, and finally still closes the stream.
            return 0;
        } finally {
            if (fis!=null) {
                fis.close();
            }
        }
        return size;
    }


    /**
     *  get the total size of the files in a directory, including subdirectories.
     * @param f  the directory
     * @return  size in bytes
     * @throws Exception
     */
    public static long getFileListSize( File f) throws Exception {
        long size = 0;

        // listFiles returns null for a plain file or an unreadable directory, which adds 0, so
        // passing a file gives 0 rather than its length; subdirectories are summed recursively.
        File flist[] = f.listFiles();
        for (int i = 0; flist != null && i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileListSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }
}
