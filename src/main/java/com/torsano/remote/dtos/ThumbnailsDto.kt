package com.torsano.remote.dtos

/**
 * The still images of a clip, the same as the clip response's.
 */
typealias ThumbnailsDto = com.torsano.cliprefactoring.data.remote.response.clip.ThumbnailsModel
