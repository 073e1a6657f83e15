/*
 * A final class that declares no fields, constructors or methods beyond the default ones.
 */
package com.torsano.ui.link;

public final class LinkRoutes {
}
