package me.valvotra.quicksplash.util;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Calculates Instant Damage II potion damage with armor and effects consideration
 */
public class DamageCalculator {

    // Instant Damage II base damage
    public static final float INSTANT_DAMAGE_2_BASE = 12.0f;

    /**
     * Calculate actual damage that would be dealt by splash potion
     *
     * @param target The target entity
     * @return Actual damage in health points
     */
    public static float calculateDamage(LivingEntity target) {
        // A null target gets the unreduced 12 health points.
        if (target == null) return INSTANT_DAMAGE_2_BASE;

        // Order matters: armor reduction depends on the damage left after Resistance. Example with
        // Resistance II, 20 armor, 8 toughness: 12 → 7.2 → 1.9584.
        float damage = INSTANT_DAMAGE_2_BASE;

        // Apply Resistance effect if present
        damage = applyResistance(target, damage);

        // Apply armor reduction
        damage = applyArmor(target, damage);

        // Apply Protection enchantments
        damage = applyProtection(target, damage);

        return Math.max(0, damage);
    }

    /**
     * Calculate hearts remaining after damage
     *
     * @param target The target entity
     * @return Hearts remaining (health / 2)
     */
    public static float calculateHeartsRemaining(LivingEntity target) {
        if (target == null) return 0f;

        float damage = calculateDamage(target);
        float currentHealth = target.getHealth();
        // May be negative; callers clamp it to 0 when displaying.
        float remainingHealth = currentHealth - damage;

        // Convert to hearts (2 health = 1 heart)
        return remainingHealth / 2.0f;
    }

    /**
     * Calculate hearts of damage
     *
     * @param target The target entity
     * @return Hearts of damage
     */
    public static float calculateHeartsDamage(LivingEntity target) {
        float damage = calculateDamage(target);
        return damage / 2.0f;
    }

    /**
     * Check if potion will kill the target
     *
     * @param target The target entity
     * @return true if target will die
     */
    public static boolean willKill(LivingEntity target) {
        if (target == null) return false;
        // Compares health points, not hearts; exactly lethal counts as a kill.
        return calculateDamage(target) >= target.getHealth();
    }

    /**
     * Apply Resistance effect damage reduction
     */
    private static float applyResistance(LivingEntity target, float damage) {
        if (target.hasEffect(MobEffects.RESISTANCE)) {
            // Amplifier is zero based, so Resistance II has amplifier 1, giving level 2 and a 40%
            // cut; 100% is reached at level 5.
            int level = target.getEffect(MobEffects.RESISTANCE).getAmplifier() + 1;
            float reduction = level * 0.2f; // 20% per level
            damage *= (1.0f - Math.min(reduction, 1.0f));
        }
        return damage;
    }

    /**
     * Apply standard armor reduction
     * Each effective armor point reduces damage by 4%
     */
    private static float applyArmor(LivingEntity target, float damage) {
        float armor = target.getArmorValue();

        float toughness = (float) target.getAttributeValue(Attributes.ARMOR_TOUGHNESS);

        // Armor toughness makes armor more effective
        float toughnessDivisor = 2.0f + toughness / 4.0f;

        // Calculate reduction
        float clampedArmor = Mth.clamp(
                armor - damage / toughnessDivisor,
                armor * 0.2f,
                20.0f
        );

        // Each armor point reduces damage by 4%
        float reduction = clampedArmor / 25.0f;
        // Example: 12 damage, 20 armor, 8 toughness: divisor 4, 20 - 3 = 17 (within 4..20),
        // reduction 0.68, result 3.84.
        return damage * (1.0f - reduction);
    }

    /**
     * Apply Protection enchantments
     * Each level of protection reduces damage slightly
     */
    private static float applyProtection(LivingEntity target, float damage) {
        // Get total protection level from all armor pieces
        int protectionLevel = 0;

        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.isArmor()) {
                ItemStack armorStack = target.getItemBySlot(slot);
                if (!armorStack.isEmpty()) {
                    // Protection and Blast Protection levels are summed across all armor slots.
                    protectionLevel += getEnchantmentLevel(armorStack, Enchantments.PROTECTION);
                    protectionLevel += getEnchantmentLevel(armorStack, Enchantments.BLAST_PROTECTION);
                }
            }
        }

        // Protection reduces damage by up to 80% (20 levels)
        // Simplified: 4% per level
        protectionLevel = Math.min(protectionLevel, 20);
        // Cap of 20 keeps the cut at 80% or less; four pieces of Protection IV give 16, a 64% cut.
        if (protectionLevel > 0) {
            float reduction = protectionLevel * 0.04f;
            damage *= (1.0f - reduction);
        }

        return damage;
    }

    /**
     * Get enchantment level from ItemStack
     */
    private static int getEnchantmentLevel(ItemStack stack, ResourceKey<Enchantment> enchantmentKey) {
        if (stack.isEmpty()) return 0;

        // Matches by registry key, taking the first enchantment holder with that key.
        var enchantmentHolder = stack.getEnchantments().keySet().stream()
                .filter(enchantment -> enchantment.is(enchantmentKey)).findFirst();

        if (enchantmentHolder.isEmpty()) return 0;

        return stack.getEnchantments().getLevel(enchantmentHolder.get());
    }

    /**
     * Format damage info in a readable string
     */
    public static String formatDamageInfo(LivingEntity target) {
        if (target == null) return "";

        float damage = calculateHeartsDamage(target);
        float currentHearts = target.getHealth() / 2.0f;
        float remainingHearts = calculateHeartsRemaining(target);
        boolean lethal = willKill(target);

        if (lethal) {
            // Uses § color codes, unlike the plain text plus separate color drawn above the
            // entity.
            return String.format("§c%.1f❤ §7→ §4KILL", damage);
        } else {
            return String.format("§c%.1f❤ §7(%.1f → %.1f)",
                    damage, currentHearts, Math.max(0, remainingHearts));
        }
    }
}
