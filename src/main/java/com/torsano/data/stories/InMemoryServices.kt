package com.torsano.data.stories

/** The clips the user liked in this session. */
interface InMemoryClipLikeService

/** The clips the user shared in this session. */
interface InMemoryClipShareService

/** The poll votes of this session. */
interface InMemoryVotesService
