// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.EntityJoinLevelEvent.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

/** Posted when an entity is added to a level; cancelling keeps it out. */
public class EntityJoinLevelEvent extends EntityEvent implements ICancellableEvent {
    /**
     * The level is dropped; the game's event keeps it for getLevel.
     */
    public EntityJoinLevelEvent(Entity entity, Level level) {
        super(entity);
    }
}
