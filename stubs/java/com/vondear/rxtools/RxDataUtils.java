// Stand-in for RxTools: a small working replacement written from this app's callers.
package com.vondear.rxtools;

/**
 * String checks.
 */
public class RxDataUtils {

    /**
     * True for null, an empty or blank string, or the text "null".
     */
    public static boolean isNullString(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
