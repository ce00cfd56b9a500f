package se.torrolia.fiscal.common;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the host POS fiscal framework: typed values by key; a missing key gives null. */
public class ExtraAttributes {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putLong(String key, Long value) {
        values.put(key, value);
    }

    public Long getLong(String key) {
        return get(key, Long.class);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return get(key, String.class);
    }

    public void putLocalDateTime(String key, LocalDateTime value) {
        values.put(key, value);
    }

    public LocalDateTime getLocalDateTime(String key) {
        return get(key, LocalDateTime.class);
    }

    /** Null also when the value under the key has another type. */
    private <T> T get(String key, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
