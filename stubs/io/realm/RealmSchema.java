package io.realm;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

/**
 * Stand-in for Realm Java's io.realm.RealmSchema: the app's model classes looked up by simple
 * name in the class folder this stand-in was loaded from (where the build puts the app's classes).
 */
public class RealmSchema {
    private static final Set<Class<?>> FOUND = ConcurrentHashMap.newKeySet();

    RealmSchema() {
    }

    /** Null when the app has no model class of that name, as for a class outside Realm's schema. */
    public RealmObjectSchema get(String className) {
        for (Class<?> clazz : FOUND) {
            if (clazz.getSimpleName().equals(className)) {
                return new RealmObjectSchema(clazz);
            }
        }
        URL self = RealmSchema.class.getResource("RealmSchema.class");
        if (self == null || !"file".equals(self.getProtocol())) {
            return null;
        }
        try {
            Path root = Paths.get(self.toURI()).getParent().getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                Optional<Class<?>> found = files.filter(p -> p.getFileName().toString().equals(className + ".class"))
                        .<Class<?>>map(p -> load(root.relativize(p).toString()))
                        .filter(c -> c != null && RealmObject.class.isAssignableFrom(c))
                        .findFirst();
                found.ifPresent(FOUND::add);
                return found.map(RealmObjectSchema::new).orElse(null);
            }
        } catch (IOException | URISyntaxException e) {
            return null;
        }
    }

    private static Class<?> load(String classFile) {
        try {
            return Class.forName(classFile.replace(".class", "").replace('/', '.').replace('\\', '.'),
                    false, RealmSchema.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
