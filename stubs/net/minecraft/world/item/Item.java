// Stand-in for the game's Item: one shared instance per kind of item (see Items).
package net.minecraft.world.item;

public class Item {
}
