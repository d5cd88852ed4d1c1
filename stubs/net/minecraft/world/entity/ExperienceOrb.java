// Stand-in for the game's ExperienceOrb.
package net.minecraft.world.entity;

public class ExperienceOrb extends Entity {
    public ExperienceOrb(double x, double y, double z) {
        super(x, y, z, 0.5f, 0.5f);
    }
}
