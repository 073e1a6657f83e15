/*
 * Provides an AnalyticsObserver whose behaviour all comes from AnalyticsBase, built from the user,
 * interaction and interactions-daemon services.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.interactions.InteractionService
import com.torsano.data.storage.UserService

/**
 * Takes the user service first but hands the interaction service to the base first.
 */
internal class BasicActivityTracker(
    userService: UserService,
    interactionService: InteractionService,
    interactionsDaemonController: InteractionsDaemonController
) : AnalyticsBase(interactionService, userService, interactionsDaemonController), AnalyticsObserver
