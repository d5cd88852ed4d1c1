// Stand-in for the game's LingeringPotionItem: thrown too, but not a splash potion.
package net.minecraft.world.item;

public class LingeringPotionItem extends Item {
}
