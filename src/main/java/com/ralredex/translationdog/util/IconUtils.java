/*
 * Maps a file extension to the drawable id of its icon, using two lookup tables: a general icon
 * set and a smaller geshi set. Both methods normalize the input the same way (lower-case, dots
 * removed). Both fall back to the unknown-type icon for empty or unmatched input.
 */
package com.ralredex.translationdog.util;

import android.text.TextUtils;

import com.ralredex.translationdog.R;

public class IconUtils {
    /**
     * An empty or null string returns the unknown icon before toLowerCase runs, so null never
     * reaches the string calls.
     */
    public static int getFileTypeIcon(String fileType){
        if(TextUtils.isEmpty(fileType)){
            return R.drawable.ic_file_type_unknow;
        }
        fileType = fileType.toLowerCase();
        // Every dot is removed, not only a leading one, so ".PDF" becomes "pdf" but "report.docx"
        // becomes "reportdocx" and falls to the default.
        if(fileType.contains(".")){
            fileType = fileType.replace(".","");
        }
        int resId;
        switch (fileType){
            case "et":
            case "ett":
            case "xls":
            case "xlsx":
                resId = R.drawable.ic_file_type_excel;
                break;
            case "doc":
            case "dot":
            case "odt":
            case "wps":
            case "wpt":
            // xml sits with the word-processor extensions, so it shows the word icon.
            case "xml":
            case "docm":
            case "docx":
            case "dotm":
            case "dotx":
                resId = R.drawable.ic_file_type_word;
                break;
            case "dps":
            case "dpt":
            case "ppt":
            case "pptx":
                resId = R.drawable.ic_file_type_ppt;
                break;
            case "pdf":
                resId = R.drawable.ic_file_type_pdf;
                break;
            case "txt":
                resId = R.drawable.ic_file_type_txt;
                break;
            case "eml":
                resId = R.drawable.ic_file_type_email;
                break;
            case "htm":
            case "html":
                resId = R.drawable.ic_file_type_html;
                break;
            case "rtf":
                resId = R.drawable.ic_file_type_rtf;
                break;
            case "png":
            case "jpg":
            case "bmp":
            case "jpeg":
                resId = R.drawable.ic_file_type_img;
                break;
            case "ofd":
                resId = R.drawable.ic_file_type_ofd;
                break;
            case "hwp":
                resId = R.drawable.ic_file_type_hwp;
                break;
            case "cad":
            case "dwg":
            case "dxf":
            case "dwt":
                resId = R.drawable.ic_file_type_cad;
                break;
            // Any extension not listed above, including unknown or compound names, lands here.
            default:
                resId = R.drawable.ic_file_type_unknow;
                break;
        }
        return resId;
    }

    /**
     * Uses the same normalization as getFileTypeIcon but a shorter table. htm, html, rtf, eml, the
     * image types and the CAD types are absent here, so they get the unknown icon.
     */
    public static int getGeShiFileTypeIcon(String fileType){
        if(TextUtils.isEmpty(fileType)){
            return R.drawable.ic_file_type_unknow;
        }
        fileType = fileType.toLowerCase();
        if(fileType.contains(".")){
            fileType = fileType.replace(".","");
        }
        int resId;
        switch (fileType){
            case "et":
            case "ett":
            case "xls":
            case "xlsx":
                resId = R.drawable.geshi_excel;
                break;
            case "doc":
            case "dot":
            case "odt":
            case "wps":
            case "wpt":
            case "xml":
            case "docm":
            case "docx":
            case "dotm":
            case "dotx":
                resId = R.drawable.geshi_word;
                break;
            case "dps":
            case "dpt":
            case "ppt":
            case "pptx":
                resId = R.drawable.geshi_ppt;
                break;
            case "pdf":
                resId = R.drawable.geshi_pdf;
                break;
            case "txt":
                resId = R.drawable.geshi_txt;
                break;
            case "ofd":
                resId = R.drawable.geshi_ofd;
                break;
            case "hwp":
                resId = R.drawable.geshi_hwp;
                break;
            default:
                // This fallback uses the same unknown icon as the general set, not a geshi
                // drawable.
                resId = R.drawable.ic_file_type_unknow;
                break;
        }
        return resId;
    }
}
