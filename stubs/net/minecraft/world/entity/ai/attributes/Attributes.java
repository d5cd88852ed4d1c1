// Stand-in for the game's Attributes: the armour attributes.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute ARMOR = new Attribute("armor");
    public static final Attribute ARMOR_TOUGHNESS = new Attribute("armor_toughness");

    public record Attribute(String name) {
    }
}
