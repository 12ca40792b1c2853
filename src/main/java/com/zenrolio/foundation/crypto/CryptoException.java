package com.zenrolio.foundation.crypto;

/**
 * Исключение для криптографии.
 */
public class CryptoException extends Exception {

    /**
     * Инициализировать новый объект.
     *
     * @param message сообщение
     * @param cause первопричина
     */
    public CryptoException(String message, Throwable cause) {
        super(message + ". " + cause.toString(), cause);

    }

    /**
     * Инициализировать новый объект.
     *
     * @param message сообщение
     */
    public CryptoException(String message) {
        super(message);

    }
}
