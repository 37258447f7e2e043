package net.fabricmc.api;

/** Stand-in of Fabric Loader's ModInitializer: the "main" entry point. */
public interface ModInitializer {
    void onInitialize();
}
