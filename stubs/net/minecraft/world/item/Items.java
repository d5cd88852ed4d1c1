// Stand-in for the game's Items: the shared item instances.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item();
    public static final Item SPLASH_POTION = new SplashPotionItem();
    public static final Item LINGERING_POTION = new LingeringPotionItem();
    public static final Item DIAMOND_CHESTPLATE = new Item();
}
