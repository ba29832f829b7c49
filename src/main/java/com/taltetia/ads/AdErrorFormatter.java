package com.taltetia.ads;

public class AdErrorFormatter {
    public static String format(int code, String message) {
        return "error " + code + (message.isEmpty() ? "" : ": " + message);
    }
}
