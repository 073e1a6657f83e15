/*
 * Holds one navigation stack for the for-you feed and one for the following feed.
 */
package com.torsano.domain.usecases.analytics

internal class ClipStacks(val forYouStack: NavigationStack, val followingStack: NavigationStack)
