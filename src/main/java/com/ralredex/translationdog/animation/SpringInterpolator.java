/*
 * Supplies a decaying oscillation as animation timing, where factor is the oscillation period
 * measured in input units.
 */
package com.ralredex.translationdog.animation;

import android.view.animation.Interpolator;

public class SpringInterpolator implements Interpolator {

    private float factor;

    public SpringInterpolator(float factor) {
        this.factor = factor;
    }

    /**
     * With factor 0.3, input 0 gives 1 because the sine argument is −π/2. By input 1 the 2^(−10x)
     * envelope has shrunk the swings below 0.001, so the output settles near 0.
     */
    @Override
    public float getInterpolation(float input) {
        //能量衰减公式 y = -(2^(-10 * x) * sin((x - factor / 4) * (2 * pi) / factor))
        return -(float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor));

    }
}
