// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.MobCategory.
package net.minecraft.world.entity;

public enum MobCategory {
    /**
     * Only three of the game's categories.
     */
    MONSTER(false), CREATURE(true), MISC(true);

    private final boolean isFriendly;

    MobCategory(boolean isFriendly) {
        this.isFriendly = isFriendly;
    }

    public boolean isFriendly() {
        return isFriendly;
    }
}
