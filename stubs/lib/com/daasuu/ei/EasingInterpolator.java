// Stand-in for com.daasuu's EasingInterpolator (not served), which ShineButton's click animation uses:
// an interpolator following the named easing curve.
package com.daasuu.ei;

import android.view.animation.Interpolator;

/**
 * Ignores the Ease it is given and always follows QUART_OUT, unlike the library, which follows the
 * given curve.
 */
public class EasingInterpolator implements Interpolator {

    // Ease has the one curve that ShineButton names.
    public EasingInterpolator(Ease ease) {
    }

    // QUART_OUT: fast at first, slowing to a stop, 1 - (1 - t)^4.
    @Override
    public float getInterpolation(float input) {
        float rest = 1 - input;
        return 1 - rest * rest * rest * rest;
    }
}
