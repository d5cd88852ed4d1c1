/*
 * Process-wide settings, loaded lazily and kept as pretty-printed JSON in the loader's config
 * directory. getInstance loads the file on its first call. Each setter updates its field and then
 * rewrites the whole file at once. Gson builds the object through the no-arg constructor, so a key
 * missing from the JSON keeps its field initializer value. The 50 to 500 clamp applies only
 * through setThrowDelay, not to values read from the file.
 */
package me.valvotra.quicksplash.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("quicksplash.json");

    private int throwDelay = 150;
    private boolean autoThrow = true;
    private boolean trajectory = true;

    private static Config instance;

    public static Config getInstance() {
        // Only the first call runs load(), which may create the file. Later calls return the same
        // cached object.
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    public int getThrowDelay() {
        return throwDelay;
    }

    public void setThrowDelay(int delay) {
        // Example: 20 is stored as 50 and 900 as 500. The config screen uses the same bounds.
        this.throwDelay = Math.max(50, Math.min(500, delay));
        save();
    }

    public boolean isAutoThrow() {
        return autoThrow;
    }

    public void setAutoThrow(boolean autoThrow) {
        this.autoThrow = autoThrow;
        save();
    }

    public boolean isTrajectory() {
        return trajectory;
    }

    public void setTrajectory(boolean trajectory) {
        this.trajectory = trajectory;
        save();
    }

    public void save() {
        try {
            // Gson writes every non-static field, so the file holds throwDelay, autoThrow and
            // trajectory. An IOException is dropped, and the in-memory values stay in effect.
            Files.writeString(CONFIG_PATH, GSON.toJson(this));
        } catch (IOException ignored) {
        }
    }

    private static Config load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                Config config = GSON.fromJson(json, Config.class);
                if (config != null) {
                    return config;
                }
            } catch (IOException | JsonParseException ignored) {
            }
        }

        // Reached when the file is missing, unreadable, malformed or parses to null, as an empty
        // file does. The defaults are then written back to disk.
        Config config = new Config();
        config.save();
        return config;
    }
}
