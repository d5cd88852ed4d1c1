/*
 * Client entry point: it loads the config and binds a throw key to R. At the end of every client
 * tick it sends each queued key press to PotionThrower.toggle(), then calls PotionThrower.tick().
 * The key mapping and the thrower are static fields, set once here and read by the tick callback.
 */
package me.valvotra.quicksplash;

import com.mojang.blaze3d.platform.InputConstants;

import me.valvotra.quicksplash.config.Config;
import me.valvotra.quicksplash.feature.PotionThrower;
import me.valvotra.quicksplash.render.TrajectoryRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

public class QuickSplash implements ClientModInitializer {
    private static KeyMapping throwKey;
    private static PotionThrower potionThrower;

    @Override
    public void onInitializeClient() {
        // Initialize config
        Config.getInstance();

        // Register key binding on R
        throwKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.quick-splash.throw",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_R,
                KeyMapping.Category.MISC
        ));

        potionThrower = new PotionThrower();
        TrajectoryRenderer.register();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // consumeClick returns true once for each queued press, so several presses in one tick
            // each toggle in turn. An even number of presses leaves the state unchanged.
            while (throwKey.consumeClick()) {
                potionThrower.toggle();
            }
            potionThrower.tick();
        });
    }
}
