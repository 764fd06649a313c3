// Stand-in for Forge's ModInfo.
package net.minecraftforge.fml.loading.moddiscovery;

import net.minecraftforge.forgespi.language.IModInfo;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

public record ModInfo(String getModId, String version) implements IModInfo {
    @Override public ArtifactVersion getVersion() { return new DefaultArtifactVersion(version); }
}
