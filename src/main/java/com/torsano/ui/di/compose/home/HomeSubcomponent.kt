package com.torsano.ui.di.compose.home

/** The home screen's components (HomeComponent). */
interface HomeSubcomponent
