// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent.
package net.neoforged.neoforge.event.entity;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    /** Every entity of the type created afterwards has the attribute, at its default value. */
    public void add(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) {
        type.defaultAttributes().put(attribute, attribute.value().getDefaultValue());
    }
}
