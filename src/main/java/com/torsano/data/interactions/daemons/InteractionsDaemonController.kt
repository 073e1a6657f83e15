package com.torsano.data.interactions.daemons

/**
 * Sends recorded interactions to the server in the background.
 */
interface InteractionsDaemonController
