/*
 * Abstract base for Coil request listeners that overrides none of the interface's callbacks.
 */
package com.torsano.ui.common;

import coil.request.ImageRequest;

public abstract class ImageRequestListener implements ImageRequest.Listener {}
