/*
 * Registers two integer item data components, a percentage value and an applier balance, on a
 * NeoForge deferred register. Each is written to item data with Codec.INT and sent over the
 * network as a variable-length int. register must be handed the mod event bus during loading,
 * before any holder's get() is called, or the holders have no entry to resolve to.
 */
package com.cyvanix.percentboosts.component;

import com.cyvanix.percentboosts.PercentBoosts;
import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Both values are saved with the item and synced to the client.
 */
public class ModComponents {

    /**
     * Entries added below are only queued here; they become real registry entries once this
     * register is attached to the bus in register.
     */
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, PercentBoosts.MOD_ID);

    /**
     * Holds the value of a percentage stack; the drop tests read it back through
     * PercentageItem.getPercentage, and the top-up test sets it to 25 directly.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> PERCENTAGE_VALUE =
            COMPONENTS.register("percentage_value", () ->
                    DataComponentType.<Integer>builder()
                            .persistent(Codec.INT)
                            .networkSynchronized(ByteBufCodecs.VAR_INT)
                            .build());

    /**
     * Holds the applier's spendable balance; BoostApplierItem reads a stack with no value as 0.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> APPLIER_BALANCE =
            COMPONENTS.register("applier_balance", () ->
                    DataComponentType.<Integer>builder()
                            .persistent(Codec.INT)
                            .networkSynchronized(ByteBufCodecs.VAR_INT)
                            .build());

    /**
     * Must run once on the mod bus at load time so both components exist before any stack carries
     * them.
     */
    public static void register(IEventBus bus) {
        COMPONENTS.register(bus);
    }
}
