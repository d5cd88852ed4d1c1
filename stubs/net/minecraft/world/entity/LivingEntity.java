// Stand-in for the game's LivingEntity: health, effects, attribute values and equipment.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
    private float health = 20;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    public final Map<Attributes.Attribute, Double> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new HashMap<>();

    public LivingEntity(double x, double y, double z, float width, float height) {
        super(x, y, z, width, height);
    }

    public float getHealth() {
        return health;
    }

    /**
     * Health is stored as given, while the game clamps it between 0 and the entity's maximum
     * health.
     */
    public void setHealth(float health) {
        this.health = health;
    }

    /**
     * A new effect replaces one of the same type outright, whereas the game keeps the stronger or
     * longer one.
     */
    public void addEffect(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public double getAttributeValue(Attributes.Attribute attribute) {
        return attributes.getOrDefault(attribute, 0.0);
    }

    public int getArmorValue() {
        return (int) getAttributeValue(Attributes.ARMOR);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }
}
