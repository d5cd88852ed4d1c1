/*
 * Checks the settings file and the settings screen through the shared Config instance. The first
 * test covers the defaults written when the file is missing, values read back, the throw delay
 * clamped to 50..500 on save, and the fallback to defaults when the file is empty or malformed.
 * The second opens the screen through the Mod Menu entrypoint. It shows that saving in-range
 * values updates both Config and the file, while an out-of-range delay refuses the whole save.
 */
package me.valvotra.quicksplash.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder.ConfigScreen;
import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class ConfigTest {
    private static final Path FILE = Path.of("config", "quicksplash.json");

    /** Config reads its file once a run: dropping the instance makes the next call read it again, as a new start does. */
    private static Config restart() throws Exception {
        Field instance = Config.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return Config.getInstance();
    }

    private static void assertFile(int throwDelay, boolean autoThrow, boolean trajectory) throws Exception {
        JsonObject json = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
        assertEquals(throwDelay, json.get("throwDelay").getAsInt());
        assertEquals(autoThrow, json.get("autoThrow").getAsBoolean());
        assertEquals(trajectory, json.get("trajectory").getAsBoolean());
    }

    @Test
    void settingsFileHoldsDefaultsValuesReadBackAndTheClampedDelay() throws Exception {
        Files.deleteIfExists(FILE);
        Config config = restart();
        // With no file, loading writes one holding the defaults: 150 ms, auto throw on and
        // trajectory on.
        assertFile(150, true, true);

        Files.writeString(FILE, "{\"throwDelay\": 300, \"autoThrow\": false, \"trajectory\": false}");
        config = restart();
        assertEquals(300, config.getThrowDelay());
        assertFalse(config.isAutoThrow());
        assertFalse(config.isTrajectory());

        // Every setter saves at once; 20 is raised to the minimum of 50, and 800 is lowered to the
        // maximum of 500.
        config.setThrowDelay(20);
        assertFile(50, false, false);
        config.setThrowDelay(800);
        assertFile(500, false, false);

        // An empty file and a truncated, malformed one both yield the defaults, and the file is
        // rewritten with them.
        for (String brokenOrEmpty : new String[] {"", "{\"throwDelay\": 300,, \"autoThrow\": tru"}) {
            Files.writeString(FILE, brokenOrEmpty);
            config = restart();
            assertEquals(150, config.getThrowDelay());
            assertFile(150, true, true);
        }
    }

    @Test
    void settingsScreenThroughModMenuEditsAndSavesOnlyInRangeValues() throws Exception {
        Files.deleteIfExists(FILE);
        Config config = restart();
        ConfigScreen screen = (ConfigScreen) FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)
                .get(0).getModConfigScreenFactory().create(null);
        assertEquals("Quick Splash", screen.title.text());
        assertEquals(List.of("Throw Delay (ms)", "Auto Throw", "Trajectory"),
                screen.categories.get("General").entries.stream().map(entry -> entry.name.text()).toList());
        assertEquals(150, screen.entry("Throw Delay (ms)").value);

        screen.entry("Throw Delay (ms)").value = 300;
        screen.entry("Auto Throw").value = false;
        screen.entry("Trajectory").value = false;
        // Saving pushes the edited values into the same Config instance that restart returned, and
        // writes them to the file.
        assertTrue(screen.save());
        assertEquals(300, config.getThrowDelay());
        assertFalse(config.isAutoThrow());
        assertFalse(config.isTrajectory());
        assertFile(300, false, false);

        // Below 50 or above 500 the save is refused as a whole, so the Auto Throw change made
        // alongside it is not written either.
        for (int outOfRange : new int[] {20, 800}) {
            screen.entry("Throw Delay (ms)").value = outOfRange;
            screen.entry("Auto Throw").value = true;
            assertFalse(screen.save());
            assertFile(300, false, false);
        }
    }
}
