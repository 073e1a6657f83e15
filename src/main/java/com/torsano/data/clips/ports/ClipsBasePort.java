/*
 * Declares an empty interface with no methods, which ClipsPort extends.
 */
package com.torsano.data.clips.ports;

public interface ClipsBasePort {
}
