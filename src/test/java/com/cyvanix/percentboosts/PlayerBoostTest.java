/*
 * Tests player-mode boosts end to end: the applier opens BoostScreen, a row's OK sends an
 * ApplyBoostPacket, and the server checks it against the applier balance before changing the
 * stored boost and the attribute. Screen contents are read by widget index through TestWorld
 * helpers, so the assertions pin the screen's widget layout. Later cases cover resets, server-side
 * validation of packets that skip the screen, and boosts carried through death, respawn and login.
 */
package com.cyvanix.percentboosts;

import static com.cyvanix.percentboosts.TestWorld.balance;
import static com.cyvanix.percentboosts.TestWorld.count;
import static com.cyvanix.percentboosts.TestWorld.press;
import static com.cyvanix.percentboosts.TestWorld.row;
import static com.cyvanix.percentboosts.TestWorld.screen;
import static com.cyvanix.percentboosts.TestWorld.text;
import static com.cyvanix.percentboosts.TestWorld.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvanix.percentboosts.attribute.BoostManager;
import com.cyvanix.percentboosts.client.gui.BoostScreen;
import com.cyvanix.percentboosts.item.BoostApplierItem;
import com.cyvanix.percentboosts.network.ApplyBoostPacket;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class PlayerBoostTest {

    /**
     * Reads the final value with every modifier applied, not the base.
     */
    private static double maxHealth(ServerPlayer player) {
        return player.getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    @Test
    void applierOpensThePlayerScreenWithAnEmptyHandAndTheItemScreenWithAnItem() throws ReflectiveOperationException {
        // An empty off hand gives the player screen; a sword there gives the item screen, whose
        // "×2" matches the doubled amount in ItemBoostTest.
        ServerPlayer player = TestWorld.player(5);
        TestWorld.openScreen(player);
        assertTrue(screen() instanceof BoostScreen);
        assertEquals(1, count("§aУлучшения игрока"));

        player.setItemInHand(InteractionHand.OFF_HAND, TestWorld.sword());
        TestWorld.openScreen(player);
        assertEquals(1, count("§bУлучшение предмета (×2)"));
    }

    @Test
    void screenShowsSevenRowsScrollsAndSwitchesToStats() throws ReflectiveOperationException {
        // Each row takes five widgets: label, edit box, OK, reset and attribute id, at indices 3
        // to 7. Seven rows put the last label at 3 + 6 × 5 = 33.
        TestWorld.openScreen(TestWorld.player(50));
        assertEquals("§eБаланс: 50%", text(0));
        assertEquals(7, count("§aOK"));
        assertEquals("Здоровье", text(3));
        assertEquals("Увеличивает максимальное количество сердец.", widget(3).getTooltip().message().getString());
        assertEquals("0", ((EditBox) widget(4)).getValue());
        assertEquals("§eСброс", text(6));
        assertEquals("§8generic.max_health", text(7));

        // Forty scroll-downs stop at the end of the list. One step back up shifts everything by
        // one row.
        for (int i = 0; i < 40; i++) screen().mouseScrolled(0, 0, 0, -1);
        assertEquals("Скорость использования", text(3));
        assertEquals("Стоимость ремонта", text(33));
        screen().mouseScrolled(0, 0, 0, 1);
        assertEquals("Множитель опыта", text(3));

        // The stats view has no OK buttons; each row shows the stored percent and the current
        // value.
        press("§eМои улучшения");
        assertEquals(0, count("§aOK"));
        assertEquals("Здоровье §8(0%) §7→ §f20.00", text(3));
        assertEquals("Скорость полёта §8(0%) §7→ §f?", text(12));
        assertEquals("Закрыть", text(14));
        for (int i = 0; i < 40; i++) screen().mouseScrolled(0, 0, 0, -1);
        assertEquals("Макс. поглощение §8(0%) §7→ §f0.00", text(3));
        // Back returns to the boost list at its own scroll position, not the one reached in the
        // stats view.
        press("§c← Назад");
        assertEquals("Множитель опыта", text(3));
        press("Закрыть");
        assertNull(screen());
    }

    @Test
    void okSendsTheBoostAndTheServerAppliesIt() throws ReflectiveOperationException {
        ServerPlayer player = TestWorld.player(50);
        TestWorld.openScreen(player);
        // 20% on health multiplies it: 20 becomes 24. It costs 20 of the 50 balance and closes the
        // screen.
        row("Здоровье", "20", true);

        assertNull(screen());
        assertEquals(20, BoostManager.getStoredBoost(player, "Здоровье"));
        assertEquals(24.0, maxHealth(player), 1e-9);
        assertEquals(30, balance(player));
        assertEquals("§a+20% к Здоровье §7(осталось 30%)", player.getLastMessage().getString());

        TestWorld.openScreen(player);
        assertEquals("Здоровье §e(+20%)", text(3));
    }

    @Test
    void inputRefusedOnTheClientLeavesEverythingAsItWas() throws ReflectiveOperationException {
        ServerPlayer player = TestWorld.player(50);
        TestWorld.openScreen(player);
        // 0 is dropped silently; 51 and -51 both exceed the 50 balance, so a negative boost costs
        // its size too. An empty box and a lone "-" are not numbers. Each refusal keeps the screen
        // open.
        String[] inputs = {"0", "51", "-51", "", "-"};
        String[] messages = {null, "§cНедостаточно процентов в балансе!", "§cНедостаточно процентов в балансе!",
                "§cВведите число!", "§cВведите число!"};
        for (int i = 0; i < inputs.length; i++) {
            row("Здоровье", inputs[i], true);
            assertEquals(messages[i], player.getLastMessage() == null ? null : player.getLastMessage().getString());
            assertTrue(screen() instanceof BoostScreen, inputs[i]);
        }
        assertEquals(50, balance(player));
        assertEquals(20.0, maxHealth(player));
    }

    @Test
    void serverChecksTheApplierAndBalanceItself() throws ReflectiveOperationException {
        ServerPlayer player = TestWorld.player(50);
        // The server repeats the balance check without the screen.
        PacketDistributor.sendToServer(new ApplyBoostPacket("Здоровье", 51, false, false));
        assertEquals("§cНедостаточно процентов!", player.getLastMessage().getString());
        // Integer.MIN_VALUE, whose negation overflows int, also leaves the balance at 50.
        PacketDistributor.sendToServer(new ApplyBoostPacket("Здоровье", Integer.MIN_VALUE, false, false));
        assertEquals(50, balance(player));

        ItemStack applier = player.getMainHandItem();
        // With no applier in either hand nothing is stored; moving it to the off hand is enough.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        PacketDistributor.sendToServer(new ApplyBoostPacket("Здоровье", 10, false, false));
        assertEquals(0, BoostManager.getStoredBoost(player, "Здоровье"));

        player.setItemInHand(InteractionHand.OFF_HAND, applier);
        // -10 lowers health to 18 and still takes 10 from the balance, leaving 40.
        PacketDistributor.sendToServer(new ApplyBoostPacket("Здоровье", -10, false, false));
        assertEquals(-10, BoostManager.getStoredBoost(player, "Здоровье"));
        assertEquals(18.0, maxHealth(player), 1e-9);
        assertEquals(40, BoostApplierItem.getBalance(applier));
    }

    @Test
    void resetRemovesTheBoostAndKeepsTheBalance() throws ReflectiveOperationException {
        ServerPlayer player = TestWorld.player(50);
        BoostManager.applyBoost(player, "Здоровье", 20);
        BoostManager.applyBoost(player, "Броня", 10);
        TestWorld.openScreen(player);
        // Resetting a row clears that boost and returns health to 20 but refunds nothing; the
        // armor boost is left alone.
        row("Здоровье §e(+20%)", "0", false);
        assertEquals(0, BoostManager.getStoredBoost(player, "Здоровье"));
        assertEquals(20.0, maxHealth(player));
        assertEquals(10, BoostManager.getStoredBoost(player, "Броня"));
        assertEquals(50, balance(player));

        TestWorld.openScreen(player);
        // Reset-all clears the rest, keeps the balance and closes the screen.
        press("§cСбросить всё");
        assertEquals(0, BoostManager.getStoredBoost(player, "Броня"));
        assertEquals(50, balance(player));
        assertNull(screen());
    }

    @Test
    void boostsSurviveDeathAndComeBackOnRespawnAndLogin() throws ReflectiveOperationException {
        ServerPlayer player = TestWorld.player(50);
        BoostManager.applyBoost(player, "Здоровье", 50);

        ServerPlayer respawned = new ServerPlayer(player.serverLevel());
        // A death clone copies the stored boost; the respawn event then reapplies it: 20 × 1.5 =
        // 30.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, true));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned, false));
        assertEquals(50, BoostManager.getStoredBoost(respawned, "Здоровье"));
        assertEquals(30.0, maxHealth(respawned), 1e-9);

        ServerPlayer back = new ServerPlayer(player.serverLevel());
        // A non-death clone leaves the stored boost at 0.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(back, player, false));
        assertEquals(0, BoostManager.getStoredBoost(back, "Здоровье"));

        // Copying the "PercentBoosts" compound by hand and posting a login event is enough to
        // rebuild the 30 health.
        back.getPersistentData().put("PercentBoosts", player.getPersistentData().getCompound("PercentBoosts").copy());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(back));
        assertEquals(30.0, maxHealth(back), 1e-9);
    }
}
