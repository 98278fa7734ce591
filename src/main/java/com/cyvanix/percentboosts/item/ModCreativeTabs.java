/*
 * Declares the mod's single creative tab in a deferred register under the mod ID. It shows the
 * percentage item and the applier, with the applier as its icon. The icon and entries are
 * suppliers because the items are deferred too and only exist once registration has run.
 * register(eventBus) must be called during mod setup or the tab is never added.
 */
package com.cyvanix.percentboosts.item;

import com.cyvanix.percentboosts.PercentBoosts;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, PercentBoosts.MOD_ID);

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> PERCENT_BOOSTS_TAB =
            CREATIVE_TABS.register("percentboosts_tab", () -> CreativeModeTab.builder()
                    .title(Component.literal("Percent Boosts"))
                    .icon(() -> new ItemStack(ModItems.BOOST_APPLIER.get()))
                    .displayItems((parameters, output) -> {
                        // These stacks carry no data components. The percentage item therefore
                        // reads as 1% through its default, and the applier shows a balance of 0.
                        output.accept(ModItems.PERCENTAGE.get());
                        output.accept(ModItems.BOOST_APPLIER.get());
                    }).build());

    public static void register(IEventBus eventBus) {
        CREATIVE_TABS.register(eventBus);
    }
}
