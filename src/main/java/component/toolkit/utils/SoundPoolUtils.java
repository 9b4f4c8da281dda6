/*
 * Creates a ten-stream SoundPool once at class load and keeps no reference to it.
 */
package component.toolkit.utils;

import android.media.SoundPool;

public class SoundPoolUtils {


    //音频的类型
    private static final int MUSIC = 1;
    //音频的质量
    private static final int QUALITY = 5;


    static {
        new SoundPool(10, MUSIC, QUALITY);
    }

}
