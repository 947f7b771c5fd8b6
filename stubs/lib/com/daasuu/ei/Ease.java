// Stand-in for com.daasuu's EasingInterpolator (not served): the easing curve that ShineButton asks for.
package com.daasuu.ei;

/**
 * Only QUART_OUT here, unlike the library's Ease, which lists many curves.
 */
public enum Ease {
    QUART_OUT
}
