package com.torsano.ui.di.compose.clips

/** The services of one category's screen (CategoryComponent: the graph, the category and its theme). */
interface CategorySubcomponent
