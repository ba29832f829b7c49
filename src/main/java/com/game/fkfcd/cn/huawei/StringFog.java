package com.game.fkfcd.cn.huawei;

/** Stands for the game's hidden strings, which this build does not hold: every one is "" and nothing is decoded. */
public final class StringFog {
    private StringFog() {
    }

    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }
}
