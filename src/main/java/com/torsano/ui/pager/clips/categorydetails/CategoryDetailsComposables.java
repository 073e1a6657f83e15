/*
 * Holds three shared Compose lambda instances, built once when the class is loaded, so every use
 * refers to the same objects.
 */
package com.torsano.ui.pager.clips.categorydetails;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class CategoryDetailsComposables {

    /**
     * Each composableLambdaInstance call pairs an integer key with a body singleton; passing false
     * creates the lambda untracked.
     */
    public static final ComposableLambda categoryHeaderLambda =
            ComposableLambdaKt.composableLambdaInstance(1290273027, false, YesLabelLambda.INSTANCE);

    public static final ComposableLambda categoryListLambda =
            ComposableLambdaKt.composableLambdaInstance(1708161729, false, NoLabelLambda.INSTANCE);

    public static final ComposableLambda categoryFooterLambda =
            ComposableLambdaKt.composableLambdaInstance(1461676923, false, UnfollowQuestionLambda.INSTANCE);
}
