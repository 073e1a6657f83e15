/*
 * Holds a single hasShow flag for progress bar display events.
 */
package tech.lanbelix.rushsport.rsp_core.eventbus

class RspProgressBarEvent(val hasShow: Boolean)
