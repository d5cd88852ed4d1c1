/*
 * Checks the damage estimate for a potion hit on a living target, and the rule that picks which
 * potions qualify. The first test stacks Resistance, armour with toughness, and capped protection
 * enchantments on a 20-health target. The second fixes how hearts, the kill decision and the
 * coloured label follow from a bare 12-point hit, and what a null target gives. The third shows
 * that only splash potions carrying Instant Damage at amplifier 1 count, wherever that effect sits
 * in the effect list.
 */
package me.valvotra.quicksplash;

import static me.valvotra.quicksplash.util.DamageCalculator.calculateDamage;
import static me.valvotra.quicksplash.util.DamageCalculator.calculateHeartsDamage;
import static me.valvotra.quicksplash.util.DamageCalculator.calculateHeartsRemaining;
import static me.valvotra.quicksplash.util.DamageCalculator.formatDamageInfo;
import static me.valvotra.quicksplash.util.DamageCalculator.willKill;
import static me.valvotra.quicksplash.util.PotionUtils.isInstantDamage2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Main;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.Test;

class DamageTest {
    /**
     * Each test builds fresh targets, so effects and gear set on one never carry into another.
     */
    private static LivingEntity target(float health) {
        LivingEntity target = new LivingEntity(0, 0, 0, 0.6f, 1.95f);
        target.setHealth(health);
        return target;
    }

    @Test
    void estimateTakesResistanceThenArmourThenCappedProtection() {
        LivingEntity armoured = target(20);
        armoured.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 1));
        armoured.attributes.put(Attributes.ARMOR, 20.0);
        armoured.attributes.put(Attributes.ARMOR_TOUGHNESS, 8.0);
        // 12 less 40% is 7.2; armour clamp(20 - 7.2 / 4, 4, 20) = 18.2 takes 72.8% of that.
        assertEquals(7.2f * (1 - 18.2f / 25), calculateDamage(armoured), 1e-4);

        // Amplifier 4 is level V, and at 20% a level that removes the whole hit, so armour has
        // nothing left to reduce.
        armoured.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 4));
        assertEquals(0f, calculateDamage(armoured));

        LivingEntity enchanted = target(20);
        // Every armour slot gets Protection IV and Blast Protection IV, eight levels a piece. The
        // 80% result therefore needs both enchantments counted on all four pieces.
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            enchanted.setItemSlot(slot, new ItemStack(Items.DIAMOND_CHESTPLATE, 1)
                    .enchant(new Holder<>(Enchantments.PROTECTION), 4).enchant(new Holder<>(Enchantments.BLAST_PROTECTION), 4));
        }
        // 32 levels are capped at 20: 80% off.
        assertEquals(12 * 0.2f, calculateDamage(enchanted), 1e-4);
    }

    @Test
    void killAndTextRules() {
        LivingEntity bare = target(20);
        // With no effects, armour or enchantments the full 12 points arrive. Hearts are half of
        // that, and 10 hearts of health less 6 leaves 4.
        assertEquals(12f, calculateDamage(bare));
        assertEquals(6f, calculateHeartsDamage(bare));
        assertEquals(4f, calculateHeartsRemaining(bare));
        assertFalse(willKill(bare));
        // §c colours the damage red and §7 colours the health change grey, using the game's
        // formatting codes.
        assertEquals("\u00a7c6.0\u2764 \u00a77(10.0 \u2192 4.0)", formatDamageInfo(bare));

        // Health equal to the damage counts as a kill, so the rule is damage >= health. The label
        // then swaps the health change for §4 KILL.
        LivingEntity exactlyLethal = target(12);
        assertTrue(willKill(exactlyLethal));
        assertEquals("\u00a7c6.0\u2764 \u00a77\u2192 \u00a74KILL", formatDamageInfo(exactlyLethal));

        // A null target still gets the raw 12 points, but counts as no kill, with no hearts left
        // and an empty label.
        assertEquals(12f, calculateDamage(null));
        assertEquals(0f, calculateHeartsRemaining(null));
        assertFalse(willKill(null));
        assertEquals("", formatDamageInfo(null));
    }

    @Test
    void potionCheckTakesOnlySplashPotionsWithInstantDamageTwo() {
        MobEffectInstance damageTwo = new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1);
        assertTrue(isInstantDamage2(Main.potion(Items.SPLASH_POTION, damageTwo)));
        // An unrelated effect listed ahead of the Instant Damage entry must not stop the match.
        assertTrue(isInstantDamage2(Main.potion(Items.SPLASH_POTION, new MobEffectInstance(MobEffects.RESISTANCE, 0), damageTwo)));
        assertFalse(isInstantDamage2(Main.potion(Items.LINGERING_POTION, damageTwo)));
        // Amplifier 0 is Instant Damage I, which does not qualify; a splash potion with no effects
        // at all fails too.
        assertFalse(isInstantDamage2(Main.potion(Items.SPLASH_POTION, new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 0))));
        assertFalse(isInstantDamage2(ItemStack.EMPTY));
        assertFalse(isInstantDamage2(new ItemStack(Items.SPLASH_POTION, 1)));
    }
}
