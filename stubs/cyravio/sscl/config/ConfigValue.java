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

    // Text that is not of the value's type, or half written, changes nothing.
    void load(Map<String, String> texts) {
        String text = texts.getOrDefault(category.name() + "." + key, "");
        T oldValue = value;
        T newValue = (T) (oldValue instanceof List ? (text.matches("\\[.*]") ? STRING.matcher(text).results().map(match -> match.group(1)).toList() : null)
                : text.matches("true|false") ? Boolean.valueOf(text) : null);
        if (newValue != null && !newValue.equals(oldValue)) {
            value = newValue;
            listeners.forEach(listener -> listener.accept(oldValue, newValue));
        }
    }
}
