// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.Font; nothing is drawn.
package net.minecraft.client.gui;

public class Font {
}
