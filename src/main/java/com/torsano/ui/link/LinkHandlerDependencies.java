/*
 * Carries one ContextHolderFactory in a final public field, set once by the constructor, for
 * LinkHandlerImpl to read.
 */
package com.torsano.ui.link;

import com.torsano.ui.common.ContextHolderFactory;

public final class LinkHandlerDependencies {

    public final ContextHolderFactory commonDependencies;

    public LinkHandlerDependencies(ContextHolderFactory commonDependencies) {
        this.commonDependencies = commonDependencies;
    }
}
