/*
 * Picks a random integer from a fresh Random on each call.
 */
package com.tellatec.uicomponent.utils;

import java.util.Random;

public class RandomUtils {

    public static Integer randomInt(int min, int max){
       // Example: with min 3 and max 5, nextInt(5) gives 0 to 4, mod 3 gives 0 to 2, so the result
       // is 3 to 5. max must be positive or nextInt throws.
       return (new Random()).nextInt(max) % (max - min + 1) + min;
    }
}
