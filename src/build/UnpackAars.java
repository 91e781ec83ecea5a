/*
 * Extracts every AAR under the input folder into its own folder under the output folder, after
 * wiping the output so no folder from an earlier run survives. main walks each scope folder and
 * sends AARs whose names start with neither androidx. nor com.google.android. through one shared
 * Jetifier processor into OUT/jetified. It then passes either that rewritten copy or the original
 * to unzip. deleteTree has to run before anything is written, since it removes the whole output
 * tree, jetified copies included.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * java UnpackAars.java IN OUT: every IN/<scope>/<name>.aar becomes the folder OUT/<scope>/<name>/.
 * Third-party AARs (not androidx.*, not com.google.android.*) first go through Jetifier, as with
 * Gradle's android.enableJetifier=true: SmartRefreshLayout 2.x on Maven Central still names android.support.*.
 */
public class UnpackAars {
    public static void main(String[] args) throws Exception {
        Path in = Path.of(args[0]), out = Path.of(args[1]);
        deleteTree(out);
        Processor jetifier = null;
        for (File scope : in.toFile().listFiles(File::isDirectory)) {
            for (File aar : scope.listFiles((d, n) -> n.endsWith(".aar"))) {
                // Only a trailing .aar is stripped, so lib.aar.aar becomes the folder lib.aar.
                String name = aar.getName().replaceFirst("\\.aar$", "");
                File src = aar;
                if (!name.startsWith("androidx.") && !name.startsWith("com.google.android.")) {
                    // The processor is built once, on the first third-party AAR, so a run with
                    // only androidx or Google AARs never loads the Jetifier config; later AARs
                    // reuse it.
                    if (jetifier == null) {
                        jetifier = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                                false, false, true, false, true, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
                    }
                    // The rewritten AAR keeps its file name but lives under OUT/jetified, so unzip
                    // below reads that copy and the input file is left untouched.
                    src = out.resolve("jetified").resolve(aar.getName()).toFile();
                    src.getParentFile().mkdirs();
                    jetifier.transform2(Collections.singleton(new FileMapping(aar, src)), true, false);
                }
                unzip(src, out.resolve(scope.getName()).resolve(name));
            }
        }
    }

    static void unzip(File zip, Path dir) throws IOException {
        try (ZipFile z = new ZipFile(zip)) {
            for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                // normalize folds .. segments first, so an entry such as ../x resolves outside dir
                // and the check throws an IOException; entries already written for this AAR stay
                // on disk.
                Path target = dir.resolve(entry.getName()).normalize();
                if (!target.startsWith(dir)) throw new IOException("bad entry " + entry.getName());
                if (entry.isDirectory()) { Files.createDirectories(target); continue; }
                // Parent folders are created for each file because a zip need not list its
                // directory entries first, or at all.
                Files.createDirectories(target.getParent());
                try (InputStream is = z.getInputStream(entry)) {
                    Files.copy(is, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var walk = Files.walk(p)) {
            // Reverse path order puts children before their parents, so each directory is already
            // empty when its delete is attempted; delete results are not checked.
            walk.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
