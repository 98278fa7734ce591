// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageSource: who dealt the damage.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causingEntity;

    public DamageSource(Entity causingEntity) {
        this.causingEntity = causingEntity;
    }

    /** The entity behind the damage: the attacker, or the owner of the projectile that hit. */
    public Entity getEntity() { return causingEntity; }
}
