package com.ralredex.translationdog.bean;

import java.io.UnsupportedEncodingException;
import java.text.Collator;
import java.util.Locale;

/**
 * 语种列表项（网页翻译、格式转换的语种选择，按拼音首字母排序）
 */
public class UserBean implements Comparable<UserBean> {
    /**GB2312 一级汉字按拼音排列，各首字母的起始区位码*/
    private static final int[] SECTION_CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String[] SECTION_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};

    /**本地热门语种记录id*/
    private int id;
    /**语种名称，列表中为 "中文名@语种代码"*/
    private String name;
    private String languageCode;
    /**"1"为会员语种*/
    private String vip;
    /**名称拼音首字母，非字母为 "#"*/
    private String firstLetter;

    public UserBean() {
    }

    public UserBean(String name, String vip) {
        this.name = name;
        this.vip = vip;
        this.firstLetter = getFirstLetter(name);
    }

    public UserBean(String languageCode, String name, int id) {
        this.languageCode = languageCode;
        this.name = name;
        this.id = id;
        this.firstLetter = getFirstLetter(name);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    @Override
    public int compareTo(UserBean another) {
        // "#" 排在最后，其余按首字母再按拼音排序
        if ("#".equals(firstLetter) && !"#".equals(another.firstLetter)) {
            return 1;
        } else if (!"#".equals(firstLetter) && "#".equals(another.firstLetter)) {
            return -1;
        }
        int result = firstLetter.compareTo(another.firstLetter);
        if (result != 0) {
            return result;
        }
        return Collator.getInstance(Locale.CHINA).compare(name == null ? "" : name, another.name == null ? "" : another.name);
    }

    /**
     * 取名称第一个字的拼音首字母（大写）
     */
    private static String getFirstLetter(String name) {
        if (name == null || name.length() == 0) {
            return "#";
        }
        char c = name.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c).toUpperCase();
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
                for (int i = 0; i < SECTION_LETTERS.length; i++) {
                    if (code >= SECTION_CODES[i] && code < SECTION_CODES[i + 1]) {
                        return SECTION_LETTERS[i];
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "#";
    }
}
