/*
 * Measures the byte size of a file or a whole directory tree and formats it as a double in a
 * chosen unit, as a string with an automatic unit, or as a string with sentinel values.
 * getFileSizes walks directories recursively and adds up getFileSize for each regular file.
 * getFileSize creates a missing file empty as a side effect. Any exception during measuring is
 * logged and treated as a size of 0.
 */
package com.ralredex.translationdog.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileSizeUtil {
    /**
     * Unit selectors for getFileOrFilesSize; any other value makes it return 0.
     */
    public static final int SIZETYPE_B = 1;//获取文件大小单位为B的double值

    public static final int SIZETYPE_KB = 2;//获取文件大小单位为KB的double值

    public static final int SIZETYPE_MB = 3;//获取文件大小单位为MB的double值

    public static final int SIZETYPE_GB = 4;//获取文件大小单位为GB的double值

    /**
     * 获取指定文件或文件夹大小
     *
     * @param filePath 文件路径
     * @param sizeType 大小类型
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            // blockSize is assigned only after the whole walk finishes, so a failure partway
            // through a directory reports 0 even if some files were already summed.
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormetFileSize(blockSize, sizeType);
    }

    /**
     * 自动指定大小返回文件或文件夹大小
     *
     * @param filePath
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormetFileSize(blockSize);
    }
    /**
     * Same measurement as getAutoFileOrFilesSize, but the File is built inside the try so a null
     * path is also caught, and the result uses the sentinel formatting of FormetFileSize1.
     */
    public static String getAutoFileOrFilesSize1(String filePath) {
        long blockSize = 0;
        try {
            File file = new File(filePath);
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormetFileSize1(blockSize);
    }

    /**
     * 获取指定文件大小，文件不存在时创建空文件
     * @throws Exception
     */
    private static long getFileSize(File file) throws Exception

    {
        long size = 0;
        if (file.exists()){
            try (FileInputStream fis = new FileInputStream(file)) {
                // The size is the stream's available() count at position 0, returned as an int and
                // widened to long.
                size = fis.available();
            }
        }
        else{
            // A missing file is created empty and counted as 0 bytes; if its parent folder is
            // missing, createNewFile throws and the caller's catch reports 0.
            file.createNewFile();
            Log.e("获取文件大小","文件不存在!");
        }
        return size;
    }

    /**
     * 获取指定文件夹大小
     * @throws Exception
     */
    private static  long getFileSizes(File f) throws Exception{
        long size = 0;
        // listFiles returns null when the path cannot be listed, and flist.length then throws,
        // which the public callers turn into a size of 0.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++)
        {
            if (flist[i].isDirectory())
            {
                size = size + getFileSizes(flist[i]);
            } else
            {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * 转换文件大小  B,KB,MB,GB
     * @param fileS
     */
    private static String FormetFileSize(long fileS){
        // "#.00" always prints two decimals with the default locale's separator; for example 512
        // gives "512.00B" and 1536 gives 1536/1024 = 1.5, shown as "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0){
            fileSizeString = "0B";
        }else if (fileS < 1024){
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576){
            fileSizeString = df.format((double) fileS/1024) + "KB";
        } else if (fileS < 1073741824){
            fileSizeString = df.format((double) fileS/1048576) + "MB";
        }else{
            fileSizeString = df.format((double) fileS/1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Like FormetFileSize but without a GB step. The limit 150*1024*1024 = 157286400 bytes is
     * compared with >, so exactly that size still formats as "150.00MB".
     */
    private static String FormetFileSize1(long fileS){
        // 空文件返回 -2，超过 150MB 返回 -1
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0){
            fileSizeString = "-2";
        }else if (fileS>150*1024*1024){
            fileSizeString = "-1";
        }
        else if (fileS < 1024){
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576){
            fileSizeString = df.format((double) fileS/1024) + "KB";
        }
        else{
            fileSizeString = df.format((double) fileS/1048576) + "MB";
        }
        return fileSizeString;
    }

    /**
     * 转换文件大小,指定转换的类型
     *
     * @param fileS
     * @param sizeType
     */
    private static double FormetFileSize(long fileS, int sizeType) {
        // US symbols force a '.' separator so Double.valueOf can parse the rounded text; for
        // example 512 bytes in KB is 0.5, formatted ".50" and parsed back as 0.5.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            // An unknown sizeType leaves the result at 0.
            default:
                break;
        }
        return fileSizeLong;
    }

}
