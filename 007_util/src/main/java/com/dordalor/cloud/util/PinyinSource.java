package com.dordalor.cloud.util;

import android.content.Context;

import java.io.File;

/** The pinyin file that PinyinUtils reads. */
public class PinyinSource {

    public static File getFile(Context context) {
        throw new UnsupportedOperationException("not yet written");
    }
}
