/*
 * Tests item-mode boosts: with an item in the off hand, the applier screen or an ApplyBoostPacket
 * with its last flag set adds the mod's attribute modifier to that stack instead of to the player.
 * Assertions cover the doubled amount, the modifier's id, attribute, operation and slot, how
 * repeated boosts sum, which requests are refused, and resets, together with the balance taken
 * from the applier. Screen interaction goes through TestWorld's row and press helpers, which act
 * on the open BoostScreen.
 */
package com.cyvanix.percentboosts;

import static com.cyvanix.percentboosts.TestWorld.balance;
import static com.cyvanix.percentboosts.TestWorld.count;
import static com.cyvanix.percentboosts.TestWorld.press;
import static com.cyvanix.percentboosts.TestWorld.row;
import static com.cyvanix.percentboosts.TestWorld.screen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;
import java.util.stream.Collectors;

import com.cyvanix.percentboosts.attribute.BoostManager;
import com.cyvanix.percentboosts.network.ApplyBoostPacket;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class ItemBoostTest {
    /**
     * Expected id for the attack-damage item boost: namespace percentboosts, path
     * "item_boost_generic." followed by the attribute's key.
     */
    private static final ResourceLocation DAMAGE_BOOST = ResourceLocation.fromNamespaceAndPath("percentboosts", "item_boost_generic.attack_damage");

    /** Each modifier on the stack by id, with its amount. */
    private static Map<ResourceLocation, Double> modifiers(ItemStack stack) {
        // Collectors.toMap throws on a repeated id, so each call also asserts that no id appears
        // twice.
        return stack.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().stream()
                .collect(Collectors.toMap(entry -> entry.modifier().id(), entry -> entry.modifier().amount()));
    }

    /**
     * The off hand is the slot that switches the applier screen into item mode.
     */
    private static ItemStack holdSword(ServerPlayer player) {
        ItemStack sword = TestWorld.sword();
        player.setItemInHand(InteractionHand.OFF_HAND, sword);
        return sword;
    }

    private static void send(String attribute, int percent, boolean reset) {
        // The last constructor flag selects item mode; sending the packet directly skips every
        // check the screen makes on the client.
        PacketDistributor.sendToServer(new ApplyBoostPacket(attribute, percent, reset, true));
    }

    @Test
    void okInItemModeGivesTheItemDoubleTheBoost() throws ReflectiveOperationException {
        // The player's own 10% on "Урон" does not show up in item mode, where the personal-stats
        // button is absent (count 0).
        ServerPlayer player = TestWorld.player(50);
        BoostManager.applyBoost(player, "Урон", 10);
        ItemStack sword = holdSword(player);
        TestWorld.openScreen(player);
        assertEquals(0, count("§eМои улучшения"));
        // Entering 10 puts 0.2 on the sword, 20% as ADD_MULTIPLIED_TOTAL on attack damage in any
        // slot, and takes only 10 from the 50 balance, leaving 40.
        row("Урон", "10", true);

        assertNull(screen());
        assertEquals(Map.of(TestWorld.SWORD_DAMAGE, 5.0, DAMAGE_BOOST, 0.2), modifiers(sword));
        // Index 1: the boost entry is added after the sword's own damage modifier, not in front of
        // it.
        ItemAttributeModifiers.Entry boost = sword.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().get(1);
        assertEquals(Attributes.ATTACK_DAMAGE, boost.attribute());
        assertEquals(AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, boost.modifier().operation());
        assertEquals(EquipmentSlotGroup.ANY, boost.slot());
        assertEquals(40, balance(player));
        assertEquals("§b+20% к предмету (Урон) §7(осталось 40%)", player.getLastMessage().getString());
    }

    @Test
    void boostsOnTheSameAttributeAddUp() throws ReflectiveOperationException {
        ServerPlayer player = TestWorld.player(50);
        ItemStack sword = holdSword(player);
        // 10 and 5 sum to a single 0.3 modifier and cost 15, leaving 35.
        send("Урон", 10, false);
        send("Урон", 5, false);
        assertEquals(Map.of(TestWorld.SWORD_DAMAGE, 5.0, DAMAGE_BOOST, 0.3), modifiers(sword));
        assertEquals(35, balance(player));

        // A -15 brings the total to zero, and the entry is removed rather than kept at 0.0.
        send("Урон", -15, false);
        assertEquals(Map.of(TestWorld.SWORD_DAMAGE, 5.0), modifiers(sword));
    }

    @Test
    void stacksAndPlayerOnlyAttributesAreRefused() throws ReflectiveOperationException {
        ServerPlayer player = TestWorld.player(50);
        ItemStack sword = holdSword(player);
        // A player-only attribute is refused, and so is a stack of two. Neither refusal charges
        // the balance or touches either stack.
        send("Множитель крита", 10, false);
        assertEquals("§cЭтот модификатор можно накладывать только на игрока!", player.getLastMessage().getString());

        ItemStack twoSwords = new ItemStack(sword.getItem(), 2);
        player.setItemInHand(InteractionHand.OFF_HAND, twoSwords);
        send("Урон", 10, false);
        assertEquals("§cМожно улучшать только предметы в количестве 1!", player.getLastMessage().getString());

        assertEquals(50, balance(player));
        assertEquals(Map.of(TestWorld.SWORD_DAMAGE, 5.0), modifiers(sword));
        assertEquals(Map.of(TestWorld.SWORD_DAMAGE, 5.0), modifiers(twoSwords));
    }

    @Test
    void resetRemovesOnlyThisModsModifierAndKeepsTheBalance() throws ReflectiveOperationException {
        ServerPlayer player = TestWorld.player(50);
        ItemStack sword = holdSword(player);
        send("Урон", 10, false);
        send("Броня", 5, false);
        TestWorld.openScreen(player);
        // A row with the reset flag clears only its own attribute; the armor boost stays at 0.1.
        row("Урон", "0", false);
        assertEquals(Map.of(TestWorld.SWORD_DAMAGE, 5.0, ResourceLocation.fromNamespaceAndPath("percentboosts", "item_boost_generic.armor"), 0.1),
                modifiers(sword));

        TestWorld.openScreen(player);
        // Reset-all strips every modifier this mod added but keeps the sword's own, and refunds
        // nothing, so the balance stays at 50 - 10 - 5 = 35.
        press("§cСбросить всё");
        assertEquals(Map.of(TestWorld.SWORD_DAMAGE, 5.0), modifiers(sword));
        assertEquals(35, balance(player));
    }
}
