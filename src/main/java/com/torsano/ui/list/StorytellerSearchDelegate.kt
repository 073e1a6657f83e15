package com.torsano.ui.list

/** The search the clips screens came from: the collection its clip results belong to. */
class StorytellerSearchDelegate {
    var collection: String = ""
}
