/*
 * Formats a byte count as text with 1024-based units and two decimal places.
 */
package org.fenvorix.myapplication.Untils;

import java.text.DecimalFormat;

public class FileUtils {

    /**
     * 字节数转为可读大小，例如 1536 -> "1.50KB"
     */
    public static String getPrintSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Each threshold is a power of 1024, so 5 * 1024 * 1024 bytes gives "5.00MB"; any value
        // below 1024, including a negative one, prints as a plain integer with "B".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        } else {
            return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }
}
