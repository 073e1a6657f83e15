package com.torsano.ui.common

fun Int?.orZero(): Int = this ?: 0
