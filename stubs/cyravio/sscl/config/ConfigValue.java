// Working stand-in for the config library SSCL; values are TOML booleans or arrays of strings.
package cyravio.sscl.config;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import java.util.regex.*;
import java.util.stream.*;

public abstract class ConfigValue<T, V extends ConfigValue<T, V>> {
    private static final Pattern STRING = Pattern.compile("\"([^\"]*)\"");

    final ConfigCategory category;
    final String key;
    String comment;
    private volatile T value;
    private final List<BiConsumer<T, T>> listeners = new CopyOnWriteArrayList<>();

    ConfigValue(ConfigCategory category, String key, T defaultValue) {
        this.category = category;
        this.key = key;
        value = defaultValue;
    }

    public V comment(String text) {
        comment = text;
        category.config().save();
        return (V) this;
    }

    public T get() {
        return value;
    }

    public void onChange(BiConsumer<T, T> listener) {
        listeners.add(listener);
    }

    String format() {
        return value instanceof List<?> list
                ? list.stream().map(element -> "\"" + element + "\"").collect(Collectors.joining(", ", "[", "]"))
                : value.toString();
    }

    // Text that is not of the value's type, or half written, gives null.
    private T parse(String text) {
        if (value instanceof List) {
            return text.matches("\\[.*]") ? (T) STRING.matcher(text).results().map(match -> match.group(1)).toList() : null;
        }
        return text.matches("true|false") ? (T) Boolean.valueOf(text) : null;
    }

    void load(Map<String, String> texts) {
        T oldValue = value;
        T newValue = parse(texts.getOrDefault(category.name() + "." + key, ""));
        if (newValue != null && !newValue.equals(oldValue)) {
            value = newValue;
            listeners.forEach(listener -> listener.accept(oldValue, newValue));
        }
    }
}
