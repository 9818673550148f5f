// Working stand-in for the config library SSCL.
package cyravio.sscl.config;

public class BooleanValue extends ConfigValue<Boolean, BooleanValue> {
    BooleanValue(ConfigCategory category, String key, boolean defaultValue) {
        super(category, key, defaultValue);
    }
}
