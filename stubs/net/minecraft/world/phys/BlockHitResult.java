// Stand-in for the game's BlockHitResult.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    /**
     * Any Type is kept; the game's gives only BLOCK or MISS.
     */
    public BlockHitResult(Vec3 location, Type type) {
        super(location, type);
    }
}
