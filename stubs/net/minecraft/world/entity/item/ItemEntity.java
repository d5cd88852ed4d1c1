// Stand-in for the game's ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;

public class ItemEntity extends Entity {
    public ItemEntity(double x, double y, double z) {
        super(x, y, z, 0.25f, 0.25f);
    }
}
