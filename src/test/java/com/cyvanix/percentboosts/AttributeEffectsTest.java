/*
 * Checks, through the NeoForge event bus, how player boosts change game events: XP gains, crit and
 * target-specific melee damage, item-use ticks, projectile speed and damage, and anvil costs. Each
 * case builds a player with TestWorld.player, applies a boost with BoostManager.applyBoost, posts
 * a real event and reads the value the listeners leave on it. A fresh player with no boost acts as
 * the control, showing that the listeners leave values unchanged at default attributes.
 */
package com.cyvanix.percentboosts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import com.cyvanix.percentboosts.attribute.BoostManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import org.junit.jupiter.api.Test;

class AttributeEffectsTest {

    /**
     * Starts from a zero applier balance; applyBoost is called directly, so no balance is needed
     * or spent.
     */
    private static ServerPlayer boosted(String attribute, int percent) throws ReflectiveOperationException {
        ServerPlayer player = TestWorld.player(0);
        BoostManager.applyBoost(player, attribute, percent);
        return player;
    }

    /**
     * The target is created in the attacker's level; the returned value is the damage after every
     * LivingDamageEvent.Pre listener has adjusted it.
     */
    private static float hit(EntityType<? extends LivingEntity> target, Entity attacker, float damage) {
        LivingEntity entity = target.create(attacker.level());
        return NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(entity, new DamageSource(attacker), damage)).getNewDamage();
    }

    @Test
    void xpGainsAreMultipliedAndRoundedWhileRemovalsStay() throws ReflectiveOperationException {
        // A 50% boost turns 10 into 15 and 1 into 1.5, which comes back as 2, so the result is
        // rounded and not truncated; a loss of 4 passes through unchanged.
        ServerPlayer player = boosted("Множитель опыта", 50);
        assertEquals(15, NeoForge.EVENT_BUS.post(new PlayerXpEvent.XpChange(player, 10)).getAmount());
        assertEquals(2, NeoForge.EVENT_BUS.post(new PlayerXpEvent.XpChange(player, 1)).getAmount());
        assertEquals(-4, NeoForge.EVENT_BUS.post(new PlayerXpEvent.XpChange(player, -4)).getAmount());
        // Control case: a player without the boost gets the same -4.
        assertEquals(-4, NeoForge.EVENT_BUS.post(new PlayerXpEvent.XpChange(TestWorld.player(0), -4)).getAmount());
    }

    @Test
    void critsMultiplyTheDamageWithAChanceCappedAtEightyPercent() throws ReflectiveOperationException {
        // With a 500% crit boost a crit hit turns 10 damage into 90. Over 1000 hits an 80% cap
        // gives about 800 crits, and the 720 to 880 window leaves 80 either way for chance.
        ServerPlayer player = boosted("Множитель крита", 500);
        int crits = 0;
        for (int i = 0; i < 1000; i++) {
            float damage = hit(EntityType.COW, player, 10);
            assertTrue(damage == 10 || damage == 90, "damage " + damage);
            if (damage == 90) crits++;
        }
        assertTrue(crits > 720 && crits < 880, "crits " + crits);
        // An unboosted player never crits, so every hit stays at 10.
        for (int i = 0; i < 100; i++) assertEquals(10, hit(EntityType.COW, TestWorld.player(0), 10));
    }

    @Test
    void undeadAndBossMultipliersStackOnlyOnTheirTargets() throws ReflectiveOperationException {
        // Undead +50% and bosses +100%: a zombie takes 15, a cow 10, an elder guardian or warden
        // 20, and the wither, which is both, 30. That is 10 × 1.5 × 2, so the two multipliers
        // multiply rather than add, which would give 25.
        ServerPlayer player = boosted("Урон по нежити", 50);
        BoostManager.applyBoost(player, "Урон по боссам", 100);
        assertEquals(15, hit(EntityType.ZOMBIE, player, 10));
        assertEquals(10, hit(EntityType.COW, player, 10));
        assertEquals(20, hit(EntityType.ELDER_GUARDIAN, player, 10));
        assertEquals(20, hit(EntityType.WARDEN, player, 10));
        assertEquals(30, hit(EntityType.WITHER, player, 10));

        // A bare monster type with 100 max health is still treated as a boss and takes 20.
        EntityType<LivingEntity> giant = new EntityType<>(LivingEntity::new, MobCategory.MONSTER, Set.of());
        giant.defaultAttributes().put(Attributes.MAX_HEALTH, 100.0);
        assertEquals(20, hit(giant, player, 10));

        // A zombie attacker has none of the boosts, so even the wither takes the plain 10.
        LivingEntity zombie = EntityType.ZOMBIE.create(player.level());
        assertEquals(10, hit(EntityType.WITHER, zombie, 10));
    }

    @Test
    void useSpeedTakesExtraTicksOffOnlyAboveOne() throws ReflectiveOperationException {
        // A +100% use-speed boost cuts a 20-tick remaining duration to 17 and a 2-tick one to 0.
        ServerPlayer player = boosted("Скорость использования", 100);
        assertEquals(17, NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Tick(player, ItemStack.EMPTY, 20)).getDuration());
        assertEquals(0, NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Tick(player, ItemStack.EMPTY, 2)).getDuration());
        // Further negative boosts bring the duration back toward 20 and then leave it there,
        // because only a multiplier above one takes ticks off.
        BoostManager.applyBoost(player, "Скорость использования", -90);
        assertEquals(19, NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Tick(player, ItemStack.EMPTY, 20)).getDuration());
        BoostManager.applyBoost(player, "Скорость использования", -60);
        assertEquals(20, NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Tick(player, ItemStack.EMPTY, 20)).getDuration());
    }

    /**
     * Owner and a (1, 0, 0) velocity are set before addFreshEntity, so listeners that run when the
     * entity joins see both.
     */
    private static <T extends Projectile> T shoot(EntityType<T> type, Entity owner) {
        T projectile = type.create(owner.level());
        projectile.setOwner(owner);
        projectile.setDeltaMovement(new Vec3(1, 0, 0));
        owner.level().addFreshEntity(projectile);
        return projectile;
    }

    @Test
    void playersProjectilesFlyFasterAndArrowsHitHarder() throws ReflectiveOperationException {
        // +100% speed doubles the velocity to (2, 0, 0) for arrows and snowballs alike; +50%
        // damage raises the arrow's base damage from 2.0 to 3.0.
        ServerPlayer player = boosted("Скорость снарядов", 100);
        BoostManager.applyBoost(player, "Урон снарядов", 50);
        AbstractArrow arrow = shoot(EntityType.ARROW, player);
        assertEquals(new Vec3(2, 0, 0), arrow.getDeltaMovement());
        assertEquals(3.0, arrow.getBaseDamage());
        assertEquals(new Vec3(2, 0, 0), shoot(EntityType.SNOWBALL, player).getDeltaMovement());

        // An arrow owned by a zombie keeps its speed and its 2.0 base damage.
        AbstractArrow mobArrow = shoot(EntityType.ARROW, EntityType.ZOMBIE.create(player.level()));
        assertEquals(new Vec3(1, 0, 0), mobArrow.getDeltaMovement());
        assertEquals(2.0, mobArrow.getBaseDamage());
    }

    /**
     * Posts the event with an empty rename and returns the cost after the listeners have changed
     * it.
     */
    private static long anvil(ServerPlayer player, ItemStack left, ItemStack right, long cost) {
        return NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(left, right, "", cost, player)).getCost();
    }

    @Test
    void anvilCostUsesRepairForTheSameDamageableItemElseEnchantAndStaysAtLeastOne() throws ReflectiveOperationException {
        // Repair -50%, enchant +100%. A sword paired with a plain stack of the same item is priced
        // as repair (10 becomes 5). Paired with another TestWorld.sword(), or with the applier
        // used as both inputs, it is priced as enchant (10 becomes 20). A zero cost stays 0.
        ServerPlayer player = boosted("Стоимость ремонта", -50);
        BoostManager.applyBoost(player, "Стоимость зачарований", 100);
        ItemStack sword = TestWorld.sword();
        assertEquals(5, anvil(player, sword, new ItemStack(sword.getItem()), 10));
        assertEquals(20, anvil(player, sword, TestWorld.sword(), 10));
        ItemStack applier = player.getMainHandItem();
        assertEquals(20, anvil(player, applier, applier, 10));
        assertEquals(0, anvil(player, sword, new ItemStack(sword.getItem()), 0));

        // With the repair boost lowered further, a cost of 3 shrinks below one and is raised to 1.
        // The zero cost above shows that this floor only lifts costs that started positive.
        BoostManager.applyBoost(player, "Стоимость ремонта", -40);
        assertEquals(1, anvil(player, sword, new ItemStack(sword.getItem()), 3));
        // An unboosted player pays the event's own 7.
        assertEquals(7, anvil(TestWorld.player(0), sword, new ItemStack(sword.getItem()), 7));
    }
}
