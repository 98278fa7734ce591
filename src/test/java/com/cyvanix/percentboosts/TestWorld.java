/*
 * Builds a test player and drives the applier's screen through its widgets. player() loads the
 * mod, puts a new ServerPlayer in a new ServerLevel, gives it an applier with the given balance in
 * the main hand, and makes it the client's player as well. openScreen() runs the item's use on a
 * client level. The widget helpers read the singleton's current screen, so player() and
 * openScreen() must run before them. Widgets are found by their position in children() or by their
 * exact message text.
 */
package com.cyvanix.percentboosts;

import com.cyvanix.percentboosts.item.BoostApplierItem;
import com.cyvanix.percentboosts.item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;

/** The mod loaded by the stand-in loader, and a player holding an applier, connected as the client's player. */
final class TestWorld {
    static final ResourceLocation SWORD_DAMAGE = ResourceLocation.fromNamespaceAndPath("minecraft", "base_attack_damage");
    /**
     * Built with true, where ServerLevel passes false, so use() sees the client side.
     */
    static final Level CLIENT = new Level(true);

    static ServerPlayer player(int balance) throws ReflectiveOperationException {
        ModLoader.load();
        ServerPlayer player = new ServerPlayer(new ServerLevel());
        ItemStack applier = new ItemStack(ModItems.BOOST_APPLIER.get());
        BoostApplierItem.setBalance(applier, balance);
        player.setItemInHand(InteractionHand.MAIN_HAND, applier);
        Minecraft.getInstance().player = player;
        // The Minecraft instance outlives each test, so a screen left open by an earlier test is
        // cleared here.
        Minecraft.getInstance().setScreen(null);
        return player;
    }

    static int balance(ServerPlayer player) {
        return BoostApplierItem.getBalance(player.getMainHandItem());
    }

    /** A damageable item carrying a modifier of its own, as the game's swords do. */
    static ItemStack sword() {
        // Durability 250 makes it damageable, and its own modifier, with the SWORD_DAMAGE id, adds
        // 5 attack damage in the main hand.
        return new ItemStack(new Item(new Item.Properties().durability(250).attributes(ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(SWORD_DAMAGE, 5, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND)
                .build())));
    }

    /** Uses the applier in the main hand as the client does, which opens the screen. */
    static void openScreen(ServerPlayer player) {
        player.getMainHandItem().getItem().use(CLIENT, player, InteractionHand.MAIN_HAND);
    }

    static Screen screen() {
        return Minecraft.getInstance().screen;
    }

    static AbstractWidget widget(int index) {
        return screen().children().get(index);
    }

    static String text(int index) {
        return widget(index).getMessage().getString();
    }

    static long count(String message) {
        return screen().children().stream().filter(w -> w.getMessage().getString().equals(message)).count();
    }

    private static int indexOf(String message) {
        // The first match wins, so when text repeats the lowest index is used.
        for (int i = 0; i < screen().children().size(); i++)
            if (text(i).equals(message)) return i;
        throw new AssertionError("no widget " + message);
    }

    static void press(String message) {
        ((Button) widget(indexOf(message))).onPress();
    }

    /** Types into the row's field and presses its OK or reset button. */
    static void row(String name, String input, boolean ok) {
        // The label's index anchors the row: a label at 4 means the field is at 5, OK at 6 and
        // reset at 7. The field's filter or length limit may ignore or cut the input.
        int row = indexOf(name);
        ((EditBox) widget(row + 1)).setValue(input);
        ((Button) widget(row + (ok ? 2 : 3))).onPress();
    }
}
