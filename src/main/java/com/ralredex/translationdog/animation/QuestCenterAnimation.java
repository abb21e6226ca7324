/*
 * Starts view animations from static helpers, each returning at once on a null view. Most start a
 * repeating Animation through startAnimation. The first also runs a one-shot fade-and-grow through
 * the view's property animator alongside its repeating bob. The button variants measure the view
 * first so they can place the scale pivot at its center.
 */
package com.ralredex.translationdog.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class QuestCenterAnimation {

    //显示view 的动画
    public static final int ANIMATION_SHOW_VIEW_DURATION = 500;

    /**
     * 动画：向上下移动
     *index用于计算多个同时显示，index第几个顺序
     * @param view 目标view
     */
    public static void addShowViewTranslateAnimation(final View view, int index) {
        if (view == null) return;
        // Alpha and scale are zeroed first, so the property animator below grows the view from
        // invisible to full size over 500 ms around its default center pivot.
        view.setAlpha(0f);
        view.setScaleX(0f);
        view.setScaleY(0f);
        view
                .animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(ANIMATION_SHOW_VIEW_DURATION)
                .start();
        view.measure(0, 0);
        // The animation moves the view 20 px down and, with the REVERSE repeat mode, back up on
        // every other pass.
        final TranslateAnimation translateAnimation = new TranslateAnimation(
                0, 0, 0, 20);
        translateAnimation.setRepeatMode(Animation.REVERSE);//播放规则为，正向播放，然后再反向执行
        // Later indexes bob more slowly: index 0 takes 500 ms per pass and index 2 takes 600 ms,
        // so several views started together drift out of step.
        translateAnimation.setDuration(index * 50 + ANIMATION_SHOW_VIEW_DURATION);//动画执行时间随顺序递增
        translateAnimation.setRepeatCount(Animation.INFINITE);//无限循环多次播放为-1
        translateAnimation.setStartOffset(100);//延迟多久后执行这个动画
        view.startAnimation(translateAnimation);
    }


    /**
     * 动画：垂直方向回弹拉伸
     *
     * @param view 目标view
     */
    public static void addShowViewScaleAnimation(final View view) {
        if (view == null) return;
        // Only Y scales, from 1 to 1.05, with the pivot at the left edge and bottom, so the view
        // stretches upward from its bottom edge; the animation runs once.
        final ScaleAnimation scaleAnimation = new ScaleAnimation( //定义实现view缩放的动画
                1f, 1f, 1f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setInterpolator(new SpringInterpolator(0.3f));//开启回弹效果
        view.startAnimation(scaleAnimation);
    }

    /**
     * 动画：循环放大缩小
     *
     * @param view 目标view
     */
    public static void addShowButtonViewScaleAnimation(final View view) {
        if (view == null) return;
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();

        // The pivot is given in absolute pixels at half the measured size; for example, a 200×80
        // view pivots at (100, 40), its center.
        final ScaleAnimation scale2 = new ScaleAnimation(
                1f, 1.08f, 1f, 1.08f, width / 2, height / 2);//定义实现view缩放的动画
        scale2.setRepeatMode(Animation.REVERSE);//播放规则为，正向播放，然后再反向执行
        scale2.setDuration(800);
        scale2.setRepeatCount(Animation.INFINITE);
        view.startAnimation(scale2);
    }


    /**
     * 动画：循环放大缩小
     *
     * @param view 目标view
     */
    public static void addShowButtonViewMagnifyScaleAnimation(final View view) {
        if (view == null) return;
        view.measure(0, 0);
        final int height = view.getMeasuredHeight();
        final int width = view.getMeasuredWidth();

        ScaleAnimation scale2 = new ScaleAnimation(
                1f, 1.08f, 1f, 1.08f, width / 2, height / 2);//定义实现view缩放的动画
        scale2.setRepeatMode(Animation.REVERSE);//播放规则为，正向播放，然后再反向执行
        // This is the same pulse as addShowButtonViewScaleAnimation but takes 500 ms per pass
        // instead of 800 ms, so it beats faster.
        scale2.setDuration(500);
        scale2.setRepeatCount(Animation.INFINITE);
        view.startAnimation(scale2);
    }

    /**
     * 动画：左右摇晃
     *
     * @param view 目标view
     */
    public static void addShowViewSwingAnimation(final View view) {
        if (view == null) return;
        Animation rotate = new RotateAnimation(0f, 2.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);
        // CycleInterpolator(1) maps each pass to one sine period, so the view tilts to +2.5°, back
        // through 0 to −2.5° and back to 0 every 1500 ms, pivoting on its bottom center.
        rotate.setInterpolator(new CycleInterpolator(1));//设置动画频率
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1500);
        view.startAnimation(rotate);
    }

    /**
     * 动画：旋转
     *
     * @param view 目标view
     */
    public static void addShowViewRotateAnimation(final View view) {
        if (view == null) return;
        Animation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Linear timing keeps the turn at a steady 45° per second, one full turn every 8 s.
        rotate.setInterpolator(new LinearInterpolator());//设置动画频率
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(8000);

        view.startAnimation(rotate);
    }
}
