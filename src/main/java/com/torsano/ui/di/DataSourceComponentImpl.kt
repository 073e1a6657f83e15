package com.torsano.ui.di

/** The scope component under the name the players give it. */
typealias DataSourceComponentImpl = DataSourceComponent
