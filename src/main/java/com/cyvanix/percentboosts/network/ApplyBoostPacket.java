/*
 * Spends percent from a held applier item's balance on a boost, either on the player through
 * BoostManager or as an attribute modifier on the item in the other hand. STREAM_CODEC writes and
 * reads the four record fields in declaration order. handle runs on the server player and branches
 * on forItem. Both paths find the applier in the main hand and then the off hand, charge the
 * absolute percent against its balance, report on the action bar and play effects. Reset requests
 * skip the charge.
 */
package com.cyvanix.percentboosts.network;

import com.cyvanix.percentboosts.PercentBoosts;
import com.cyvanix.percentboosts.attribute.BoostManager;
import com.cyvanix.percentboosts.item.BoostApplierItem;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ApplyBoostPacket(String attributeName, int percent, boolean reset, boolean forItem) implements CustomPacketPayload {
    public static final Type<ApplyBoostPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(PercentBoosts.MOD_ID, "apply_boost"));
    /**
     * Fields are encoded in the order attributeName, percent, reset, forItem, and the constructor
     * receives them in that order, so changing one side without the other breaks decoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ApplyBoostPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, ApplyBoostPacket::attributeName,
            ByteBufCodecs.VAR_INT, ApplyBoostPacket::percent,
            ByteBufCodecs.BOOL, ApplyBoostPacket::reset,
            ByteBufCodecs.BOOL, ApplyBoostPacket::forItem,
            ApplyBoostPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * enqueueWork defers the body to the game thread, so player and item state are touched there.
     * A context whose player is not a ServerPlayer is ignored.
     */
    public static void handle(final ApplyBoostPacket packet, final IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                if (packet.forItem()) {
                    handleItem(player, packet);
                } else {
                    handlePlayer(player, packet);
                }
            }
        });
    }

    /**
     * Returns silently unless an applier is held in either hand.
     */
    private static void handlePlayer(ServerPlayer player, ApplyBoostPacket packet) {
        ItemStack applier = findApplier(player);
        if (applier.isEmpty()) return;

        // The player reset neither reads nor changes the applier balance.
        if (packet.reset()) {
            BoostManager.resetBoost(player, packet.attributeName());
            player.displayClientMessage(Component.literal("§eСброшено: " + packet.attributeName()), true);
            playEffects(player);
            return;
        }

        int amount = packet.percent();
        int balance = BoostApplierItem.getBalance(applier);

        // Math.abs(Integer.MIN_VALUE) is still negative, so without the first test that value
        // would pass the balance check.
        if (amount == Integer.MIN_VALUE || Math.abs(amount) > balance) {
            player.displayClientMessage(Component.literal("§cНедостаточно процентов!"), true);
            return;
        }

        // The cost is the absolute value, so a negative boost also spends balance: -20 with
        // balance 30 leaves 10 and applies -20.
        BoostApplierItem.setBalance(applier, balance - Math.abs(amount));
        BoostManager.applyBoost(player, packet.attributeName(), amount);

        // Negative amounts already print their minus sign, so only positives get an explicit plus.
        String sign = amount > 0 ? "+" : "";
        player.displayClientMessage(Component.literal("§a" + sign + amount + "% к " + packet.attributeName() + " §7(осталось " + BoostApplierItem.getBalance(applier) + "%)"), true);
        playEffects(player);
    }

    private static void handleItem(ServerPlayer player, ApplyBoostPacket packet) {
        ItemStack applier = findApplier(player);
        ItemStack target = findTargetItem(player);
        if (applier.isEmpty() || target.isEmpty()) return;

        // A stacked target is refused because the component would be written onto every item in
        // the stack.
        if (target.getCount() > 1) {
            player.displayClientMessage(Component.literal("§cМожно улучшать только предметы в количестве 1!"), true);
            return;
        }

        Holder<Attribute> attribute = BoostManager.AVAILABLE_ATTRIBUTES.get(packet.attributeName());
        // Names missing from AVAILABLE_ATTRIBUTES are dropped without a message.
        if (attribute == null) return;

        // Only vanilla attributes can be placed on items
        Optional<ResourceKey<Attribute>> key = attribute.unwrapKey();
        // An attribute with no registry key is also refused here, and because this runs before the
        // reset branch, resets of non-vanilla attributes are refused too.
        if (key.isEmpty() || !key.get().location().getNamespace().equals("minecraft")) {
            player.displayClientMessage(Component.literal("§cЭтот модификатор можно накладывать только на игрока!"), true);
            return;
        }

        if (packet.reset()) {
            removeItemModifier(target, attribute);
            player.displayClientMessage(Component.literal("§eСброшено с предмета: " + packet.attributeName()), true);
            playEffects(player);
            return;
        }

        int amount = packet.percent();
        int balance = BoostApplierItem.getBalance(applier);

        if (amount == Integer.MIN_VALUE || Math.abs(amount) > balance) {
            player.displayClientMessage(Component.literal("§cНедостаточно процентов!"), true);
            return;
        }

        BoostApplierItem.setBalance(applier, balance - Math.abs(amount));

        // Item boosts count double. Spending 15 gives finalPercent 30 and a multiplier of 0.3.
        int finalPercent = amount * 2;
        double multiplier = finalPercent / 100.0;

        // The key was checked present above, so get() has a value here.
        String safeName = attribute.unwrapKey().get().location().getPath();
        // The id depends only on the attribute path, so a new boost for the same attribute is
        // added to the old one: +10 then +5 ends at +30%.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(PercentBoosts.MOD_ID, "item_boost_" + safeName);

        ItemAttributeModifiers current = target.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();

        // Every modifier except ours is copied into the new builder, so the item's other modifiers
        // survive the rebuild; ours is summed into the multiplier, rounded to whole percents.
        for (ItemAttributeModifiers.Entry entry : current.modifiers()) {
            if (!entry.modifier().id().equals(id)) {
                builder.add(entry.attribute(), entry.modifier(), entry.slot());
            } else {
                // Rounding to two decimals keeps sums exact in percent terms: 0.1 plus 0.2 is
                // stored as 0.3, not 0.30000000000000004.
                multiplier = Math.round((multiplier + entry.modifier().amount()) * 100) / 100.0;
            }
        }

        // When the boosts cancel out, the old entry is already dropped and nothing is added back.
        if (multiplier != 0) {
            // ADD_MULTIPLIED_TOTAL scales the final attribute value. EquipmentSlotGroup.ANY makes
            // the modifier count in whatever slot holds the item.
            AttributeModifier modifier = new AttributeModifier(id, multiplier, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
            builder.add(attribute, modifier, EquipmentSlotGroup.ANY);
        }

        // The whole component is replaced by the rebuilt one, which holds the copied entries plus
        // at most our single merged entry.
        target.set(DataComponents.ATTRIBUTE_MODIFIERS, builder.build());

        // The message reports only this step's finalPercent, not the combined total. The second of
        // +10 then +5 prints +10%.
        String sign = finalPercent > 0 ? "+" : "";
        player.displayClientMessage(Component.literal("§b" + sign + finalPercent + "% к предмету (" + packet.attributeName() + ") §7(осталось " + BoostApplierItem.getBalance(applier) + "%)"), true);
        playEffects(player);
    }

    private static void playEffects(ServerPlayer player) {
        // A null player argument means nearby listeners, including the sender, hear the sound.
        player.level().playSound(null, player.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.7F, 1.2F);
        // Twelve particles are centred one block above the feet, spread 0.4, 0.5 and 0.4 on each
        // axis with speed 0.05.
        player.serverLevel().sendParticles(ParticleTypes.HAPPY_VILLAGER, player.getX(), player.getY() + 1.0, player.getZ(), 12, 0.4, 0.5, 0.4, 0.05);
    }

    private static ItemStack findApplier(ServerPlayer player) {
        // The main hand wins, so with appliers in both hands the main-hand one is charged.
        if (player.getMainHandItem().getItem() instanceof BoostApplierItem) return player.getMainHandItem();
        if (player.getOffhandItem().getItem() instanceof BoostApplierItem) return player.getOffhandItem();
        return ItemStack.EMPTY;
    }

    // The target is whatever is held in the hand opposite the applier
    private static ItemStack findTargetItem(ServerPlayer player) {
        ItemStack main = player.getMainHandItem();
        ItemStack off = player.getOffhandItem();
        // With appliers in both hands, the off-hand applier becomes the target.
        if (main.getItem() instanceof BoostApplierItem) return off;
        if (off.getItem() instanceof BoostApplierItem) return main;
        return ItemStack.EMPTY;
    }

    /**
     * Builds the id the same way handleItem does, so it matches that entry. The component is
     * rewritten even when no entry was removed, which turns an item without modifiers into one
     * with an empty component.
     */
    private static void removeItemModifier(ItemStack target, Holder<Attribute> attribute) {
        String safeName = attribute.unwrapKey().get().location().getPath();
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(PercentBoosts.MOD_ID, "item_boost_" + safeName);
        ItemAttributeModifiers current = target.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();
        for (ItemAttributeModifiers.Entry entry : current.modifiers()) {
            if (!entry.modifier().id().equals(id)) {
                builder.add(entry.attribute(), entry.modifier(), entry.slot());
            }
        }
        target.set(DataComponents.ATTRIBUTE_MODIFIERS, builder.build());
    }
}
