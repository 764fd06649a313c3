// Stand-in for Forge's LoadingModList.
package net.minecraftforge.fml.loading;

import java.util.List;

import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

public record LoadingModList(List<ModInfo> getMods) { }
