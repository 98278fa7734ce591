/*
 * Registers the mod's two items through a deferred register keyed by the mod ID. The holders
 * resolve only after register(eventBus) has attached the register to the mod bus.
 */
package com.cyvanix.percentboosts.item;

import com.cyvanix.percentboosts.PercentBoosts;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(PercentBoosts.MOD_ID);

    public static final DeferredItem<Item> PERCENTAGE = ITEMS.register("percentage",
            () -> new PercentageItem(new Item.Properties().stacksTo(64)));

    /**
     * An applier never stacks, so each one keeps its own balance. Percentage items stack up to 64,
     * but only when their values match.
     */
    public static final DeferredItem<Item> BOOST_APPLIER = ITEMS.register("boost_applier",
            () -> new BoostApplierItem(new Item.Properties().stacksTo(1)));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
