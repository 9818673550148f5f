// Working stand-in for the config library SSCL.
package cyravio.sscl.config;

public enum ConfigSide { CLIENT, SERVER }
