package com.zenrolio.foundation.storage.database;

/**
 * Интерфейс открывателя баз данных.
 */
public interface DatabaseOpener {

    Database open(boolean writable);
}
