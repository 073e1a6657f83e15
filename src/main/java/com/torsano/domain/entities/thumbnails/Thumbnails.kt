package com.torsano.domain.entities.thumbnails

/**
 * A tile's still images (small, medium, large), the same as a clip's.
 */
typealias Thumbnails = com.torsano.cliprefactoring.data.remote.response.clip.ThumbnailsModel
