// Working stand-in for the config library SSCL: a TOML file, read again when edited.
package cyravio.sscl.config;

import java.io.*;
import java.nio.file.*;
import java.util.*;

public class Config {
    private final Path file;
    private final List<ConfigValue<?, ?>> values = new ArrayList<>();
    private final Map<String, String> initialTexts;

    public Config(Path file) {
        this.file = file;
        initialTexts = read();
        try {
            Files.createDirectories(file.getParent());
            WatchService watcher = file.getFileSystem().newWatchService();
            file.getParent().register(watcher, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);
            Thread thread = new Thread(() -> watch(watcher));
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ConfigCategory category(String name) {
        return new ConfigCategory(this, name);
    }

    synchronized <V extends ConfigValue<?, V>> V add(V value) {
        values.add(value);
        value.load(initialTexts);
        return value;
    }

    synchronized void save() {
        String text = "";
        String category = "";
        for (ConfigValue<?, ?> value : values) {
            text += value.category.name().equals(category) ? "" : "[" + (category = value.category.name()) + "]\n";
            text += (value.comment == null ? "" : "# " + value.comment + "\n") + value.key + " = " + value.format() + "\n";
        }
        try {
            Files.writeString(file, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void watch(WatchService watcher) {
        try {
            while (true) {
                WatchKey key = watcher.take();
                key.pollEvents();
                synchronized (this) {
                    Map<String, String> texts = read();
                    values.forEach(value -> value.load(texts));
                }
                key.reset();
            }
        } catch (InterruptedException e) {
            // The program is ending.
        }
    }

    private Map<String, String> read() {
        Map<String, String> texts = new HashMap<>();
        String category = "";
        try {
            for (String line : Files.readAllLines(file)) {
                String[] parts = line.split("=", 2);
                if (line.startsWith("[")) {
                    category = line.replaceAll("[\\[\\] ]", "");
                } else if (parts.length == 2 && !line.startsWith("#")) {
                    texts.put(category + "." + parts[0].strip(), parts[1].strip());
                }
            }
        } catch (IOException e) {
            // No file yet.
        }
        return texts;
    }
}
