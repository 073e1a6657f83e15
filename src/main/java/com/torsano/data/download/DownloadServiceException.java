/*
 * Defines an unchecked exception that carries a numeric download error code and compares instances
 * by that code alone.
 */
package com.torsano.data.download;

public final class DownloadServiceException extends RuntimeException {

  public final int errorCode;

  /**
   * No message or cause is passed to the superclass, so the error code is the only detail.
   */
  public DownloadServiceException(int errorCode) {
    super();
    this.errorCode = errorCode;
  }

  @Override
  public String toString() {
    return "DownloadServiceException(errorCode=" + errorCode + ")";
  }

  /**
   * Equality ignores stack trace and other state: two instances with code 3 are equal, while codes
   * 3 and 7 are not; hashCode follows the same rule.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof DownloadServiceException)) return false;

    DownloadServiceException other = (DownloadServiceException) obj;
    return errorCode == other.errorCode;
  }

  @Override
  public int hashCode() {
    return Integer.hashCode(errorCode);
  }
}
