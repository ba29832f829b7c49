/*
 * Builds ad error texts: format(2, "") gives "error 2" and format(2, "x") gives "error 2: x".
 */
package com.taltetia.ads;

import com.xiaomi.ad.mediation.MMAdError;

public class AdErrorFormatter {
    public static String format(int code, String message) {
        return "error " + code + (message.isEmpty() ? "" : ": " + message);
    }

    public static String formatError(MMAdError error, String prefix) {
        return prefix + error.errorCode + " " + error.errorMessage;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
