// Stand-in for the game's MobEffectInstance: an effect at a zero-based amplifier.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public record MobEffectInstance(Holder<MobEffect> effect, int amplifier) {
    public int getAmplifier() {
        return amplifier;
    }

    public boolean is(Holder<MobEffect> other) {
        return effect.equals(other);
    }
}
