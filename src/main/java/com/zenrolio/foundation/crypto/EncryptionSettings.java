/*
 * Contract reporting whether encryption is on and which zip files are encrypted.
 */
package com.zenrolio.foundation.crypto;

public interface EncryptionSettings {

    boolean isEnabled();

    boolean isEncrypted(String zipFile);
}
