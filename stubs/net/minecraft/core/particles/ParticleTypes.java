// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.ParticleTypes; particles are not rendered.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions HAPPY_VILLAGER = new ParticleOptions() {};
}
