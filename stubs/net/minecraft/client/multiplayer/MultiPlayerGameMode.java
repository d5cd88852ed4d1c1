// Stand-in for the game's MultiPlayerGameMode: using a splash or lingering potion throws it, and the stack loses one.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.LingeringPotionItem;
import net.minecraft.world.item.SplashPotionItem;

public class MultiPlayerGameMode {
    /** The hotbar slot of each potion thrown, in order. */
    public final List<Integer> thrownSlots = new ArrayList<>();

    public void useItem(LocalPlayer player, InteractionHand hand) {
        // The hand argument is ignored here; the game honours it.
        ItemStack stack = player.getMainHandItem();
        if (stack.getItem() instanceof SplashPotionItem || stack.getItem() instanceof LingeringPotionItem) {
            int slot = player.getInventory().getSelectedSlot();
            System.out.println("[throw] potion thrown from slot " + slot);
            thrownSlots.add(slot);
            stack.shrink(1);
        }
    }
}
