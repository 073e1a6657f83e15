/*
 * Declares an empty port type that extends ClipsBasePort and adds no methods.
 */
package com.torsano.data.clips.ports;

public interface ClipsPort extends ClipsBasePort {
}
