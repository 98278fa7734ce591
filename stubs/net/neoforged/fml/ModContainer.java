// Stand-in for NeoForge's net.neoforged.fml.ModContainer: the loader hands one to the mod.
package net.neoforged.fml;

public class ModContainer {
}
