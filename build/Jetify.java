/*
 * Rewrites in place each .class file under the given package directories of a classes directory,
 * so that type names starting with a listed android.support prefix name the matching androidx type
 * instead. main resolves every argument after the first against the first and walks it. Each class
 * goes through ASM's ClassRemapper, whose Remapper tries the prefixes in insertion order and uses
 * the first that matches. The rewritten bytes then overwrite the file.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Points the android.support references of old library classes at their androidx classes, in place
 * (the served Glide 3, caldroid, ucrop and materialedittext binaries were built against the support library).
 * Usage: java -cp asm.jar:asm-commons.jar build/Jetify.java CLASSES_DIR PACKAGE_DIR...
 */
public class Jetify {

    /**
     * Insertion order matters, because the first matching key wins:
     * "android/support/v4/app/ActivityCompat" must stay before "android/support/v4/app/", or
     * ActivityCompat would land in androidx/fragment/app.
     */
    static final Map<String, String> PREFIXES = new LinkedHashMap<>();

    static {
        PREFIXES.put("android/support/annotation/", "androidx/annotation/");
        PREFIXES.put("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat");
        PREFIXES.put("android/support/v4/app/NotificationCompat", "androidx/core/app/NotificationCompat");
        PREFIXES.put("android/support/v4/app/", "androidx/fragment/app/");
        PREFIXES.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        PREFIXES.put("android/support/v4/content/FileProvider", "androidx/core/content/FileProvider");
        PREFIXES.put("android/support/v4/content/res/", "androidx/core/content/res/");
        PREFIXES.put("android/support/v4/graphics/", "androidx/core/graphics/");
        PREFIXES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        PREFIXES.put("android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter");
        PREFIXES.put("android/support/v4/view/animation/", "androidx/interpolator/view/animation/");
        PREFIXES.put("android/support/v4/view/", "androidx/core/view/");
        PREFIXES.put("android/support/v4/widget/", "androidx/core/widget/");
        PREFIXES.put("android/support/v7/app/", "androidx/appcompat/app/");
        // Keys without a trailing slash also match inner classes, so
        // "android/support/v7/widget/RecyclerView$ViewHolder" becomes
        // "androidx/recyclerview/widget/RecyclerView$ViewHolder" before the general v7 widget
        // entry below is reached.
        PREFIXES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        PREFIXES.put("android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager");
        PREFIXES.put("android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager");
        PREFIXES.put("android/support/v7/widget/", "androidx/appcompat/widget/");
        PREFIXES.put("android/support/v7/content/res/", "androidx/appcompat/content/res/");
    }

    public static void main(String[] args) throws IOException {
        Path root = Path.of(args[0]);
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : PREFIXES.entrySet()) {
                    if (name.startsWith(e.getKey())) {
                        // Only the matched prefix is swapped and the rest of the name is kept,
                        // e.g. "android/support/v4/view/animation/X" hits the animation entry
                        // before the broader view entry and becomes
                        // "androidx/interpolator/view/animation/X".
                        return e.getValue() + name.substring(e.getKey().length());
                    }
                }
                // Names with no listed prefix, including every non-support type, pass through
                // unchanged.
                return name;
            }
        };
        for (int i = 1; i < args.length; i++) {
            Path dir = root.resolve(args[i]);
            // A package argument that does not exist under the root is skipped without error.
            if (!Files.isDirectory(dir)) {
                continue;
            }
            // try-with-resources closes the walk stream, which holds open directory handles.
            try (Stream<Path> files = Files.walk(dir)) {
                // Casting the stream's iterator to Iterable lets a plain for-each loop run, so the
                // IOException thrown by readAllBytes and write can propagate; a forEach lambda
                // could not throw it.
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    ClassReader reader = new ClassReader(Files.readAllBytes(file));
                    // With flags 0 the writer computes neither frames nor max stack sizes and
                    // writes the ones the reader passes through, remapped, so no other classes
                    // need loading.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    // Overwrites the original class file.
                    Files.write(file, writer.toByteArray());
                }
            }
        }
    }
}
