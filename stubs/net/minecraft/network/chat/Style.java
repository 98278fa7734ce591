// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.Style (colour only).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting getColor) {
    public static final Style EMPTY = new Style(null);
}
