// Stand-in for Minecraft 1.21.1's net.minecraft.sounds.SoundEvents (the sounds the mod plays).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = sound("entity.experience_orb.pickup");
    public static final SoundEvent PLAYER_ATTACK_CRIT = sound("entity.player.attack.crit");

    private static SoundEvent sound(String path) {
        return new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
