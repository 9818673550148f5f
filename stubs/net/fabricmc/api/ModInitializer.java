// Stand-in for the Fabric loader and API.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
