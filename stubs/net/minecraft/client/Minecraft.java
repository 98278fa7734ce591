// Stand-in for Minecraft 1.21.1's net.minecraft.client.Minecraft: the client's player and open screen, no window.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    // The window's size in GUI units (1920×1080 at GUI scale 3)
    private static final int GUI_WIDTH = 640;
    private static final int GUI_HEIGHT = 360;

    /** The connected player; the stand-in lets one server player serve as the client's too. */
    public Player player;
    public final Font font = new Font();
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike the game, null always just clears the screen.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }
}
