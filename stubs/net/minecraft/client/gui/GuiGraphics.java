// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.GuiGraphics; nothing is drawn.
package net.minecraft.client.gui;

public class GuiGraphics {
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }
}
