package net.fabricmc.api;

/** Stand-in of Fabric Loader's ClientModInitializer: the "client" entry point. */
public interface ClientModInitializer {
    void onInitializeClient();
}
