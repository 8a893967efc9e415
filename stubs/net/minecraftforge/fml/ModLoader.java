// Stand-in for Forge 47's mod loading (the host is not rebuilt here): once for the whole run, as Forge does at game
// start, it looks through each classpath root (folder or jar) that holds META-INF/mods.toml, builds the @Mod
// classes and registers the @Mod.EventBusSubscriber classes on MinecraftForge.EVENT_BUS.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

public class ModLoader {
    private static boolean loaded;

    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                URI uri = modsToml.toURI();
                if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
                Path root = Path.of(uri).getParent().getParent();
                List<Path> classFiles;
                try (Stream<Path> files = Files.walk(root)) {
                    classFiles = files.filter(file -> file.getFileName().toString().matches("[^-]+\\.class")).toList();
                }
                for (Path classFile : classFiles) {
                    String name = root.relativize(classFile).toString().replace(classFile.getFileSystem().getSeparator(), ".");
                    Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
                    if (type.isAnnotationPresent(Mod.class)) type.getDeclaredConstructor().newInstance();
                    if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) MinecraftForge.EVENT_BUS.register(type);
                }
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the mods", e);
        }
    }
}
