// Stand-in for the game's LocalPlayer: a hotbar of 36 stacks (0..8 the hotbar), the held stack, and the action bar.
package net.minecraft.client.player;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends LivingEntity {
    private final Inventory inventory = new Inventory();
    public boolean usingItem;
    public Component overlayMessage;

    public LocalPlayer(double x, double y, double z) {
        super(x, y, z, 0.6f, 1.8f);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getItem(inventory.selected);
    }

    public boolean isUsingItem() {
        return usingItem;
    }

    public void sendOverlayMessage(Component message) {
        overlayMessage = message;
        System.out.println("[action bar] " + message.text());
    }

    public static class Inventory {
        /**
         * Only the 36 main slots exist in this stub, while the game's inventory also has armour
         * and offhand slots, so any index from 36 up throws ArrayIndexOutOfBoundsException here.
         */
        private final ItemStack[] items = new ItemStack[36];
        private int selected;

        Inventory() {
            Arrays.fill(items, ItemStack.EMPTY);
        }

        public ItemStack getItem(int slot) {
            return items[slot];
        }

        public void setItem(int slot, ItemStack stack) {
            items[slot] = stack;
        }

        public int getSelectedSlot() {
            return selected;
        }

        public void setSelectedSlot(int slot) {
            if (slot != selected) System.out.println("[hotbar] slot " + slot + " selected");
            selected = slot;
        }
    }
}
