// Stand-in for the game's MobEffects: the effects the mod names.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public class MobEffects {
    public static final Holder<MobEffect> INSTANT_DAMAGE = new Holder<>(new ResourceKey<>("instant_damage"));
    public static final Holder<MobEffect> RESISTANCE = new Holder<>(new ResourceKey<>("resistance"));
}
