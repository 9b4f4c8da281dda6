package com.alvobex.utils;

import java.io.File;

public class ClassUtils {

    private static final String EXTRA_CODE_CACHE_PATH = "code_cache";
    /**
     * Resolves to "code_cache/secondary-dexes" with the platform separator, a path relative to an
     * app data directory.
     */
    private static final String SECONDARY_FOLDER_NAME =EXTRA_CODE_CACHE_PATH + File.separator + "secondary-dexes";


}
