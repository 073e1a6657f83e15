/*
 * Keeps three composable lambdas as static singletons. Each is built once at class initialization
 * by wrapping a tab lambda instance with a fixed key and tracking turned off, so every caller
 * reuses the same three objects.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TabComposables {

    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(-353962668, false, FirstTabLambda.INSTANCE);
    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(390071987, false, SecondTabLambda.INSTANCE);
    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(-1913071003, false, ThirdTabLambda.INSTANCE);
}
