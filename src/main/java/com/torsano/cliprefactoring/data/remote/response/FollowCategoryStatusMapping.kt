package com.torsano.cliprefactoring.data.remote.response

import com.torsano.cliprefactoring.domain.model.followcategory.FollowCategoryStatusModel

/** Following is possible while the server has it on for the user. */
fun FollowCategoryStatusResponse.toModel(): FollowCategoryStatusModel =
    FollowCategoryStatusModel(canFollowMoreCategories = enabled)
