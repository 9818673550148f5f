// Working stand-in for the config library SSCL.
package cyravio.sscl;

import java.nio.file.*;

import cyravio.sscl.config.*;

public class SSCL {
    public static Config create(String modId, String path, ConfigSide side) {
        return new Config(Path.of("config", path));
    }
}
