package com.torsano.data.interactions

/**
 * Records the user's interactions for the server.
 */
interface InteractionService
