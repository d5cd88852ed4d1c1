// Stand-in for the game's DataComponents: the potion contents component of an item stack.
package net.minecraft.core.component;

import net.minecraft.world.item.alchemy.PotionContents;

public class DataComponents {
    public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>();

    public static final class DataComponentType<T> {
    }
}
