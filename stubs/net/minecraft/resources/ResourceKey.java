// Stand-in for the game's ResourceKey: a registry name.
package net.minecraft.resources;

public record ResourceKey<T>(String location) {
}
