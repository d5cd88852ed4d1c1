// Stand-in for the game's SplashPotionItem.
package net.minecraft.world.item;

public class SplashPotionItem extends Item {
}
