// Stand-in for Forge's ModList.
package net.minecraftforge.fml;

import net.minecraftforge.fml.loading.FMLLoader;

public class ModList {
    /**
     * Gives a new instance on each call, unlike Forge, which returns one shared instance.
     */
    public static ModList get() { return new ModList(); }

    public boolean isLoaded(String modId) {
        return FMLLoader.getLoadingModList().getMods().stream().anyMatch(mod -> modId.equals(mod.getModId()));
    }
}
