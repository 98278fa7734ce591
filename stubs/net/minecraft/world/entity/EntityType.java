// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.EntityType: category, tags and default attributes.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import net.minecraft.core.Holder;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>(null, MobCategory.MISC, Set.of());
    /**
     * create() throws for PLAYER and ITEM here, because their factory is null; Minecraft returns
     * null for the player and an ItemEntity for items.
     */
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(null, MobCategory.MISC, Set.of());
    public static final EntityType<AbstractArrow> ARROW = new EntityType<>(AbstractArrow::new, MobCategory.MISC, Set.of());
    public static final EntityType<Projectile> SNOWBALL = new EntityType<>(Projectile::new, MobCategory.MISC, Set.of());
    public static final EntityType<LivingEntity> COW = mob(MobCategory.CREATURE, 10, 0, 0);
    public static final EntityType<LivingEntity> ZOMBIE = mob(MobCategory.MONSTER, 20, 3, 2, EntityTypeTags.UNDEAD);
    public static final EntityType<LivingEntity> ENDER_DRAGON = mob(MobCategory.MONSTER, 200, 0, 0);
    public static final EntityType<LivingEntity> WITHER = mob(MobCategory.MONSTER, 300, 0, 4, EntityTypeTags.UNDEAD);
    public static final EntityType<LivingEntity> WARDEN = mob(MobCategory.MONSTER, 500, 30, 0);
    public static final EntityType<LivingEntity> ELDER_GUARDIAN = mob(MobCategory.MONSTER, 80, 8, 0);

    static {
        // A player has every attribute of the game but the flying speed of flying mobs
        Attributes.ALL.forEach(attribute -> PLAYER.defaultAttributes.put(attribute, attribute.value().getDefaultValue()));
        PLAYER.defaultAttributes.remove(Attributes.FLYING_SPEED);
        PLAYER.defaultAttributes.put(Attributes.ATTACK_DAMAGE, 1.0);
        PLAYER.defaultAttributes.put(Attributes.MOVEMENT_SPEED, 0.1);
    }

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final MobCategory category;
    private final Set<TagKey<EntityType<?>>> tags;
    /**
     * Minecraft's EntityType has no such map; default attributes live in DefaultAttributes.
     */
    private final Map<Holder<Attribute>, Double> defaultAttributes = new LinkedHashMap<>();

    public EntityType(BiFunction<EntityType<T>, Level, T> factory, MobCategory category, Set<TagKey<EntityType<?>>> tags) {
        this.factory = factory;
        this.category = category;
        this.tags = tags;
    }

    @SafeVarargs
    private static EntityType<LivingEntity> mob(MobCategory category, double health, double damage, double armor,
                                                TagKey<EntityType<?>>... tags) {
        EntityType<LivingEntity> type = new EntityType<>(LivingEntity::new, category, Set.of(tags));
        // Only health, armor and attack damage are set; Minecraft's mobs also get movement speed,
        // follow range and others.
        type.defaultAttributes.put(Attributes.MAX_HEALTH, health);
        type.defaultAttributes.put(Attributes.ARMOR, armor);
        if (damage > 0) type.defaultAttributes.put(Attributes.ATTACK_DAMAGE, damage);
        return type;
    }

    public T create(Level level) {
        return factory.apply(this, level);
    }

    public MobCategory getCategory() { return category; }

    public boolean is(TagKey<EntityType<?>> tag) { return tags.contains(tag); }

    /** The attributes and base values that each entity of this type starts with. */
    public Map<Holder<Attribute>, Double> defaultAttributes() { return defaultAttributes; }
}
