package com.ralredex.translationdog.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.translationdog.bean.BallModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 签到页可领取的趣享豆“能量球”：最多同时显示 5 个，分别在 a、b、c、d、e 五个位置上下浮动，
 * 点击后球飞走消失并回调点击的球
 */
public class EnergyTree extends FrameLayout {

    //同时显示的最大个数
    private static final int MAX_BALL = 5;
    //a~e 五个位置的球心，占控件宽高的比例
    private static final Map<String, float[]> POSITIONS = new HashMap<>();

    static {
        POSITIONS.put("a", new float[]{0.14f, 0.58f});
        POSITIONS.put("b", new float[]{0.32f, 0.28f});
        POSITIONS.put("c", new float[]{0.50f, 0.62f});
        POSITIONS.put("d", new float[]{0.68f, 0.28f});
        POSITIONS.put("e", new float[]{0.86f, 0.58f});
    }

    private final Random mRandom = new Random();
    private final Map<View, ValueAnimator> mFloatAnimators = new HashMap<>();
    private OnBallItemListener mOnBallItemListener;

    public EnergyTree(Context context) {
        super(context);
    }

    public EnergyTree(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnergyTree(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnBallItemListener {
        void onItemClick(BallModel model);
    }

    public void setOnBallItemListener(OnBallItemListener onBallItemListener) {
        mOnBallItemListener = onBallItemListener;
    }

    /**
     * 重新设置所有的球，只显示前 5 个
     */
    public void setModelList(List<BallModel> modelList) {
        for (ValueAnimator animator : mFloatAnimators.values()) {
            animator.cancel();
        }
        mFloatAnimators.clear();
        removeAllViews();
        if (modelList == null) {
            return;
        }
        for (int i = 0; i < modelList.size() && i < MAX_BALL; i++) {
            addBallView(modelList.get(i));
        }
    }

    /**
     * 在 model 的位置上补一个球
     */
    public void addModelList(BallModel model) {
        View view = addBallView(model);
        view.setAlpha(0f);
        view.setScaleX(0.5f);
        view.setScaleY(0.5f);
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(400).start();
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private View addBallView(BallModel model) {
        LinearLayout ballView = new LinearLayout(getContext());
        ballView.setOrientation(LinearLayout.VERTICAL);
        ballView.setGravity(Gravity.CENTER_HORIZONTAL);

        //球：金色渐变圆，显示豆子数
        TextView tvCoin = new TextView(getContext());
        GradientDrawable ball = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor("#FFE889"), Color.parseColor("#FFB100")});
        ball.setShape(GradientDrawable.OVAL);
        ball.setStroke(dp2px(1), Color.parseColor("#FFF4CC"));
        tvCoin.setBackground(ball);
        tvCoin.setGravity(Gravity.CENTER);
        tvCoin.setTextColor(Color.parseColor("#A85A00"));
        tvCoin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvCoin.setTypeface(Typeface.DEFAULT_BOLD);
        tvCoin.setText("+" + model.getCoin());
        ballView.addView(tvCoin, new LinearLayout.LayoutParams(dp2px(44), dp2px(44)));

        //任务名
        TextView tvName = new TextView(getContext());
        tvName.setGravity(Gravity.CENTER);
        tvName.setTextColor(Color.parseColor("#666666"));
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tvName.setSingleLine(true);
        tvName.setEllipsize(TextUtils.TruncateAt.END);
        tvName.setText(model.getTaskName());
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(dp2px(64), LinearLayout.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp2px(2);
        ballView.addView(tvName, nameParams);

        ballView.setTag(model);
        ballView.setOnClickListener(v -> onBallClick(v));
        addView(ballView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        startFloat(ballView);
        return ballView;
    }

    //上下浮动
    private void startFloat(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -dp2px(5), dp2px(5));
        animator.setDuration(1500 + mRandom.nextInt(1000));
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        mFloatAnimators.put(view, animator);
    }

    private void onBallClick(View view) {
        view.setClickable(false);
        ValueAnimator animator = mFloatAnimators.remove(view);
        if (animator != null) {
            animator.cancel();
        }
        //球往上飞走并消失
        view.animate().translationY(-getHeight() / 2f).alpha(0f).scaleX(0.5f).scaleY(0.5f).setDuration(400)
                .withEndAction(() -> removeView(view)).start();
        if (mOnBallItemListener != null) {
            mOnBallItemListener.onItemClick((BallModel) view.getTag());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度不固定时默认 150dp
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp2px(150), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float[] position = null;
            if (child.getTag() instanceof BallModel) {
                position = POSITIONS.get(((BallModel) child.getTag()).getPosition());
            }
            if (position == null) {
                position = POSITIONS.get("a");
            }
            int childLeft = (int) (width * position[0] - child.getMeasuredWidth() / 2f);
            int childTop = (int) (height * position[1] - child.getMeasuredHeight() / 2f);
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (ValueAnimator animator : mFloatAnimators.values()) {
            animator.cancel();
        }
        mFloatAnimators.clear();
        super.onDetachedFromWindow();
    }
}
