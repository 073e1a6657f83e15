package com.torsano.domain.bottomsheet.entities

import com.torsano.ui.bottomsheet.BottomSheetSize

/** A sheet that shows a web page: its address, its sheet id, whether its height can change, its size. */
data class BottomSheetModel(
    val url: String,
    val sheetId: String?,
    val isAdjustable: Boolean,
    val size: BottomSheetSize,
)
