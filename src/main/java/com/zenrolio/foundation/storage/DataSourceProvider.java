package com.zenrolio.foundation.storage;

import com.zenrolio.foundation.util.functions.Event;

/**
 * Интерфейс поставщика источника информации.
 */
public interface DataSourceProvider {

    Event getSource();
}
