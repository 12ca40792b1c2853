package com.zenrolio.foundation.storage.database;

public interface TableProvider {

    /**
     * Получить таблица для типа.
     */
    Table getTable(Class type);
}
