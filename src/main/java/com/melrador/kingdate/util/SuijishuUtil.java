package com.melrador.kingdate.util;

import java.util.Random;

/**
 * Random whole numbers between min and max, both included.
 */
public class SuijishuUtil {

    private static final Random RANDOM = new Random();

    /**
     * A max not above min returns min.
     */
    public static int random(int max, int min) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static int randomInt(int max, int min) {
        return random(max, min);
    }
}
