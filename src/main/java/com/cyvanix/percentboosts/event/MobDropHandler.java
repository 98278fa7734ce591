package com.cyvanix.percentboosts.event;

import com.cyvanix.percentboosts.PercentBoosts;
import com.cyvanix.percentboosts.item.PercentageItem;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = PercentBoosts.MOD_ID)
public class MobDropHandler {

    /**
     * Шанс дропа при убийстве моба игроком.
     * Сила моба (здоровье, урон, броня) влияет на величину процента, а не на шанс.
     */
    private static final float BASE_DROP_CHANCE = 0.25f;

    /**
     * Drops happen only on the server, for non-player mobs killed by a player, with a flat 25%
     * chance.
     */
    @SubscribeEvent
    public static void onMobDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();

        // Не дропаем с игроков
        if (entity instanceof Player) return;

        // Только на сервере
        if (entity.level().isClientSide()) return;

        // Источник — игрок
        if (!(event.getSource().getEntity() instanceof Player)) return;

        // Проверяем шанс
        if (entity.getRandom().nextFloat() > BASE_DROP_CHANCE) return;

        // Рассчитываем силу моба
        double strength = calculateStrength(entity);

        // Генерируем процент
        int percent = generatePercent(strength, entity.getRandom());

        // Спавним предмет
        ItemStack stack = PercentageItem.create(percent);
        entity.spawnAtLocation(stack);
    }

    /**
     * Рассчитывает "силу" моба на основе его характеристик.
     * Более сильные мобы дают более вероятно более высокие проценты.
     */
    private static double calculateStrength(LivingEntity entity) {
        double health = entity.getMaxHealth();
        double damage = 0;
        double armor = 0;

        // Checking the attribute first avoids reading a stat that the mob does not have.
        if (entity.getAttributes().hasAttribute(Attributes.ATTACK_DAMAGE)) {
            damage = entity.getAttributeValue(Attributes.ATTACK_DAMAGE);
        }
        if (entity.getAttributes().hasAttribute(Attributes.ARMOR)) {
            armor = entity.getAttributeValue(Attributes.ARMOR);
        }

        // Базовая сила = здоровье + урон*4 + броня*2.5
        double strength = health + (damage * 4.0) + (armor * 2.5);

        // Бонус за враждебного (hostile) моба
        if (!entity.getType().getCategory().isFriendly()) {
            strength += 12.0;
        }

        return strength;
    }

    /**
     * Генерирует процент от 1 до 100 на основе силы моба.
     * Слабые мобы – шанс на низкие проценты выше,
     * сильные мобы – шанс на высокие проценты выше.
     */
    private static int generatePercent(double strength, RandomSource random) {
        double roll = random.nextDouble(); // 0.0 - 1.0
        int percent;

        // The bands are 72% for 1–10, 20% for 11–30, 6.5% for 31–70 and 1.5% for 71–100.
        if (roll < 0.72) {
            // Обычный: 1-10%
            percent = 1 + random.nextInt(10);
        } else if (roll < 0.92) {
            // Хороший: 11-30%
            percent = 11 + random.nextInt(20);
        } else if (roll < 0.985) {
            // Отличный: 31-70%
            percent = 31 + random.nextInt(40);
        } else {
            // Эпический: 71-100%
            percent = 71 + random.nextInt(30);
        }

        // Бонус за силу моба (сила ≥120, ≥60, ≥30)
        if (strength >= 120.0) {
            // nextInt(a, b) excludes b, so this adds 15 to 34.
            percent = Math.min(100, percent + random.nextInt(15, 35));
        } else if (strength >= 60.0) {
            percent = Math.min(100, percent + random.nextInt(5, 18));
        } else if (strength >= 30.0) {
            percent = Math.min(100, percent + random.nextInt(0, 8));
        }

        // This guarantees the 1–100 range even if the bands change.
        return Math.max(1, Math.min(100, percent));
    }
}
