// Stand-in for the game's MobEffect: the type that effect holders stand for.
package net.minecraft.world.effect;

public class MobEffect {
}
