/*
 * Implements LinkHandler, storing its LinkHandlerDependencies in a final field and adding no
 * methods.
 */
package com.torsano.ui.link;

public final class LinkHandlerImpl implements LinkHandler {

    public final LinkHandlerDependencies dependencies;

    public LinkHandlerImpl(LinkHandlerDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
