package com.xy.group.util.device;

import java.security.SecureRandom;

/**
 * Random ids for devices without a usable OAID.
 */
public class RandomStringGenerator {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A snowflake-style id: milliseconds since 2020-01-01 in the high bits, 22 random bits below,
     * as decimal text.
     */
    public static String getSnowStr() {
        long time = System.currentTimeMillis() - 1577836800000L;
        return String.valueOf((time << 22) | RANDOM.nextInt(1 << 22));
    }
}
