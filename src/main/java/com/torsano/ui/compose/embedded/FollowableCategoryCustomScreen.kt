/*
 * Bundles a modifier, a category and a back-click callback into one immutable value, compared
 * field by field.
 */
package com.torsano.ui.compose.embedded

import androidx.compose.ui.Modifier
import com.torsano.domain.entities.Category

data class FollowableCategoryCustomScreen(
    val modifier: Modifier,
    val category: Category,
    val onBackClicked: () -> Unit,
)
