// Stand-in for the game's HitResult: what a clip met, and where.
package net.minecraft.world.phys;

/**
 * Concrete here; the game's HitResult is abstract.
 */
public class HitResult {
    private final Vec3 location;
    private final Type type;

    public HitResult(Vec3 location, Type type) {
        this.location = location;
        this.type = type;
    }

    public Vec3 getLocation() {
        return location;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
