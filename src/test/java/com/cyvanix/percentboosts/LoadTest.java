/*
 * Smoke test that, once TestWorld.player has set up the mod, its items, components, creative tab
 * and network payload are registered, and a player carries all nine mod attributes at their
 * defaults: 1.5 for crit damage and 1.0 for the other eight.
 */
package com.cyvanix.percentboosts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.cyvanix.percentboosts.attribute.ModAttributes;
import com.cyvanix.percentboosts.component.ModComponents;
import com.cyvanix.percentboosts.item.BoostApplierItem;
import com.cyvanix.percentboosts.item.ModCreativeTabs;
import com.cyvanix.percentboosts.item.ModItems;
import com.cyvanix.percentboosts.item.PercentageItem;
import com.cyvanix.percentboosts.network.ApplyBoostPacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class LoadTest {

    @Test
    void loaderRegistersEverythingAndPlayersGetTheNineAttributes() throws ReflectiveOperationException {
        ServerPlayer player = TestWorld.player(0);

        assertTrue(ModItems.PERCENTAGE.get() instanceof PercentageItem);
        assertTrue(ModItems.BOOST_APPLIER.get() instanceof BoostApplierItem);
        assertNotNull(ModComponents.PERCENTAGE_VALUE.get());
        assertNotNull(ModComponents.APPLIER_BALANCE.get());
        assertNotNull(ModCreativeTabs.PERCENT_BOOSTS_TAB.get());

        // Crit damage defaults to 1.5, so a crit does half again as much damage before any boost.
        assertEquals(1.5, player.getAttribute(ModAttributes.CRIT_DAMAGE).getValue());
        for (var attribute : List.of(ModAttributes.XP_MULTIPLIER, ModAttributes.ITEM_USE_SPEED,
                ModAttributes.PROJECTILE_SPEED, ModAttributes.PROJECTILE_DAMAGE, ModAttributes.DAMAGE_UNDEAD,
                ModAttributes.DAMAGE_BOSSES, ModAttributes.ENCHANT_COST, ModAttributes.REPAIR_COST))
            assertEquals(1.0, player.getAttribute(attribute).getValue());

        // The payload must be registered for the client-to-server play phase, or sending it from
        // the screen would fail.
        assertTrue(PayloadRegistrar.PLAY_TO_SERVER.containsKey(ApplyBoostPacket.TYPE.id()));
    }
}
