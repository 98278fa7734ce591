/*
 * Wires the mod into NeoForge at load time: the constructor hands the item, component, creative
 * tab and attribute registers to the mod event bus, then subscribes three handlers on that same
 * bus. One handler only logs at common setup, one registers the client-to-server boost packet, and
 * one attaches the mod's custom attributes to players so that boost modifiers can be placed on
 * them.
 */
package com.cyvanix.percentboosts;

import com.mojang.logging.LogUtils;
import com.cyvanix.percentboosts.attribute.ModAttributes;
import com.cyvanix.percentboosts.component.ModComponents;
import com.cyvanix.percentboosts.item.ModCreativeTabs;
import com.cyvanix.percentboosts.item.ModItems;
import com.cyvanix.percentboosts.network.ApplyBoostPacket;

import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

@Mod(PercentBoosts.MOD_ID)
public class PercentBoosts {

    public static final String MOD_ID = "percentboosts";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The registers are attached here, during construction, because a deferred register takes part
     * in registration only once it is on the mod bus, before the registry events fire.
     */
    public PercentBoosts(IEventBus modEventBus, ModContainer modContainer) {
        ModItems.register(modEventBus);
        ModComponents.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModAttributes.register(modEventBus);

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerPayloads);
        modEventBus.addListener(this::onEntityAttributeModification);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("PercentBoosts загружен!");
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(MOD_ID);
        // playToServer declares a payload the client sends and the server receives; the stream
        // codec decodes each arrival and handle then runs for it.
        registrar.playToServer(
                ApplyBoostPacket.TYPE,
                ApplyBoostPacket.STREAM_CODEC,
                ApplyBoostPacket::handle
        );
    }

    /**
     * Players get no attribute instance for these nine attributes unless they are added here, and
     * BoostManager's reapplyModifier then returns early without placing a boost.
     */
    private void onEntityAttributeModification(EntityAttributeModificationEvent event) {
        event.add(EntityType.PLAYER, ModAttributes.CRIT_DAMAGE);
        event.add(EntityType.PLAYER, ModAttributes.XP_MULTIPLIER);
        event.add(EntityType.PLAYER, ModAttributes.ITEM_USE_SPEED);
        event.add(EntityType.PLAYER, ModAttributes.PROJECTILE_SPEED);
        event.add(EntityType.PLAYER, ModAttributes.PROJECTILE_DAMAGE);
        event.add(EntityType.PLAYER, ModAttributes.DAMAGE_UNDEAD);
        event.add(EntityType.PLAYER, ModAttributes.DAMAGE_BOSSES);
        event.add(EntityType.PLAYER, ModAttributes.ENCHANT_COST);
        event.add(EntityType.PLAYER, ModAttributes.REPAIR_COST);
    }
}
