/*
 * When a player is cloned after death, the "PercentBoosts" compound is copied from the old
 * player's persistent data to the new one; on respawn and on login, BoostManager reapplies every
 * boost to the player.
 */
package com.cyvanix.percentboosts.event;

import com.cyvanix.percentboosts.PercentBoosts;
import com.cyvanix.percentboosts.attribute.BoostManager;

import net.minecraft.nbt.CompoundTag;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = PercentBoosts.MOD_ID)
public class PlayerEventHandler {

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (event.isWasDeath()) {
            // getCompound yields an empty tag when the key is missing, so a player with no boosts
            // gets an empty compound. The copy keeps the new player from sharing a tag object with
            // the discarded one.
            CompoundTag oldData = event.getOriginal().getPersistentData().getCompound("PercentBoosts");
            event.getEntity().getPersistentData().put("PercentBoosts", oldData.copy());
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        BoostManager.reapplyAll(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        BoostManager.reapplyAll(event.getEntity());
    }
}
