// Stand-in for the game's Enchantment: the type that enchantment holders stand for.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
