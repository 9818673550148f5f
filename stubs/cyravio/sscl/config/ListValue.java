// Working stand-in for the config library SSCL.
package cyravio.sscl.config;

import java.util.*;

public class ListValue<T> extends ConfigValue<List<T>, ListValue<T>> {
    ListValue(ConfigCategory category, String key, List<T> defaultValue) {
        super(category, key, defaultValue);
    }
}
