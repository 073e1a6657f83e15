/*
 * Shared cubic Bézier easing with control points (0, 0) and (0.2, 1), rising quickly and
 * flattening at the end.
 */
package com.torsano.ui.util;

import androidx.compose.animation.core.CubicBezierEasing;

public abstract class Easings {

    public static final CubicBezierEasing standardEasing = new CubicBezierEasing(0.0f, 0.0f, 0.2f, 1.0f);
}
