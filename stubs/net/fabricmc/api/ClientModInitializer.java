// Stand-in for the Fabric loader and API.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
