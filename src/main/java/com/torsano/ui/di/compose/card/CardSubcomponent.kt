package com.torsano.ui.di.compose.card

/** The services of one card collection (CardComponent). */
interface CardSubcomponent
