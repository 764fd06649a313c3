// Stand-in for Forge's FMLLoader.
package net.minecraftforge.fml.loading;

public class FMLLoader {
    private static LoadingModList loadingModList;

    public static LoadingModList getLoadingModList() { return loadingModList; }

    /**
     * Forge has no such setter and fills this list itself during loading.
     */
    public static void setLoadingModList(LoadingModList list) { loadingModList = list; }
}
