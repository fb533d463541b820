package com.zenvorio.xbb.utils;

import java.io.File;

/**
 * The app as the tests run it, with a short cache directory. xUtils names the lock of each
 * picture it caches by a hash of the file's path, and on Robolectric's long per-test paths that
 * hash runs out of precision, so pictures loading at the same time lock each other out.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public File getCacheDir() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "xbb-cache");
        dir.mkdirs();
        return dir;
    }
}
