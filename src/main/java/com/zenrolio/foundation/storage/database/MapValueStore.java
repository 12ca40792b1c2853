package com.zenrolio.foundation.storage.database;

import java.util.HashMap;
import java.util.Map;

/**
 * Хранилище значений на основе map.
 */
public class MapValueStore implements ValueStore {

    private final Map values = new HashMap();

    /**
     * Назначить строку во внутренном хранилище.
     *
     * @param key имя значения
     * @param value значение
     */
    public void putString(String key, String value) {
        values.put(key, value);
    }

    /**
     * Назначить целое число во внутренном хранилище.
     *
     * @param key имя значения
     * @param value значение
     */
    public void putInt(String key, int value) {
        values.put(key, value);
    }

    @Override
    public int getInt(String column) {
        return (Integer) values.get(column);
    }

    @Override
    public String getString(String column) {
        return (String) values.get(column);
    }

    @Override
    public Iterable keys() {
        return values.keySet();
    }

    @Override
    public Object getObject(String column) {
        return values.get(column);
    }

}
