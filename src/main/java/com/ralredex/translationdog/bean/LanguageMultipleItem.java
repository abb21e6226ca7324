/*
 * Wraps either one language entry or a list of them, tagged with an int item type that a
 * multi-type adapter from BaseRecyclerViewAdapterHelper reads through getItemType.
 */
package com.ralredex.translationdog.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class LanguageMultipleItem implements MultiItemEntity {
    /**
     * Three type constants, 0, 1 and 2; the constructors do not check itemType against them.
     */
    public static final int TAG_CONTENT = 0;
    public static final int HOT_CONTENT = 1;
    public static final int NORMAL_CONTENT = 2;
    private int itemType;

    private TranslateLanguageBean.DataBean.LanguageBean data;
    private ArrayList<TranslateLanguageBean.DataBean.LanguageBean> commonData;

    /**
     * Leaves commonData null, while the other constructor leaves data null, so callers must read
     * the getter that matches how the item was built.
     */
    public LanguageMultipleItem(int itemType, TranslateLanguageBean.DataBean.LanguageBean data) {
        this.itemType = itemType;
        this.data = data;
    }

    public LanguageMultipleItem(int itemType, ArrayList<TranslateLanguageBean.DataBean.LanguageBean> commonData) {
        this.itemType = itemType;
        this.commonData = commonData;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public TranslateLanguageBean.DataBean.LanguageBean getData() {
        return data;
    }

    public ArrayList<TranslateLanguageBean.DataBean.LanguageBean> getCommonData() {
        return commonData;
    }
}
