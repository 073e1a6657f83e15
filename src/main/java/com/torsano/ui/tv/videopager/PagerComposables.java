/*
 * Keeps one static composable lambda wrapping OverlayContentLambda, so every use of overlayLambda
 * shares that instance.
 */
package com.torsano.ui.tv.videopager;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PagerComposables {

    public static final ComposableLambda overlayLambda = ComposableLambdaKt.composableLambdaInstance(
            -256056240, false, OverlayContentLambda.INSTANCE);
}
