/*
 * Builds the language picker list of a bottom popup from LanguageMultipleItem rows of three types:
 * 0 is a section header, 1 is a grid of common languages, and 2 is a single language. convert
 * dispatches on the row's view type to one of three binders. Taps in the common-language grid go
 * back to the popup passed in, through setAdapterItemClick, when that popup is a
 * TransLanguageDocDialog or a TransLanguageTextDialog. The isTranslateModelDeepl flag is fixed at
 * construction and hides the query icon, the activity text and the price tags.
 */
package com.ralredex.translationdog.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.gms.common.util.CollectionUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.LanguageMultipleItem;
import com.ralredex.translationdog.bean.TranslateLanguageBean;
import com.ralredex.translationdog.dialog.TransLanguageDocDialog;
import com.ralredex.translationdog.dialog.TransLanguageInstructionsDialog;
import com.ralredex.translationdog.dialog.TransLanguageTextDialog;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.RecyclerViewSpaceItemDecoration;
import com.ralredex.translationdog.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends BaseMultiItemQuickAdapter<LanguageMultipleItem, BaseViewHolder> {
    /**
     * Receives grid taps; its concrete class decides which setAdapterItemClick is called, and a
     * popup of any other class gets no callback.
     */
    private BottomPopupView popupView;
    /**
     * Stays false when the two-argument constructor is used.
     */
    private boolean isTranslateModelDeepl;//是否选择了“DeepL”翻译模式

    /**
     * @param popupView 听过popupView判断是文本翻译还是文档翻译，并且可以进行回调通知
     */
    public LanguageAdapter(BottomPopupView popupView, List<LanguageMultipleItem> data) {
        // The three addItemType calls map type values 0, 1 and 2 to their layouts, and convert's
        // switch relies on the same three values.
        super(data);
        this.popupView = popupView;
        //下标：0-查询标题，1-热门，2-普通语种
        addItemType(0, R.layout.item_language_tag);
        addItemType(1, R.layout.item_language_hot);
        addItemType(2, R.layout.item_language);
    }

    /**
     * Same setup as the other constructor, plus the DeepL flag that later hides the query icon,
     * the activity text and the price tags.
     */
    public LanguageAdapter(BottomPopupView popupView, boolean isTranslateModelDeepl, List<LanguageMultipleItem> data) {
        super(data);
        this.popupView = popupView;
        this.isTranslateModelDeepl = isTranslateModelDeepl;
        //下标：0-查询标题，1-热门，2-普通语种
        addItemType(0, R.layout.item_language_tag);
        addItemType(1, R.layout.item_language_hot);
        addItemType(2, R.layout.item_language);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageMultipleItem item) {
        // A type outside 0 to 2 matches no case, so the row is left as inflated.
        switch (helper.getItemViewType()) {
            case 0:
                setTagView(helper, item);
                break;
            case 1:
                setHotView(helper, item);
                break;
            case 2:
                setNormalView(helper, item);
                break;
        }
    }

    private void setTagView(BaseViewHolder helper, LanguageMultipleItem item) {
        // Returns early when the holder, item or bean is missing, leaving the row as it was
        // inflated or last recycled.
        if (helper == null || item == null) {
            return;
        }
        TranslateLanguageBean.DataBean.LanguageBean dataBean = item.getData();
        if (dataBean == null) {
            return;
        }
        TextView tvLanguageTitle = helper.getView(R.id.tv_language_title);//标题
        ImageView ivQuery = helper.getView(R.id.iv_query);//查询标签
        TextView tvQueryActivity = helper.getView(R.id.tv_query_activity);//限时活动文案

        //标题
        tvLanguageTitle.setText(dataBean.getLanguageName());
        //右侧查询和活动说明
        if (dataBean.isTop()) {
            // The query icon opens an instructions dialog and passes true when the bean's type is
            // 0; ClickUtils.isFastClick drops repeated quick taps.
            ivQuery.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                new XPopup.Builder(getContext()).asCustom(new TransLanguageInstructionsDialog(getContext(), dataBean.getType() == 0)).show();
            });
            // In DeepL mode both extras are hidden; otherwise the icon shows, and the activity
            // text shows only when it is not empty.
            ivQuery.setVisibility(isTranslateModelDeepl ? View.GONE : View.VISIBLE);
            tvQueryActivity.setText(dataBean.getActivityContent());
            tvQueryActivity.setVisibility(!isTranslateModelDeepl && !TextUtils.isEmpty(dataBean.getActivityContent()) ? View.VISIBLE : View.GONE);
        } else {
            // Headers that are not top headers hide both extras, since a recycled row may have
            // shown them before.
            ivQuery.setVisibility(View.GONE);
            tvQueryActivity.setVisibility(View.GONE);
        }
    }

    private void setHotView(BaseViewHolder helper, LanguageMultipleItem item) {
        if (helper == null || item == null) {
            return;
        }
        ArrayList<TranslateLanguageBean.DataBean.LanguageBean> commonData = item.getCommonData();
        RecyclerView rvHot = helper.getView(R.id.rv_common);
        // A null or empty common list hides the grid entirely.
        if (CollectionUtils.isEmpty(commonData)) {
            rvHot.setVisibility(View.GONE);
        } else {
            rvHot.setVisibility(View.VISIBLE);
            // Lays the common languages out in four columns.
            rvHot.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // Rows are recycled, so the spacing decoration is added only once; without this check
            // each rebind would stack another 10dp gap.
            if (rvHot.getItemDecorationCount() == 0) {
                rvHot.addItemDecoration(new RecyclerViewSpaceItemDecoration(Utils.dp2px(getContext(), 10), false));
            }
            // A new LanguageCommonAdapter is built on each bind, so selection changes in
            // commonData appear once this row is bound again.
            LanguageCommonAdapter languageCommonAdapter = new LanguageCommonAdapter(commonData);
            languageCommonAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Acts only when the position lies inside commonData, then hands that language to
                // the popup.
                if (null != commonData && commonData.size() > position) {
                    //处理popupView调用不同的接口
                    if (popupView instanceof TransLanguageDocDialog) {
                        ((TransLanguageDocDialog) popupView).setAdapterItemClick(commonData.get(position));
                    } else if (popupView instanceof TransLanguageTextDialog) {
                        ((TransLanguageTextDialog) popupView).setAdapterItemClick(commonData.get(position));
                    }
                }
            });
            rvHot.setAdapter(languageCommonAdapter);
        }
    }

    private void setNormalView(BaseViewHolder helper, LanguageMultipleItem item) {
        if (helper == null || item == null) {
            return;
        }
        TranslateLanguageBean.DataBean.LanguageBean dataBean = item.getData();
        if (dataBean == null) {
            return;
        }
        TextView tvLanguageTitle = helper.getView(R.id.tv_language_title);//标题
        TextView tvQueryActivity = helper.getView(R.id.tv_language_markup);//加价标签

        tvLanguageTitle.setText(dataBean.getLanguageName());//语种名称

        // DeepL mode hides the tag for every language.
        if (isTranslateModelDeepl) {//当模式为deepl模式时，则所有语种都不展示任何内容之类的东西
            tvQueryActivity.setVisibility(View.GONE);
        } else {
            // A type 1 language with vip or isPayLanguage equal to 1 gets the "特定" tag with 7dp
            // padding on both sides; any exception from the padding step is swallowed.
            if (dataBean.getType() == 1 && (dataBean.getVip() == 1 || dataBean.getIsPayLanguage() == 1)) {
                tvQueryActivity.setVisibility(View.VISIBLE);
                tvQueryActivity.setText("特定");
                try {
                    tvQueryActivity.setPadding(Utils.dp2px(getContext(), 7), 0, Utils.dp2px(getContext(), 7), 0);
                } catch (Exception e) {
                }
            } else if (dataBean.getType() == 0 && dataBean.getIsPayLanguage() == 1) {
                tvQueryActivity.setVisibility(View.VISIBLE);
                tvQueryActivity.setText("￥" + dataBean.getMarkUpLanguage() + "倍");
                try {
                    tvQueryActivity.setPadding(Utils.dp2px(getContext(), 2), 0, Utils.dp2px(getContext(), 5), 0);
                } catch (Exception e) {
                }
            } else {//不显示任何标签
                tvQueryActivity.setVisibility(View.GONE);
            }
        }

        //是否被选择
        if (dataBean.isSelect()) {
            tvLanguageTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvLanguageTitle.setTextColor(getContext().getResources().getColor(R.color.text_color_3076ff));
        } else {
            tvLanguageTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvLanguageTitle.setTextColor(getContext().getResources().getColor(R.color.text_color_121213));
        }

        //描红输入内容
        if (!TextUtils.isEmpty(dataBean.getInputContent())) {
            try {
                tvLanguageTitle.setText(AppUtils.portionTextChangeColor((Activity) getContext(), dataBean.getLanguageName(), dataBean.getInputContent()));
            } catch (Exception e) {
            }
        }
    }
}
