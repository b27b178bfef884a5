/*
 * Mutable holder for tween values, so flicker2's inner action can rewrite a star's position.
 */
package com.qualabex.tlmn;

public final class TweenData {
    public float delay;
    public float scale;
    public float x, y, rotate;

}
