package com.ralredex.translationdog.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralredex.translationdog.bean.TranslateTextHistoryBean;

import java.util.ArrayList;

public class SharedPrefsUtil {
    public static final String SETTING = "TransDogSetting";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static void putValue(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    public static void putValue(Context context, String key, ArrayList<String> value) {
        putValue(context, key, new Gson().toJson(value));
    }

    public static String getValue(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static long getValue1(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    public static ArrayList<String> getValue(Context context, String key) {
        ArrayList<String> list = new Gson().fromJson(getValue(context, key, ""), new TypeToken<ArrayList<String>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static void removeValue(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    // 文本翻译历史：通用翻译与 DeepL 翻译各存一份，最新的在前，同一原文只留一条
    private static String historyKey(boolean isDeepl) {
        return isDeepl ? "TranslateTextHistoryDeepl" : "TranslateTextHistory";
    }

    public static ArrayList<TranslateTextHistoryBean> getTranslateTextHistoryData(Context context, boolean isDeepl) {
        ArrayList<TranslateTextHistoryBean> list = new Gson().fromJson(getValue(context, historyKey(isDeepl), ""), new TypeToken<ArrayList<TranslateTextHistoryBean>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static void addTranslateTextHistoryData(Context context, TranslateTextHistoryBean bean, boolean isDeepl) {
        ArrayList<TranslateTextHistoryBean> list = getTranslateTextHistoryData(context, isDeepl);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getTitle().equals(bean.getTitle())) {
                list.remove(i);
            }
        }
        list.add(0, bean);
        putValue(context, historyKey(isDeepl), new Gson().toJson(list));
    }

    public static void closeTranslateTextHistoryData(Context context, boolean isDeepl) {
        removeValue(context, historyKey(isDeepl));
    }
}
