// Stand-in for the game's Entity: position, size, view angles and movement.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public double x;
    public double y;
    public double z;
    public final float width;
    public final float height;
    public float yRot;
    public float xRot;
    public boolean onGround = true;
    public Vec3 deltaMovement = new Vec3(0, 0, 0);

    public Entity(double x, double y, double z, float width, float height) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.width = width;
        this.height = height;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public float getBbHeight() {
        return height;
    }

    /**
     * The partial tick is ignored here and in the view angles below, while the game interpolates
     * them from the previous tick.
     */
    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(x, y + height * 0.9, z);
    }

    public float getViewYRot(float partialTick) {
        return yRot;
    }

    public float getViewXRot(float partialTick) {
        return xRot;
    }

    public boolean onGround() {
        return onGround;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }
}
