/*
 * Declares nine custom player attributes in a deferred register under the mod's namespace, each a
 * bounded value with a default; register must be given the mod event bus before registry events so
 * the holders resolve. These holders are what BoostManager maps labels to and what the main class
 * attaches to players.
 */
package com.cyvanix.percentboosts.attribute;

import com.cyvanix.percentboosts.PercentBoosts;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModAttributes {

    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(Registries.ATTRIBUTE, PercentBoosts.MOD_ID);

    /**
     * Arguments are translation key, default, minimum and maximum; RangedAttribute clamps the
     * computed value into that range, so a -50% boost on the 1.5 default gives 0.75, which is
     * raised to the 1.0 floor.
     */
    public static final DeferredHolder<Attribute, Attribute> CRIT_DAMAGE =
            ATTRIBUTES.register("crit_damage", () ->
                    new RangedAttribute("attribute.percentboosts.crit_damage", 1.5, 1.0, 10.0)
                            .setSyncable(true));

    /**
     * A default of 1.0 here and below makes a percentage boost scale the value directly, 1.0 times
     * 1.35 giving 1.35; setSyncable has the server send the value to the client.
     */
    public static final DeferredHolder<Attribute, Attribute> XP_MULTIPLIER =
            ATTRIBUTES.register("xp_multiplier", () ->
                    new RangedAttribute("attribute.percentboosts.xp_multiplier", 1.0, 0.0, 20.0)
                            .setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> ITEM_USE_SPEED =
            ATTRIBUTES.register("item_use_speed", () ->
                    new RangedAttribute("attribute.percentboosts.item_use_speed", 1.0, 0.1, 5.0)
                            .setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> PROJECTILE_SPEED =
            ATTRIBUTES.register("projectile_speed", () ->
                    new RangedAttribute("attribute.percentboosts.projectile_speed", 1.0, 0.1, 5.0)
                            .setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> PROJECTILE_DAMAGE =
            ATTRIBUTES.register("projectile_damage", () ->
                    new RangedAttribute("attribute.percentboosts.projectile_damage", 1.0, 0.0, 10.0)
                            .setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> DAMAGE_UNDEAD =
            ATTRIBUTES.register("damage_undead", () ->
                    new RangedAttribute("attribute.percentboosts.damage_undead", 1.0, 0.0, 10.0)
                            .setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> DAMAGE_BOSSES =
            ATTRIBUTES.register("damage_bosses", () ->
                    new RangedAttribute("attribute.percentboosts.damage_bosses", 1.0, 0.0, 10.0)
                            .setSyncable(true));

    /**
     * With the 0.1 floor the value cannot fall below 0.1: a -95% boost from 1.0 gives 0.05, which
     * is clamped up to 0.1.
     */
    public static final DeferredHolder<Attribute, Attribute> ENCHANT_COST =
            ATTRIBUTES.register("enchant_cost", () ->
                    new RangedAttribute("attribute.percentboosts.enchant_cost", 1.0, 0.1, 5.0)
                            .setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> REPAIR_COST =
            ATTRIBUTES.register("repair_cost", () ->
                    new RangedAttribute("attribute.percentboosts.repair_cost", 1.0, 0.1, 5.0)
                            .setSyncable(true));

    public static void register(IEventBus bus) {
        ATTRIBUTES.register(bus);
    }
}
