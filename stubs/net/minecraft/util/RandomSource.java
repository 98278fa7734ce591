// Stand-in for Minecraft 1.21.1's net.minecraft.util.RandomSource, on java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random = new Random();

    public static RandomSource create() {
        return new RandomSource();
    }

    public float nextFloat() { return random.nextFloat(); }

    public double nextDouble() { return random.nextDouble(); }

    public int nextInt(int bound) { return random.nextInt(bound); }

    /** From origin up to, but not including, bound. */
    public int nextInt(int origin, int bound) { return origin + random.nextInt(bound - origin); }
}
