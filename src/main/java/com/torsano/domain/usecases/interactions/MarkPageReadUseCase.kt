/*
 * Marks a page read in the status repository held by the save use case, then raises the
 * interaction session's page count by one.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.interactions.InteractionServiceImpl
import com.torsano.data.platform.LoggingService
import com.torsano.domain.entities.pages.Page

internal class MarkPageReadUseCase(
    private val increaseInteractionPageCountUseCase: IncreaseInteractionPageCountUseCase,
    private val loggingService: LoggingService,
    private val savePageAndStoryStatusUseCase: SavePageAndStoryStatusUseCase,
) {
    fun markPageAsRead(page: Page) {
        loggingService.d(message = "${javaClass.simpleName}: markPageAsRead, pageId = ${page.id}, storyId = ${page.storyId}")

        savePageAndStoryStatusUseCase.statusRepo.markPageRead(page.id)
        // The session is replaced by a copy whose pageCount is one higher, so 4 becomes 5; the
        // cast throws unless the service is an InteractionServiceImpl.
        val interactionService = increaseInteractionPageCountUseCase.interactionService as InteractionServiceImpl
        val session = interactionService.sessionStore.session
        interactionService.sessionStore.session = session.copy(pageCount = session.pageCount + 1)
    }
}
