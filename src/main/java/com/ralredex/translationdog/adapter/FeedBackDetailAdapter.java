/*
 * Shows a feedback conversation in a recycler list and picks one of three row layouts per item:
 * the opening entry (type 0), a user follow-up with no reply text and no reply image, or a replied
 * entry. getItemViewType and fillData run the same tests in the same order, so the views fillData
 * looks up always exist in the layout chosen for that row. Avatars come from a user object read
 * from the data store when the adapter is created. Any shown picture opens PicActivity through the
 * supplied activity when tapped.
 */
package com.ralredex.translationdog.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.PicActivity;
import com.ralredex.translationdog.bean.FeedBackDetailInfo;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.Utils;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

public class FeedBackDetailAdapter extends BGARecyclerViewAdapter<FeedBackDetailInfo> {
    /**
     * Read once when the adapter is built, so a later change to the stored user only shows up in a
     * new adapter.
     */
    private User mUser = (User) (DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY));
    /**
     * Used to start the picture viewer and to convert the avatar border width; the second
     * constructor leaves it null.
     */
    private Activity mActivity;

    public FeedBackDetailAdapter(Activity activity, RecyclerView recyclerView) {
        super(recyclerView);
        this.mActivity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position).getType() == 0) {//第一个
            return R.layout.item_feedbackdetail1;
        } else {
            //一部分，还没有回复
            if (TextUtils.isEmpty(getItem(position).getQuestionResult()) && TextUtils.isEmpty(getItem(position).getImageResule())) {
                return R.layout.item_feedbackdetail2;
            }
            //一部分，已经回复了
            return R.layout.item_feedbackdetail3;
        }
    }

    /**
     * Leaves mActivity null, so fillData returns before attaching any picture click listener.
     */
    public FeedBackDetailAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }



    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, FeedBackDetailInfo model) {
        // Assigned once in each branch; it is null only for a replied row without a picture, which
        // the check after the branches uses to skip the click listener.
        final ImageView imageView;
        final String picUrl = model.getImageUrl();
        if (getItem(position).getType() == 0) {//第一个
            helper.getTextView(R.id.tv_title).setText(model.getQuestionType());
            helper.getTextView(R.id.tv_time).setText(model.getCreateDate());
            if (!TextUtils.isEmpty(model.getQuestionDesc())) {
                helper.getTextView(R.id.tv_detail).setText(model.getQuestionDesc());
            }
            imageView = helper.getImageView(R.id.iv_pic);
            if (!TextUtils.isEmpty(picUrl)) {
                imageView.setVisibility(View.VISIBLE);
                // Glide shows loadingpic until the picture arrives.
                Glide.with(mContext)
                        .load(picUrl)
                        .apply(RequestOptions.placeholderOf(R.drawable.loadingpic))
                        .into(imageView);
            }
        } else {
            //一部分，还没有回复
            if (TextUtils.isEmpty(getItem(position).getQuestionResult()) && TextUtils.isEmpty(getItem(position).getImageResule())) {
                String content = model.getQuestionDesc();
                helper.getTextView(R.id.tv_time).setText(model.getCreateDate());
                TextView textView = helper.getTextView(R.id.tv_content);
                ImageView iv_headImage1 = (ImageView) helper.getView(R.id.iv_headImage1);
                if (!TextUtils.isEmpty(content)) {
                    helper.getView(R.id.cl_text).setVisibility(View.VISIBLE);
                    textView.setText(content);
                    // The avatar is cropped to a circle with a white border one dp wide, converted
                    // to pixels through mActivity.
                    Glide.with(mContext)
                            .load(mUser.getHead_img())
                            .apply(RequestOptions.placeholderOf(R.drawable.headicon))
                            .apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(Utils.dp2px(mActivity, 1f), Color.parseColor("#FFFFFF"))))
                            .into(iv_headImage1);
                } else {
                    helper.getView(R.id.cl_text).setVisibility(View.GONE);
                }
                imageView = helper.getImageView(R.id.iv_pic);
                ImageView iv_headImage2 = helper.getImageView(R.id.iv_headImage2);
                if (!TextUtils.isEmpty(picUrl)) {
                    helper.getView(R.id.cl_pic).setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(picUrl)
                            .centerCrop()
                            .placeholder(R.drawable.loadingpic)
                            .into(imageView);
                    // The picture bubble has its own avatar view, loaded separately, so each
                    // visible bubble carries the avatar.
                    Glide.with(mContext)
                            .load(mUser.getHead_img())
                            .apply(RequestOptions.placeholderOf(R.drawable.headicon))
                            .apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(Utils.dp2px(mActivity, 1f), Color.parseColor("#FFFFFF"))))
                            .into(iv_headImage2);
                } else {
                    helper.getView(R.id.cl_pic).setVisibility(View.GONE);
                }

            } else {
                // A replied row shows the question result in tv_kf instead of the user's
                // description, and loads no avatar.
                String content = model.getQuestionResult();
                helper.getTextView(R.id.tv_time).setText(model.getCreateDate());
                TextView textView = helper.getTextView(R.id.tv_kf);
                if (TextUtils.isEmpty(content)) {
                    helper.getView(R.id.cl_text).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.cl_text).setVisibility(View.VISIBLE);
                    textView.setText(content);
                }
                if (TextUtils.isEmpty(picUrl)) {
                    helper.getView(R.id.cl_pic).setVisibility(View.GONE);
                    // Null here marks the row as having no picture to tap.
                    imageView = null;
                } else {
                    helper.getView(R.id.cl_pic).setVisibility(View.VISIBLE);
                    imageView = helper.getImageView(R.id.iv_pic);
                    Glide.with(mContext)
                            .load(picUrl)
                            .centerCrop()
                            .placeholder(R.drawable.loadingpic)
                            .into(imageView);
                }
            }
        }
        // The listener is attached only when an activity, a picture view and a URL are all
        // present. Example: a replied row without a picture stops at the first check, and an
        // opening row with an empty URL stops at the second.
        if (mActivity == null || imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(picUrl)) {
            return;
        }
        imageView.setOnClickListener(v -> {
            // Taps for which ClickUtils.isFastClick reports true are dropped before any viewer is
            // launched.
            if (ClickUtils.isFastClick()) return;
            Intent intent = new Intent(mContext, PicActivity.class);
            // PicActivity receives the picture address under the key "picUrl".
            intent.putExtra("picUrl", picUrl);
            mActivity.startActivity(intent);
        });
    }

    /**
     * The empty body registers no child click listeners for any view type.
     */
    @Override
    public void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        //不设置点击事件
    }
}
