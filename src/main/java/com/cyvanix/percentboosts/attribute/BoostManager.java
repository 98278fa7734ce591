/*
 * Keeps a per-player integer percentage for each boostable attribute and turns it into a single
 * attribute modifier. The table maps each display label to a vanilla or mod attribute; applyBoost
 * and resetBoost look up the label, write the new total into the player's persistent NBT under one
 * compound, then rebuild the modifier from that total. The stored NBT holds the totals, so
 * reapplyAll can rebuild every modifier from it alone. The public methods that change state return
 * without effect on the client side, and labels missing from the table are ignored.
 */
package com.cyvanix.percentboosts.attribute;

import java.util.LinkedHashMap;
import java.util.Map;

import com.cyvanix.percentboosts.PercentBoosts;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class BoostManager {

    /**
     * Keys are the display labels and also the NBT keys under which totals are saved, so renaming
     * a label leaves totals already saved under the old one unread; LinkedHashMap keeps the
     * insertion order below for any code that lists the entries.
     */
    public static final Map<String, Holder<Attribute>> AVAILABLE_ATTRIBUTES = new LinkedHashMap<>();

    static {
        // Ванильные атрибуты игрока
        AVAILABLE_ATTRIBUTES.put("Здоровье",            Attributes.MAX_HEALTH);
        AVAILABLE_ATTRIBUTES.put("Урон",                 Attributes.ATTACK_DAMAGE);
        AVAILABLE_ATTRIBUTES.put("Скорость атаки",       Attributes.ATTACK_SPEED);
        AVAILABLE_ATTRIBUTES.put("Сила отбрасывания",    Attributes.ATTACK_KNOCKBACK);
        AVAILABLE_ATTRIBUTES.put("Сопротивление отбрасыванию", Attributes.KNOCKBACK_RESISTANCE);
        AVAILABLE_ATTRIBUTES.put("Броня",                Attributes.ARMOR);
        AVAILABLE_ATTRIBUTES.put("Прочность брони",      Attributes.ARMOR_TOUGHNESS);
        AVAILABLE_ATTRIBUTES.put("Удача",                Attributes.LUCK);
        AVAILABLE_ATTRIBUTES.put("Скорость ходьбы",      Attributes.MOVEMENT_SPEED);
        AVAILABLE_ATTRIBUTES.put("Скорость полёта",      Attributes.FLYING_SPEED);
        AVAILABLE_ATTRIBUTES.put("Скорость приседания",  Attributes.SNEAKING_SPEED);
        AVAILABLE_ATTRIBUTES.put("Сила прыжка",          Attributes.JUMP_STRENGTH);
        AVAILABLE_ATTRIBUTES.put("Высота шага",          Attributes.STEP_HEIGHT);
        AVAILABLE_ATTRIBUTES.put("Гравитация",           Attributes.GRAVITY);
        AVAILABLE_ATTRIBUTES.put("Безопасная высота падения", Attributes.SAFE_FALL_DISTANCE);
        AVAILABLE_ATTRIBUTES.put("Множитель урона от падения", Attributes.FALL_DAMAGE_MULTIPLIER);
        AVAILABLE_ATTRIBUTES.put("Эффективность движения", Attributes.MOVEMENT_EFFICIENCY);
        AVAILABLE_ATTRIBUTES.put("Эффективность в воде", Attributes.WATER_MOVEMENT_EFFICIENCY);
        AVAILABLE_ATTRIBUTES.put("Скорость копания",     Attributes.BLOCK_BREAK_SPEED);
        AVAILABLE_ATTRIBUTES.put("Эффективность добычи", Attributes.MINING_EFFICIENCY);
        AVAILABLE_ATTRIBUTES.put("Скорость добычи под водой", Attributes.SUBMERGED_MINING_SPEED);
        AVAILABLE_ATTRIBUTES.put("Дальность блоков",     Attributes.BLOCK_INTERACTION_RANGE);
        AVAILABLE_ATTRIBUTES.put("Дальность мобов",      Attributes.ENTITY_INTERACTION_RANGE);
        AVAILABLE_ATTRIBUTES.put("Размер",               Attributes.SCALE);
        AVAILABLE_ATTRIBUTES.put("Время горения",        Attributes.BURNING_TIME);
        AVAILABLE_ATTRIBUTES.put("Сопротивление взрыву", Attributes.EXPLOSION_KNOCKBACK_RESISTANCE);
        AVAILABLE_ATTRIBUTES.put("Урон размашистой атаки", Attributes.SWEEPING_DAMAGE_RATIO);
        AVAILABLE_ATTRIBUTES.put("Макс. поглощение",     Attributes.MAX_ABSORPTION);
        AVAILABLE_ATTRIBUTES.put("Бонус кислорода",      Attributes.OXYGEN_BONUS);
        // Кастомные
        AVAILABLE_ATTRIBUTES.put("Множитель крита",      ModAttributes.CRIT_DAMAGE);
        AVAILABLE_ATTRIBUTES.put("Множитель опыта",      ModAttributes.XP_MULTIPLIER);
        AVAILABLE_ATTRIBUTES.put("Скорость использования", ModAttributes.ITEM_USE_SPEED);
        AVAILABLE_ATTRIBUTES.put("Скорость снарядов",    ModAttributes.PROJECTILE_SPEED);
        AVAILABLE_ATTRIBUTES.put("Урон снарядов",        ModAttributes.PROJECTILE_DAMAGE);
        AVAILABLE_ATTRIBUTES.put("Урон по нежити",       ModAttributes.DAMAGE_UNDEAD);
        AVAILABLE_ATTRIBUTES.put("Урон по боссам",       ModAttributes.DAMAGE_BOSSES);
        AVAILABLE_ATTRIBUTES.put("Стоимость зачарований", ModAttributes.ENCHANT_COST);
        AVAILABLE_ATTRIBUTES.put("Стоимость ремонта",    ModAttributes.REPAIR_COST);
    }

    /**
     * Name of the compound inside the player's persistent data that holds all totals, one int per
     * label.
     */
    private static final String DATA_KEY = "PercentBoosts";

    /**
     * Percent is added to the saved total rather than replacing it: a stored 25 plus 10 becomes
     * 35, which is saved and turned into one +0.35 modifier. Negative values lower the total, and
     * a total reaching zero removes both the entry and the modifier.
     */
    public static void applyBoost(Player player, String attributeName, int percent) {
        if (player.level().isClientSide()) return;
        Holder<Attribute> attribute = AVAILABLE_ATTRIBUTES.get(attributeName);
        if (attribute == null) return;

        int current = getStoredBoost(player, attributeName);
        int newValue = current + percent;
        setStoredBoost(player, attributeName, newValue);
        reapplyModifier(player, attribute, newValue);
    }

    public static void resetBoost(Player player, String attributeName) {
        if (player.level().isClientSide()) return;
        Holder<Attribute> attribute = AVAILABLE_ATTRIBUTES.get(attributeName);
        if (attribute == null) return;

        setStoredBoost(player, attributeName, 0);
        reapplyModifier(player, attribute, 0);
    }

    /**
     * A missing compound or label reads as 0, so an attribute never boosted reports no boost.
     */
    public static int getStoredBoost(Player player, String attributeName) {
        CompoundTag data = player.getPersistentData().getCompound(DATA_KEY);
        return data.getInt(attributeName);
    }

    private static void setStoredBoost(Player player, String attributeName, int value) {
        CompoundTag data = player.getPersistentData().getCompound(DATA_KEY);
        // Removing rather than storing zero keeps the compound to non-zero totals, which is what
        // reapplyAll walks.
        if (value == 0) {
            data.remove(attributeName);
        } else {
            data.putInt(attributeName, value);
        }
        // Writing the compound back is needed because getCompound hands back a new, detached tag
        // when the key is absent, and changes to it would otherwise be lost.
        player.getPersistentData().put(DATA_KEY, data);
    }

    private static void reapplyModifier(Player player, Holder<Attribute> attribute, int percent) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) return;

        // Every boost on an attribute shares this one id, for example
        // percentboosts:boost_crit_damage, so the removal just below clears the previous boost
        // before the new total is added and boosts never pile up as separate modifiers.
        String safeName = attribute.unwrapKey().get().location().getPath();
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(PercentBoosts.MOD_ID, "boost_" + safeName);

        instance.removeModifier(id);

        if (percent == 0) return;
        // ADD_MULTIPLIED_TOTAL scales the final value by one plus this amount: 35 becomes 0.35 and
        // multiplies the value by 1.35, while -20 becomes -0.2 and multiplies it by 0.8.
        double value = percent / 100.0;

        AttributeModifier modifier = new AttributeModifier(
                id,
                value,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        instance.addPermanentModifier(modifier);
    }

    /**
     * Rebuilds the modifier for each saved total; because each rebuild removes the same id first,
     * running it on a player who already has the modifiers leaves them unchanged. Keys with no
     * entry in the table are skipped.
     */
    public static void reapplyAll(Player player) {
        if (player.level().isClientSide()) return;
        CompoundTag data = player.getPersistentData().getCompound(DATA_KEY);
        for (String key : data.getAllKeys()) {
            Holder<Attribute> attribute = AVAILABLE_ATTRIBUTES.get(key);
            if (attribute != null) {
                reapplyModifier(player, attribute, data.getInt(key));
            }
        }
    }
}
