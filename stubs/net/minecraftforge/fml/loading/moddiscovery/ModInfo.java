// Stand-in for Forge's ModInfo.
package net.minecraftforge.fml.loading.moddiscovery;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

public record ModInfo(String getModId, String version) {
    /**
     * Parses the version again on each call, unlike Forge, which stores one parsed version.
     */
    public ArtifactVersion getVersion() { return new DefaultArtifactVersion(version); }
}
