// Stand-in for the game's Blocks: the shared block instances.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block STONE = new Block("stone");
    public static final Block WATER = new Block("water");

    public record Block(String name) {
    }
}
