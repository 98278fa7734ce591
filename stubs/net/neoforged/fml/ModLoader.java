// Stand-in for NeoForge's mod loader (FML): loads this mod as NeoForge does, with no game around it.
package net.neoforged.fml;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String MOD_CLASS = "com.cyvanix.percentboosts.PercentBoosts";
    private static final String[] SUBSCRIBERS = {
            "com.cyvanix.percentboosts.event.MobDropHandler",
            "com.cyvanix.percentboosts.event.AttributeEffectHandler",
            "com.cyvanix.percentboosts.event.PlayerEventHandler",
    };
    private static boolean loaded;

    public static void main(String[] args) throws ReflectiveOperationException {
        load();
    }

    /** Loads the mod once per JVM. */
    public static synchronized void load() throws ReflectiveOperationException {
        if (loaded) return;
        loaded = true;
        IEventBus modBus = BusBuilder.builder().build();
        // The mod class and subscribers are named here, while NeoForge finds them by their @Mod
        // and @EventBusSubscriber annotations.
        Class.forName(MOD_CLASS).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
        for (String subscriber : SUBSCRIBERS) NeoForge.EVENT_BUS.register(Class.forName(subscriber));
        // RegisterEvent is posted once, where NeoForge posts it once per registry.
        modBus.post(new RegisterEvent());
        modBus.post(new EntityAttributeModificationEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent());
    }
}
