/*
 * Declares bridge operations; privacy data reads and updates report through Result callbacks.
 */
package com.vallenix.sdk

interface IAceBridge {
  fun getVersion(): String
  fun setEmail(email: String)
  fun getPrivacyData(completion: (Result<Boolean>) -> Unit)
  fun updatePrivacyData(isSelected: Boolean, completion: (Result<Boolean>) -> Unit)
}
