// Stand-in for Fabric API's KeyMappingHelper: makes a mapping known to the game's keyboard.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public class KeyMappingHelper {
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        // Duplicates are added here without complaint; Fabric API throws on a repeated name.
        Minecraft.getInstance().keyMappings.add(mapping);
        return mapping;
    }
}
