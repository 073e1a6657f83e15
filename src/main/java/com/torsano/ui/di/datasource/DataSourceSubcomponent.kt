package com.torsano.ui.di.datasource

/**
 * The component of one clip scope (DataSourceComponent), held in the ComponentRegistry.
 */
interface DataSourceSubcomponent
