// Stand-in for Forge's ModList.
package net.minecraftforge.fml;

import java.util.Optional;

import net.minecraftforge.fml.loading.FMLLoader;

public class ModList {
    public static ModList get() { return new ModList(); }

    public boolean isLoaded(String modId) { return getModContainerById(modId).isPresent(); }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return FMLLoader.getLoadingModList().getMods().stream().filter(mod -> modId.equals(mod.getModId()))
                .findFirst().map(mod -> new ModContainer(mod) { });
    }
}
