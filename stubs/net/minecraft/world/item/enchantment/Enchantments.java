// Stand-in for the game's Enchantments: the keys the mod names.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceKey;

public class Enchantments {
    public static final ResourceKey<Enchantment> PROTECTION = new ResourceKey<>("protection");
    public static final ResourceKey<Enchantment> BLAST_PROTECTION = new ResourceKey<>("blast_protection");
}
