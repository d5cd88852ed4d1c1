// Stand-in for the game's ClientLevel: blocks by position (air where none was set), entities, and clip.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ClientLevel {
    private final Map<BlockPos, Blocks.Block> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    public void setBlock(BlockPos pos, Blocks.Block block) {
        blocks.put(pos, block);
    }

    public BlockState getBlockState(BlockPos pos) {
        return new BlockState(blocks.getOrDefault(pos, Blocks.AIR));
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities;
    }

    /** Where the segment first enters a block other than air and water, else a miss at its end. */
    public BlockHitResult clip(ClipContext context) {
        // The context's block, fluid and entity settings are ignored, and every block other than
        // air and water counts as a full cube, while the game clips against each block's outline
        // shape and follows the fluid setting.
        Vec3 from = context.from();
        Vec3 to = context.to();
        Vec3 nearest = null;
        for (int x = (int) Math.floor(Math.min(from.x, to.x)); x <= Math.floor(Math.max(from.x, to.x)); x++) {
            for (int y = (int) Math.floor(Math.min(from.y, to.y)); y <= Math.floor(Math.max(from.y, to.y)); y++) {
                for (int z = (int) Math.floor(Math.min(from.z, to.z)); z <= Math.floor(Math.max(from.z, to.z)); z++) {
                    Blocks.Block block = getBlockState(new BlockPos(x, y, z)).getBlock();
                    if (block == Blocks.AIR || block == Blocks.WATER) continue;
                    Vec3 hit = new AABB(x, y, z, x + 1, y + 1, z + 1).clip(from, to).orElse(null);
                    if (hit != null && (nearest == null || hit.distanceToSqr(from.x, from.y, from.z) < nearest.distanceToSqr(from.x, from.y, from.z))) {
                        nearest = hit;
                    }
                }
            }
        }
        return nearest == null ? new BlockHitResult(to, HitResult.Type.MISS) : new BlockHitResult(nearest, HitResult.Type.BLOCK);
    }

    public record BlockState(Blocks.Block getBlock) {
    }
}
