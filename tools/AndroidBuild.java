/*
 * Builds the Android side of the project in a fixed order. The key=value arguments are parsed
 * first, then every AAR is unpacked through unpackAar and unpackJar, which also gives its resource
 * directory and R package. aapt then runs once over the app's resources and all the AAR resources
 * together. javac compiles the R sources aapt wrote, and the Robolectric properties are written
 * last. Each step reads what the step before it produced, so an AAR unpacked after aapt had run
 * would get no R class and no resources in the table.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.tools.ToolProvider;

/**
 * The Android part of the Maven build, run in generate-sources as
 * java tools/AndroidBuild.java base=DIR target=DIR. Maven can't unpack AARs and kotlinc takes no
 * extra class path, so this unpacks each AAR's classes into target/classes (test-only AARs into
 * target/test-classes), runs aapt over the app's and the AARs' resources for the R classes and the
 * resource table, compiles R, and writes the config that Robolectric reads.
 */
public class AndroidBuild {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Map<String, String> opts = new HashMap<>();
        // Each argument is split at its first '='. An argument without '=' throws
        // StringIndexOutOfBoundsException, and a repeated key keeps its last value.
        for (String arg : args) opts.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        Path base = Path.of(opts.get("base")), target = Path.of(opts.get("target"));
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path resDirs = target.resolve("aar-res"), rDir = target.resolve("generated-sources/r");
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), apk = target.resolve("resources.ap_");

        // With several -S directories aapt takes the first match from the left. The app's
        // src/main/res comes first, so it overrides AAR resources of the same name, and
        // --auto-add-overlay lets the later directories add resources the app lacks. -m makes aapt
        // create package directories under the -J directory.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--min-sdk-version", "24", "--target-sdk-version", "34", "-M", manifest.toString(),
                "-I", FRAMEWORK, "-F", apk.toString(), "-J", rDir.toString(), "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        // Every AAR is taken from aar/test, and aar/main is only checked for a file of the same
        // name. Sorting fixes the order of the -S arguments and of the package list from one run
        // to the next.
        try (Stream<Path> aars = Files.list(target.resolve("aar/test"))) {
            for (Path aar : aars.sorted().toList()) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                // For example, foo.aar found in both aar/test and aar/main goes to classes, while
                // one found only in aar/test goes to test-classes.
                boolean main = Files.exists(target.resolve("aar/main").resolve(aar.getFileName()));
                Path res = resDirs.resolve(name);
                String pkg = unpackAar(aar, main ? classes : testClasses, res);
                if (pkg != null) packages.add(pkg);
                if (Files.isDirectory(res.resolve("res"))) command.addAll(List.of("-S", res.resolve("res").toString()));
            }
        }
        // If no AAR has R entries, the option gets an empty value.
        command.addAll(List.of("--extra-packages", String.join(":", packages)));
        Files.createDirectories(rDir);
        // A nonzero exit stops the build before javac, so no R class is compiled from partial
        // output.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // R classes go into the main classes directory, next to the unpacked main AAR classes that
        // read them.
        List<String> rFiles = new ArrayList<>(List.of("-d", classes.toString(), "-nowarn"));
        try (Stream<Path> files = Files.walk(rDir)) {
            files.filter(it -> it.toString().endsWith(".java")).forEach(it -> rFiles.add(it.toString()));
        }
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, rFiles.toArray(String[]::new)) != 0) {
            throw new IllegalStateException("javac failed on R");
        }

        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Absolute paths keep the properties valid whatever directory the tests run from.
        Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath()
                + "\nandroid_resource_apk=" + apk.toAbsolutePath() + "\nandroid_custom_package=eu.jaltevia.vremedo\n");
    }

    /**
     * Unpacks classes.jar and libs/*.jar into classes, res/ into res; returns the AAR's package
     * when its R.txt has entries, since only then does its code read an R class.
     */
    static String unpackAar(Path aar, Path classes, Path res) throws IOException {
        // An AAR without AndroidManifest.xml leaves this empty, so the pattern finds nothing and
        // the method returns null.
        String manifest = "";
        boolean hasR = false;
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String name = entry.getName();
                if (entry.isDirectory()) continue;
                // && binds tighter than ||, so this matches classes.jar or any .jar under libs/.
                if (name.equals("classes.jar") || name.startsWith("libs/") && name.endsWith(".jar")) {
                    // The nested jar is read straight from the current entry of this stream.
                    // unpackJar does not close its ZipInputStream, because closing it would also
                    // close this outer one.
                    unpackJar(zip, classes);
                } else if (name.equals("AndroidManifest.xml")) {
                    manifest = new String(zip.readAllBytes());
                } else if (name.equals("R.txt")) {
                    // This is true only when R.txt exists and has more than whitespace.
                    hasR = !new String(zip.readAllBytes()).isBlank();
                } else if (name.startsWith("res/")) {
                    // The entry name keeps its res/ prefix, which is why main passes
                    // res.resolve("res") to aapt.
                    Path out = res.resolve(name);
                    Files.createDirectories(out.getParent());
                    if (name.endsWith(".xml")) {
                        // Only XML goes through forAapt1. Images and other files are copied byte
                        // for byte, and REPLACE_EXISTING lets a rerun overwrite them.
                        Files.writeString(out, forAapt1(new String(zip.readAllBytes())));
                    } else {
                        Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        Matcher pkg = PACKAGE.matcher(manifest);
        // For example, package="com.example.lib" with a non-blank R.txt gives "com.example.lib".
        // Only the first package attribute in the manifest counts.
        return hasR && pkg.find() ? pkg.group(1) : null;
    }

    /** aapt 1 reads neither aapt2's <id name=""/> shorthand nor android:lStar (API 31). */
    static String forAapt1(String xml) {
        // For example, <id name="foo"/> becomes <item name="foo" type="id"/>. lStar items, attr
        // declarations and attributes are dropped, and the leading whitespace of a dropped
        // attribute goes with it.
        return xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>")
                .replaceAll("<item name=\"android:lStar\">[^<]*</item>", "")
                .replaceAll("<attr name=\"android:lStar\"\\s*/>", "")
                .replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
    }

    /** Keeps META-INF/*.kotlin_module, which kotlinc needs to find top-level functions. */
    static void unpackJar(InputStream jar, Path classes) throws IOException {
        ZipInputStream zip = new ZipInputStream(jar);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            String name = entry.getName();
            // Directories are skipped, and so is all of META-INF except the .kotlin_module files.
            if (entry.isDirectory() || name.startsWith("META-INF/") && !name.endsWith(".kotlin_module")) continue;
            Path out = classes.resolve(name);
            Files.createDirectories(out.getParent());
            // When two jars hold the same entry, the one unpacked later replaces the earlier.
            Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
