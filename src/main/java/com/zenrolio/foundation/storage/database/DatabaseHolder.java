package com.zenrolio.foundation.storage.database;

/**
 * Интерфейс держателя источника данных.
 */
public interface DatabaseHolder {

    TableProvider getTables();
}
