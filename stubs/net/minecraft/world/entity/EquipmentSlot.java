// Stand-in for the game's EquipmentSlot: head, chest, legs and feet are armour.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;

    public boolean isArmor() {
        return this != MAINHAND && this != OFFHAND;
    }
}
