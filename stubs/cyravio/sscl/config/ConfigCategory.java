// Working stand-in for the config library SSCL.
package cyravio.sscl.config;

import java.util.*;

public record ConfigCategory(Config config, String name) {
    public BooleanValue bool(String key, boolean defaultValue) {
        return config.add(new BooleanValue(this, key, defaultValue));
    }

    public ListValue<String> stringList(String key, List<String> defaultValue) {
        return config.add(new ListValue<>(this, key, defaultValue));
    }
}
