/*
 * Tells whether an item stack is a splash potion carrying a given effect at an exact amplifier.
 * isInstantDamage2 asks for Instant Damage at amplifier 1, which is level II.
 */
package me.valvotra.quicksplash.util;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SplashPotionItem;
import net.minecraft.world.item.alchemy.PotionContents;

public class PotionUtils {

    public static boolean isInstantDamage2(ItemStack stack) {

        return isSplashPotion(stack, MobEffects.INSTANT_DAMAGE, 1);
    }

    public static boolean isSplashPotion(ItemStack stack, Holder<MobEffect> effect, int amplifier) {

        // Lingering potions fail here because only SplashPotionItem is accepted.
        if (stack.isEmpty() || !(stack.getItem() instanceof SplashPotionItem)) return false;

        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        if (contents == null) return false;

        for (MobEffectInstance inst : contents.getAllEffects()){

            if (inst.is(effect) && inst.getAmplifier() == amplifier){
                return true;
            }
        }

        return false;
    }
}
