/*
 * Loads the mod the way the loader does, from the entrypoints in fabric.mod.json, and checks what
 * start-up leaves behind. That is a throw key bound to code 82 (KEY_R in InputConstants), a
 * listener on both the end-of-tick and end-of-level-render events, and a settings file under
 * config.
 */
package me.valvotra.quicksplash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void loadingThroughFabricModJsonRegistersTheKeyTheListenersAndWritesTheConfig() {
        Main.loadMods();

        KeyMapping key = Minecraft.getInstance().keyMappings.stream()
                .filter(mapping -> mapping.name.equals("key.quick-splash.throw")).findFirst().orElseThrow();
        assertEquals(82, key.key);
        assertFalse(ClientTickEvents.END_CLIENT_TICK.listeners.isEmpty());
        assertFalse(LevelRenderEvents.END_MAIN.listeners.isEmpty());
        assertTrue(Files.exists(Path.of("config", "quicksplash.json")));
    }
}
