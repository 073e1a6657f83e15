/*
 * An interface with no members, implemented here by LinkHandlerImpl.
 */
package com.torsano.ui.link;

public interface LinkHandler {
}
