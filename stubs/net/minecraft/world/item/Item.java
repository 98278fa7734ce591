// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Item.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

public class Item {
    final int maxDamage;
    final ItemAttributeModifiers attributes;

    public Item(Properties properties) {
        this.maxDamage = properties.maxDamage;
        this.attributes = properties.attributes;
    }

    public Component getName(ItemStack stack) {
        // Gives the class's simple name, where the game gives the item's translated name.
        return Component.literal(getClass().getSimpleName());
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        private int maxDamage;
        private ItemAttributeModifiers attributes = ItemAttributeModifiers.EMPTY;

        /** Stack sizes are not enforced by the stand-in. */
        public Properties stacksTo(int maxStackSize) {
            return this;
        }

        /**
         * In the game, durability also caps the stack size at 1.
         */
        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        /** The modifiers every new stack of the item carries. */
        public Properties attributes(ItemAttributeModifiers attributes) {
            this.attributes = attributes;
            return this;
        }
    }
}
