package com.torsano.remote.dtos

/**
 * The page kinds of the wire are those of the domain.
 */
typealias PageType = com.torsano.domain.entities.pages.PageType
