/*
 * Covers the two items and how they drop: percentage items from player kills, name colours and
 * clamping on percentage stacks, the applier's balance floor and name colours, topping up the
 * applier from the off hand, loading the applier class without client classes, and the creative
 * tab. Drops are counted by scanning the level's item entities after posting LivingDeathEvent, so
 * every drop from earlier kills in the same level is counted too.
 */
package com.cyvanix.percentboosts;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import com.cyvanix.percentboosts.component.ModComponents;
import com.cyvanix.percentboosts.item.BoostApplierItem;
import com.cyvanix.percentboosts.item.ModCreativeTabs;
import com.cyvanix.percentboosts.item.ModItems;
import com.cyvanix.percentboosts.item.PercentageItem;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import org.junit.jupiter.api.Test;

class ItemsAndDropsTest {

    /** Kills the mob type the given number of times and returns the percents that dropped. */
    private static List<Integer> drops(EntityType<? extends LivingEntity> type, Level level, Entity killer, int kills) {
        // Each kill posts a death event for a new mob; any drop appears as an ItemEntity in the
        // level.
        for (int i = 0; i < kills; i++)
            NeoForge.EVENT_BUS.post(new LivingDeathEvent(type.create(level), new DamageSource(killer)));
        List<Integer> percents = new ArrayList<>();
        // Every item entity in the level is counted, including drops left there by earlier calls.
        for (Entity entity : level.getAllEntities())
            if (entity instanceof ItemEntity item) percents.add(PercentageItem.getPercentage(item.getItem()));
        return percents;
    }

    private static double average(List<Integer> values) {
        // orElseThrow fails the test on a list with no drops instead of averaging to NaN.
        return values.stream().mapToInt(Integer::intValue).average().orElseThrow();
    }

    @Test
    void mobsKilledByPlayersDropAQuarterOfTheTimeAndStrongerOnesDropMore() throws ReflectiveOperationException {
        ServerPlayer player = TestWorld.player(0);
        // Each type gets its own fresh level so the two lists stay apart. With about a quarter of
        // 400 kills dropping, around 100 drops are expected, and the window is 60 to 140.
        List<Integer> cows = drops(EntityType.COW, new ServerLevel(), player, 400);
        List<Integer> withers = drops(EntityType.WITHER, new ServerLevel(), player, 400);

        for (List<Integer> percents : List.of(cows, withers)) {
            assertTrue(percents.size() > 60 && percents.size() < 140, "drops: " + percents.size());
            assertTrue(percents.stream().allMatch(p -> p >= 1 && p <= 100));
        }
        // Withers must average more than 10 points above cows.
        assertTrue(average(withers) > average(cows) + 10, average(withers) + " vs " + average(cows));
    }

    @Test
    void noDropFromPlayersFromNonPlayerKillsOrOnTheClient() throws ReflectiveOperationException {
        ServerPlayer player = TestWorld.player(0);
        ServerLevel level = new ServerLevel();
        for (int i = 0; i < 60; i++)
            NeoForge.EVENT_BUS.post(new LivingDeathEvent(new ServerPlayer(level), new DamageSource(player)));
        // A zombie killer, a damage source with no entity, and a client-side level each produce no
        // drops.
        assertEquals(List.of(), drops(EntityType.ZOMBIE, level, EntityType.ZOMBIE.create(level), 60));
        assertEquals(List.of(), drops(EntityType.ZOMBIE, level, null, 60));
        assertEquals(List.of(), drops(EntityType.ZOMBIE, new Level(true), player, 60));
    }

    /**
     * Part 0 is the name's root component; part n is its n-th sibling.
     */
    private static ChatFormatting colour(Component name, int part) {
        return (part == 0 ? name : name.getSiblings().get(part - 1)).getStyle().getColor();
    }

    @Test
    void percentageItemNameTooltipAndClamp() throws ReflectiveOperationException {
        TestWorld.player(0);
        ItemStack stack = PercentageItem.create(42);
        assertEquals("42% Процент", stack.getHoverName().getString());
        List<Component> tooltip = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        assertEquals(4, tooltip.size());
        assertEquals("Значение: 42%", tooltip.get(0).getString());

        // create clamps the value to 1 to 100: 0 is stored as 1 and 150 as 100.
        assertEquals(1, PercentageItem.getPercentage(PercentageItem.create(0)));
        assertEquals(100, PercentageItem.getPercentage(PercentageItem.create(150)));

        // Values in pairs on each colour threshold: 90 and up GOLD, 70 to 89 LIGHT_PURPLE, 50 to
        // 69 BLUE, 30 to 49 GREEN, 15 to 29 YELLOW, below 15 WHITE.
        int[] edges = {90, 89, 70, 69, 50, 49, 30, 29, 15, 14};
        ChatFormatting[] colours = {ChatFormatting.GOLD, ChatFormatting.LIGHT_PURPLE, ChatFormatting.LIGHT_PURPLE,
                ChatFormatting.BLUE, ChatFormatting.BLUE, ChatFormatting.GREEN, ChatFormatting.GREEN,
                ChatFormatting.YELLOW, ChatFormatting.YELLOW, ChatFormatting.WHITE};
        for (int i = 0; i < edges.length; i++)
            assertEquals(colours[i], colour(PercentageItem.create(edges[i]).getHoverName(), 0), "percent " + edges[i]);
    }

    @Test
    void applierNameTooltipAndBalanceFloor() throws ReflectiveOperationException {
        TestWorld.player(0);
        ItemStack applier = new ItemStack(ModItems.BOOST_APPLIER.get());
        assertEquals(0, BoostApplierItem.getBalance(applier));
        assertEquals("Аппликатор Усилений (0%)", applier.getHoverName().getString());
        // Balances never drop below zero: setBalance(-5) stores 0, and adding 7 then -10 ends at
        // 0, not -3.
        BoostApplierItem.setBalance(applier, -5);
        assertEquals(0, BoostApplierItem.getBalance(applier));
        BoostApplierItem.addBalance(applier, 7);
        BoostApplierItem.addBalance(applier, -10);
        assertEquals(0, BoostApplierItem.getBalance(applier));

        BoostApplierItem.setBalance(applier, 64);
        List<Component> tooltip = new ArrayList<>();
        applier.getItem().appendHoverText(applier, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        assertEquals("Баланс: §e64%", tooltip.get(0).getString());

        // The colour sits on the first sibling, the balance part of the name: 200 and up GOLD, 100
        // to 199 LIGHT_PURPLE, 50 to 99 AQUA, 20 to 49 GREEN, below 20 GRAY.
        int[] edges = {200, 199, 100, 99, 50, 49, 20, 19};
        ChatFormatting[] colours = {ChatFormatting.GOLD, ChatFormatting.LIGHT_PURPLE, ChatFormatting.LIGHT_PURPLE,
                ChatFormatting.AQUA, ChatFormatting.AQUA, ChatFormatting.GREEN, ChatFormatting.GREEN, ChatFormatting.GRAY};
        for (int i = 0; i < edges.length; i++) {
            BoostApplierItem.setBalance(applier, edges[i]);
            assertEquals(colours[i], colour(applier.getHoverName(), 1), "balance " + edges[i]);
        }
    }

    @Test
    void topUpOnTheServerOnlyAndWithoutTheScreen() throws ReflectiveOperationException {
        ServerPlayer player = TestWorld.player(10);
        ItemStack percents = new ItemStack(ModItems.PERCENTAGE.get(), 2);
        percents.set(ModComponents.PERCENTAGE_VALUE.get(), 25);
        player.setItemInHand(InteractionHand.OFF_HAND, percents);

        // With percentage items in the off hand, opening through TestWorld neither tops up nor
        // shows a screen.
        TestWorld.openScreen(player);
        assertEquals(10, TestWorld.balance(player));
        assertEquals(2, percents.getCount());
        assertNull(Minecraft.getInstance().screen);

        // A use on the player's server level spends one of the two stacks' items, adding 25 to the
        // balance of 10 to make 35.
        player.getMainHandItem().getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        assertEquals(35, TestWorld.balance(player));
        assertEquals(1, percents.getCount());
        assertEquals("§a+25% в баланс (всего 35%)", player.getLastMessage().getString());
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void theApplierLoadsOnADedicatedServerWhichHasNoClientClasses() throws Exception {
        // Defines the mod's own classes child-first in a loader that refuses every
        // net.minecraft.client class. Initializing BoostApplierItem there fails if loading it
        // touches a client class.
        URL classes = BoostApplierItem.class.getProtectionDomain().getCodeSource().getLocation();
        try (URLClassLoader server = new URLClassLoader(new URL[] {classes}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Classes not in the mod's output location are delegated to the parent; those in
                // it are defined here, so their references also resolve through this loader.
                if (name.startsWith("net.minecraft.client.")) throw new ClassNotFoundException(name);
                if (findResource(name.replace('.', '/') + ".class") == null) return super.loadClass(name, resolve);
                // The lock and the findLoadedClass check keep a class from being defined twice,
                // which would throw LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        }) {
            // initialize=true runs the class's static initializers as well.
            assertDoesNotThrow(() -> Class.forName(BoostApplierItem.class.getName(), true, server));
        }
    }

    @Test
    void creativeTabHoldsBothItemsWithTheApplierAsIcon() throws ReflectiveOperationException {
        TestWorld.player(0);
        CreativeModeTab tab = ModCreativeTabs.PERCENT_BOOSTS_TAB.get();
        assertEquals("Percent Boosts", tab.getDisplayName().getString());
        assertEquals(ModItems.BOOST_APPLIER.get(), tab.getIconItem().getItem());
        // Contents are built with operator items disabled; the order is the percentage item, then
        // the applier.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals(List.of(ModItems.PERCENTAGE.get(), ModItems.BOOST_APPLIER.get()),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }
}
