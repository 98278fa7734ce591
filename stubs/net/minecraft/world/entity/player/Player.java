// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Player: two hands and on-screen messages.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    /**
     * The game's Player keeps no last message; this field exists only in this stub.
     */
    private Component lastMessage;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    public ItemStack getMainHandItem() { return mainHand; }

    public ItemStack getOffhandItem() { return offHand; }

    /** Shows the message to the player (printed here); overlay ones go above the hotbar in the game. */
    public void displayClientMessage(Component message, boolean overlay) {
        lastMessage = message;
        System.out.println(message.getString());
    }

    /** The last message shown to this player. */
    public Component getLastMessage() { return lastMessage; }
}
