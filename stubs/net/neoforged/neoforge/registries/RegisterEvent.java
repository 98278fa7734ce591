// Stand-in for NeoForge's net.neoforged.neoforge.registries.RegisterEvent: posted once, for every registry.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
}
