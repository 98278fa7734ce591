/*
 * A one-per-stack item that stores a percent balance in a data component. Its name and tooltip
 * show that balance. Using it does one of two things. If the other hand holds a percentage item,
 * the server adds that item's value to the balance and uses up one of them. Otherwise the client
 * opens the boost screen, aimed at the item in the other hand or at the player.
 */
package com.cyvanix.percentboosts.item;

import com.cyvanix.percentboosts.client.gui.BoostScreen;
import com.cyvanix.percentboosts.component.ModComponents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class BoostApplierItem extends Item {

    public BoostApplierItem(Properties properties) {
        super(properties);
    }

    /**
     * Stacks that have never been filled have no component and read as 0.
     */
    public static int getBalance(ItemStack stack) {
        return stack.getOrDefault(ModComponents.APPLIER_BALANCE.get(), 0);
    }

    public static void setBalance(ItemStack stack, int value) {
        // The balance is never stored below zero. For example, a balance of 10 with
        // addBalance(-25) is saved as 0, not -15.
        stack.set(ModComponents.APPLIER_BALANCE.get(), Math.max(0, value));
    }

    public static void addBalance(ItemStack stack, int amount) {
        setBalance(stack, getBalance(stack) + amount);
    }

    @Override
    public Component getName(ItemStack stack) {
        int balance = getBalance(stack);
        ChatFormatting color;
        // Thresholds are checked from high to low, so the first match wins. For example, 150 is
        // LIGHT_PURPLE and 19 is GRAY.
        if (balance >= 200) {
            color = ChatFormatting.GOLD;
        } else if (balance >= 100) {
            color = ChatFormatting.LIGHT_PURPLE;
        } else if (balance >= 50) {
            color = ChatFormatting.AQUA;
        } else if (balance >= 20) {
            color = ChatFormatting.GREEN;
        } else {
            color = ChatFormatting.GRAY;
        }

        return Component.literal("Аппликатор Усилений ")
                .withStyle(ChatFormatting.AQUA)
                .append(Component.literal("(" + balance + "%)").withStyle(color));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        int balance = getBalance(stack);
        // The section-sign code turns only the number yellow inside an otherwise gray line.
        tooltip.add(Component.literal("Баланс: §e" + balance + "%").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal("ПКМ с процентом — пополнить баланс").withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.literal("ПКМ с предметом — улучшить предмет (×2)").withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.literal("ПКМ без ничего — улучшить себя").withStyle(ChatFormatting.DARK_GRAY));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack applier = player.getItemInHand(hand);
        // Whichever hand holds the applier, the other hand is read as the ingredient or target.
        ItemStack other = player.getItemInHand(hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);

        // ПКМ с PercentageItem — пополнение баланса
        if (other.getItem() instanceof PercentageItem) {
            // Only the server changes the stacks and sends the action-bar message. The client just
            // reports success so the hand animates.
            if (!level.isClientSide) {
                int amount = PercentageItem.getPercentage(other);
                addBalance(applier, amount);
                // Only one item from a percentage stack is used per click, and it adds that single
                // item's value.
                other.shrink(1);
                player.displayClientMessage(
                        Component.literal("§a+" + amount + "% в баланс (всего " + getBalance(applier) + "%)"), true
                );
            }
            return InteractionResultHolder.sidedSuccess(applier, level.isClientSide());
        }

        // Клиент: открываем GUI
        if (level.isClientSide) {
            // A non-empty other hand means the screen upgrades that item. An empty hand means it
            // upgrades the player.
            boolean forItem = !other.isEmpty() && !(other.getItem() instanceof PercentageItem);
            BoostScreen.open(applier, other, forItem);
        }
        // On the server this path does nothing apart from return CONSUME. Any change from the
        // screen has to come from the client side.
        return InteractionResultHolder.sidedSuccess(applier, level.isClientSide());
    }
}
