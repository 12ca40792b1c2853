package com.zenrolio.foundation.storage;

import data.DataSource;

/**
 * Интерфейс поставщика источника информации.
 */
public interface DataSourceProvider {

    DataSource getSource();
}
