package com.cyvanix.percentboosts.event;

import com.cyvanix.percentboosts.PercentBoosts;
import com.cyvanix.percentboosts.attribute.ModAttributes;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;

/**
 * Each handler reads the player's attribute and leaves the event untouched when the attribute is
 * missing or sits at its neutral value of 1.0.
 */
@EventBusSubscriber(modid = PercentBoosts.MOD_ID)
public class AttributeEffectHandler {

    private static final String SCALED_KEY = "PercentBoostsScaled";

    /**
     * Множитель опыта: умножаем amount перед начислением.
     */
    @SubscribeEvent
    public static void onXpChange(PlayerXpEvent.XpChange event) {
        Player player = event.getEntity();
        AttributeInstance xpMult = player.getAttribute(ModAttributes.XP_MULTIPLIER);
        // Only gains are multiplied, so removing XP is left as it is.
        if (xpMult != null && xpMult.getValue() != 1.0 && event.getAmount() > 0) {
            int original = event.getAmount();
            // Rounding to the nearest integer means small gains can vanish or grow, e.g. 3 XP ×
            // 1.1 = 3.3 gives 3, while 1 XP × 1.5 gives 2.
            int modified = (int) Math.round(original * xpMult.getValue());
            // amount не меньше 0

            event.setAmount(Math.max(0, modified));
        }
    }

    /**
     * Бонусы к урону атакующего.
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Pre event) {
        // Only damage caused by a player is boosted, and for projectiles this is the entity that
        // fired them.
        if (!(event.getSource().getEntity() instanceof Player player)) {
            return;
        }
        if (player.level().isClientSide()) {
            return;
        }

        // Своя система крита: при CRIT_DAMAGE выше 1.5 шанс крита
        // растёт от 25% до максимума 80%, урон умножается на значение атрибута.
        AttributeInstance critDamage = player.getAttribute(ModAttributes.CRIT_DAMAGE);
        if (critDamage != null && critDamage.getValue() > 1.5) {
            double value = critDamage.getValue();
            // Простое правило: чем больше базовый крит-множитель,
            // тем выше шанс что удар будет критом.
            double chance = Math.min(0.80, 0.25 + (value - 1.5) * 0.4);
            if (player.getRandom().nextDouble() < chance) {
                // The crit, undead and boss multipliers all act on the running damage, so they
                // stack, e.g. 10 × 2.0 × 1.5 = 30.
                event.setNewDamage(event.getNewDamage() * (float) value);
                // Визуальный/слышимый фидбек крита.
                player.level().playSound(
                        null, player.blockPosition(),
                        SoundEvents.PLAYER_ATTACK_CRIT,
                        SoundSource.PLAYERS,
                        1.0f, 1.0f
                );
            }
        }

        // Урон по нежити.
        AttributeInstance undeadDamage = player.getAttribute(ModAttributes.DAMAGE_UNDEAD);
        if (undeadDamage != null && undeadDamage.getValue() != 1.0) {
            if (event.getEntity().getType().is(EntityTypeTags.UNDEAD)) {
                event.setNewDamage(event.getNewDamage() * (float) undeadDamage.getValue());
            }
        }

        // Урон по боссам.
        AttributeInstance bossDamage = player.getAttribute(ModAttributes.DAMAGE_BOSSES);
        if (bossDamage != null && bossDamage.getValue() != 1.0) {
            EntityType<?> type = event.getEntity().getType();
            // Any target with at least 100 max health also counts as a boss, along with the four
            // listed types.
            boolean isBoss = event.getEntity().getMaxHealth() >= 100f
                    || type == EntityType.ENDER_DRAGON
                    || type == EntityType.WITHER
                    || type == EntityType.WARDEN
                    || type == EntityType.ELDER_GUARDIAN;
            if (isBoss) {
                event.setNewDamage(event.getNewDamage() * (float) bossDamage.getValue());
            }
        }
    }

    /**
     * Ускорение использования предметов.
     * Stateless: не держим map — просто на каждом тике
     * дополнительно уменьшаем оставшуюся duration.
     */
    @SubscribeEvent
    public static void onUseItemTick(LivingEntityUseItemEvent.Tick event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        if (player.level().isClientSide()) {
            return;
        }

        AttributeInstance useSpeed = player.getAttribute(ModAttributes.ITEM_USE_SPEED);
        // Values at or below 1.0 return early, so this attribute can only speed item use up and
        // never slow it down.
        if (useSpeed == null || useSpeed.getValue() <= 1.0) {
            return;
        }

        double speed = useSpeed.getValue();
        int remaining = event.getDuration();
        if (remaining > 0) {
            // Каждый тик снимаем (speed - 1) * 3 тиков, но не меньше 1.
            int reduce = (int) Math.max(1, Math.round((speed - 1.0) * 3));
            event.setDuration(Math.max(0, remaining - reduce));
        }
    }

    /**
     * Скорость и урон снарядов — навешиваем на spawn.
     */
    @SubscribeEvent
    public static void onProjectileSpawn(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        if (entity.level().isClientSide()) {
            return;
        }
        if (!(entity instanceof Projectile projectile)) {
            return;
        }
        // Only projectiles whose owner is a player are scaled, on the server and only once: the
        // mark stays in their data when they are loaded again or change dimension.
        if (!(projectile.getOwner() instanceof Player player)
                || projectile.getPersistentData().getBoolean(SCALED_KEY)) {
            return;
        }
        projectile.getPersistentData().putBoolean(SCALED_KEY, true);

        AttributeInstance projSpeed = player.getAttribute(ModAttributes.PROJECTILE_SPEED);
        if (projSpeed != null && projSpeed.getValue() != 1.0) {
            entity.setDeltaMovement(entity.getDeltaMovement().scale(projSpeed.getValue()));
        }

        if (entity instanceof AbstractArrow arrow) {
            AttributeInstance projDamage = player.getAttribute(ModAttributes.PROJECTILE_DAMAGE);
            if (projDamage != null && projDamage.getValue() != 1.0) {
                // Only arrows get a damage multiplier, while every projectile gets the speed one.
                arrow.setBaseDamage(arrow.getBaseDamage() * projDamage.getValue());
            }
        }
    }

    /**
     * Стоимость наковальни.
     * В зависимости от типа операции (ремонт/комбинирование) — использует
     * REPAIR_COST либо ENCHANT_COST.
     */
    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        Player player = event.getPlayer();
        if (player == null) {
            return;
        }

        AttributeInstance enchantCost = player.getAttribute(ModAttributes.ENCHANT_COST);
        AttributeInstance repairCost = player.getAttribute(ModAttributes.REPAIR_COST);

        long cost = event.getCost();
        // A cost of zero or less means no valid result, so there is nothing to scale.
        if (cost <= 0) {
            return;
        }

        // Определяем тип операции по ингредиентам.
        // Простая эвристика: то же ли это предмет.
        double mult = 1.0;
        var left = event.getLeft();
        var right = event.getRight();
        // A damageable item combined with the same item counts as a repair, and everything else
        // uses the enchant cost.
        boolean isRepair = !left.isEmpty()
                && !right.isEmpty()
                && left.isDamageableItem()
                && ItemStack.isSameItem(left, right);

        if (isRepair && repairCost != null && repairCost.getValue() != 1.0) {
            mult = repairCost.getValue();
        } else if (enchantCost != null && enchantCost.getValue() != 1.0) {
            mult = enchantCost.getValue();
        }

        if (mult != 1.0) {
            // The cost never drops below 1, e.g. 3 × 0.1 = 0.3 rounds to 0 and is raised to 1.
            long newCost = Math.max(1, Math.round(cost * mult));
            event.setCost(newCost);
        }
    }
}
