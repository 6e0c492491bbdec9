/*
 * On first use, writes a lookup file of toneless pinyin readings for code points 19968 to 40869
 * into the app's files folder, and returns that file on each call. getFile is synchronized, so
 * only one thread can build the file at a time.
 */
package com.dordalor.cloud.util;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The pinyin file that PinyinUtils reads: one 6-byte record per code point from 19968 to 40869,
 * the first reading without tone, padded with spaces. Built once from pinyin4j.
 */
public class PinyinSource {

    public static synchronized File getFile(Context context) {
        File file = new File(context.getFilesDir(), "pinyin.dat");
        if (!file.isFile()) {
            build(file);
        }
        return file;
    }

    private static void build(File file) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        // The build writes to a temp file and then renames it, so a failed build never leaves a
        // partial file under the final name, and the next call tries again.
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(temp))) {
            // This writes 20902 records of 6 bytes, 125412 bytes in all. Code point c starts at
            // byte (c - 19968) * 6, so 19968 sits at byte 0.
            for (int c = 19968; c <= 40869; c++) {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray((char) c, format);
                // A character with no reading gets an empty record, which the padding turns into
                // six spaces.
                String record = readings == null || readings.length == 0 ? "" : readings[0];
                out.write(String.format("%-6s", record).getBytes(StandardCharsets.US_ASCII));
            }
        } catch (IOException | BadHanyuPinyinOutputFormatCombination e) {
            temp.delete();
            return;
        }
        temp.renameTo(file);
    }
}
