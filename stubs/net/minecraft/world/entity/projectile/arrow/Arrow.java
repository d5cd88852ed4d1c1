// Stand-in for the game's Arrow.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.Entity;

public class Arrow extends Entity {
    public Arrow(double x, double y, double z) {
        super(x, y, z, 0.5f, 0.5f);
    }
}
