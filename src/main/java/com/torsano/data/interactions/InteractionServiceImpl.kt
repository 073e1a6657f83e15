package com.torsano.data.interactions

import com.torsano.domain.entities.InteractionSession

/**
 * Holds the current interaction session: time watched and pages seen.
 */
class InteractionServiceImpl(
    val sessionStore: SessionStore = SessionStore(),
) : InteractionService {

    class SessionStore {
        @Volatile
        var session: InteractionSession = InteractionSession.EMPTY
    }
}
