/*
 * An item whose percent value, from 1 to 100, is kept in a data component. create builds a stack
 * with the value clamped to that range. The displayed name, tooltip line and colour all come from
 * the value through the same tier table.
 */
package com.cyvanix.percentboosts.item;

import com.cyvanix.percentboosts.component.ModComponents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class PercentageItem extends Item {

    public PercentageItem(Properties properties) {
        super(properties);
    }

    /**
     * Создаёт ItemStack с указанным процентом.
     */
    public static ItemStack create(int percent) {
        ItemStack stack = new ItemStack(ModItems.PERCENTAGE.get());
        // Out-of-range input is clamped: create(150) stores 100 and create(0) stores 1.
        stack.set(ModComponents.PERCENTAGE_VALUE.get(), Math.clamp(percent, 1, 100));
        return stack;
    }

    /**
     * Возвращает значение процента из ItemStack.
     */
    public static int getPercentage(ItemStack stack) {
        // Stacks with no component, such as those from the creative tab, read as 1.
        return stack.getOrDefault(ModComponents.PERCENTAGE_VALUE.get(), 1);
    }

    @Override
    public Component getName(ItemStack stack) {
        int percent = getPercentage(stack);
        ChatFormatting color = getColorByPercent(percent);

        return Component.literal(percent + "%")
                .withStyle(color)
                .append(Component.literal(" Процент").withStyle(ChatFormatting.GRAY));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        int percent = getPercentage(stack);
        tooltipComponents.add(Component.literal("Значение: " + percent + "%").withStyle(getColorByPercent(percent)));
        tooltipComponents.add(Component.literal("Можно применить к характеристикам игрока").withStyle(ChatFormatting.DARK_GRAY));
        tooltipComponents.add(Component.literal("или к предметам (эффект ×2)").withStyle(ChatFormatting.DARK_GRAY));
        tooltipComponents.add(Component.literal("ПКМ аппликатором + этот предмет — пополнить баланс").withStyle(ChatFormatting.DARK_GRAY));
    }

    /**
     * Tiers are checked from the top down, so the first match wins. For example, 95 is GOLD, 72 is
     * LIGHT_PURPLE, 30 is GREEN and 14 is WHITE.
     */
    private ChatFormatting getColorByPercent(int percent) {
        if (percent >= 90) return ChatFormatting.GOLD;
        if (percent >= 70) return ChatFormatting.LIGHT_PURPLE;
        if (percent >= 50) return ChatFormatting.BLUE;
        if (percent >= 30) return ChatFormatting.GREEN;
        if (percent >= 15) return ChatFormatting.YELLOW;
        return ChatFormatting.WHITE;
    }
}
