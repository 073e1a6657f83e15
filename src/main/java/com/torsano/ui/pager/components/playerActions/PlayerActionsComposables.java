/*
 * Holds three shared Compose lambda instances for player actions, created once at class load so
 * callers reuse the same objects.
 */
package com.torsano.ui.pager.components.playerActions;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PlayerActionsComposables {

    /**
     * Each instance wraps a body singleton under an integer key; the false argument creates it
     * untracked.
     */
    public static final ComposableLambda actionMenuLambda =
            ComposableLambdaKt.composableLambdaInstance(197164231, false, PlayerActionMenuLambda.INSTANCE);

    public static final ComposableLambda actionSheetLambda =
            ComposableLambdaKt.composableLambdaInstance(705943045, false, PlayerActionSheetLambda.INSTANCE);

    public static final ComposableLambda actionRowLambda =
            ComposableLambdaKt.composableLambdaInstance(1151201746, false, PlayerActionRowLambda.INSTANCE);
}
