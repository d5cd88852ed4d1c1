// Stand-in for the game's InputConstants: the key codes and input types the mod names.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_R = 82;

    public enum Type {
        KEYSYM
    }
}
