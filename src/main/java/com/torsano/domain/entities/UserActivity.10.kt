/*
 * Immutable, serializable record of one user activity in a session, with required engagement and
 * device context and optional end time, reading, completion, emotion and content details.
 */
package com.torsano.domain.entities

import kotlinx.serialization.Serializable

/**
 * The private constructor stops code outside the class from building instances directly, while the
 * serializer generated for the class can still create them when decoding.
 */
@Serializable
data class UserActivity private constructor(
    val id: String,
    val userId: String,
    val sessionId: String,
    val activityType: ActivityType,
    val activityData: String,
    val startTime: Instant,
    val endTime: Instant? = null,
    val readingProgress: ReadingProgress? = null,
    val storyCompletionStatus: StoryCompletionStatus? = null,
    val emotionDetected: String? = null,
    val engagementMetrics: EngagementMetrics,
    val deviceContext: DeviceContext,
    val contentId: String? = null
) : DomainEntity
