import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android resource step of the Maven build (run by exec-maven-plugin in generate-sources with
 * the JDK's single-file launcher: {@code java PrepareRes.java key=value...}).
 *
 * <ol>
 * <li>unpacks every {@code TARGET/files/*.aar} (and {@code TARGET/test-files/*.aar}) into
 *     {@code TARGET/unpacked/NAME/};
 * <li>copies each AAR's res/ to {@code TARGET/res/NAME/}, rewritten for Debian's aapt v1
 *     (see {@link #fixRes});
 * <li>merges the app's assets (key assets, may be missing) and every AAR's assets/ into
 *     {@code TARGET/assets} (libphonenumber-android, which ccp uses, ships 543 metadata files);
 * <li>runs {@code aapt package} once: app res first, then every library res (-S, left wins,
 *     --auto-add-overlay), {@code -I TARGET/android-res} (resources.arsc of android-all 14),
 *     {@code --extra-packages} = package of every AAR with a non-empty R.txt, non-final ids;
 *     output: R.java for the app and each library package, and {@code TARGET/resources.ap_};
 * <li>extracts classes.jar and libs/*.jar of the AARs into the {@code classes} directory
 *     (target/classes; test AARs: {@code testClasses}, target/test-classes), where javac,
 *     kotlinc and surefire see them without any Maven dependency;
 * <li>writes Robolectric's {@code com/android/tools/test_config.properties}
 *     (keys read by Robolectric 4.18.1 DefaultManifestFactory: android_merged_manifest,
 *     android_resource_apk, android_custom_package).
 * </ol>
 * Keys: aapt, target, manifest, res, assets, rJava, classes, testClasses, testConfig, self (this file).
 * Skips all work when its arguments and input files are unchanged since the last run; otherwise
 * it empties the classes and testClasses directories first (they are rebuilt in later phases).
 */
public class PrepareRes {
    static final Pattern MACRO_DEF = Pattern.compile("[ \\t]*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>[ \\t]*\\r?\\n?", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern SHORT_ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    static final Pattern ANDROID_ATTR_WITH_FORMAT = Pattern.compile("<attr\\b[^>]*\\bname=\"android:[^\"]+\"[^>]*>");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");


    public static void main(String[] args) throws Exception {
        long t0 = System.nanoTime();
        Map<String, String> a = new HashMap<>();
        for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
        Path target = Paths.get(a.get("target")).toAbsolutePath();
        Path manifest = Paths.get(a.get("manifest")).toAbsolutePath();
        Path appRes = Paths.get(a.get("res")).toAbsolutePath();
        Path appAssets = Paths.get(a.getOrDefault("assets", "src/main/assets")).toAbsolutePath();
        Path rJava = Paths.get(a.get("rJava")).toAbsolutePath();
        Path testConfig = Paths.get(a.get("testConfig")).toAbsolutePath();
        Path apk = target.resolve("resources.ap_");
        Path classes = Paths.get(a.get("classes")).toAbsolutePath();
        Path testClasses = Paths.get(a.get("testClasses")).toAbsolutePath();
        if (a.containsKey("sources")) copySources(Paths.get(a.get("sources")), Paths.get(a.get("appSources")), a.getOrDefault("exclude", ""));

        // up-to-date check: same arguments and same input files (path, size, mtime) as last run
        StringBuilder fp = new StringBuilder(String.join("\n", args)).append('\n');
        for (Path in : List.of(target.resolve("files"), target.resolve("test-files"), target.resolve("android-res"),
                manifest, appRes, appAssets, Paths.get(a.getOrDefault("self", "tools/PrepareRes.java")))) {
            if (!Files.exists(in)) continue;
            try (Stream<Path> s = Files.walk(in)) {
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()))
                    fp.append(f).append(' ').append(Files.size(f)).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append('\n');
            }
        }
        Path stamp = target.resolve("prepare-res.stamp");
        Path classesStamp = classes.resolve("META-INF/prepare-res.stamp");
        String fingerprint = fp.toString();
        if (Files.exists(stamp) && Files.exists(classesStamp) && Files.exists(apk) && Files.exists(testConfig)
                && Files.isDirectory(rJava) && fingerprint.equals(Files.readString(stamp, StandardCharsets.UTF_8))) {
            System.out.println("PrepareRes: up to date");
            return;
        }
        Files.deleteIfExists(stamp);
        // library classes go first into emptied output dirs; kotlinc/javac then write the app's
        // classes over them, so an app class with a library's name wins, and no stale class stays
        deleteTree(classes);
        deleteTree(testClasses);

        List<Path> main = unpackAll(target.resolve("files"), target.resolve("unpacked"));
        List<Path> test = unpackAll(target.resolve("test-files"), target.resolve("unpacked-test"));

        // aapt command
        List<String> cmd = new ArrayList<>(List.of(a.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "--non-constant-id", "--no-version-vectors",
                "-M", manifest.toString(), "-I", target.resolve("android-res").toString(),
                "-J", rJava.toString(), "-F", apk.toString()));
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        List<String> extraPackages = new ArrayList<>(), rewritten = new ArrayList<>();
        for (Path aar : main) {
            Path res = aar.resolve("res");
            if (Files.isDirectory(res) && !isEmptyDir(res)) {
                Path fixed = target.resolve("res").resolve(aar.getFileName().toString());
                String r = fixRes(res, fixed);
                if (!r.isEmpty()) rewritten.add(aar.getFileName() + " (" + r + ")");
                cmd.add("-S"); cmd.add(fixed.toString());
            }
            Path rtxt = aar.resolve("R.txt");
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                String pkg = manifestPackage(aar.resolve("AndroidManifest.xml"));
                if (!extraPackages.contains(pkg)) extraPackages.add(pkg);
            }
        }
        Path assets = target.resolve("assets");
        deleteTree(assets);
        int nAssets = copyTree(appAssets, assets);
        for (Path aar : main) nAssets += copyTree(aar.resolve("assets"), assets);
        if (nAssets > 0) { cmd.add("-A"); cmd.add(assets.toString()); }
        if (!extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
        deleteTree(rJava);
        Files.createDirectories(rJava);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // "nothing matches overlay file X, for flavor watch-v20" (play-services-base) is noise
        String shown = out.lines().filter(l -> !l.startsWith("nothing matches overlay file")).collect(Collectors.joining("\n"));
        if (!shown.isBlank()) System.out.println(shown);
        if (rc != 0) { System.err.println("aapt failed (" + rc + "): " + String.join(" ", cmd)); System.exit(rc); }

        System.out.println("PrepareRes: aapt2-only res rewritten for aapt v1: " + String.join(", ", rewritten));
        int n = extractClasses(main, classes);
        int nt = extractClasses(test, testClasses);

        Files.createDirectories(testConfig.getParent());
        String pkg = manifestPackage(manifest);
        Files.writeString(testConfig,
                "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + pkg + "\n", StandardCharsets.UTF_8);
        Files.createDirectories(classesStamp.getParent());
        Files.writeString(classesStamp, "", StandardCharsets.UTF_8);
        Files.writeString(stamp, fingerprint, StandardCharsets.UTF_8);
        System.out.printf("PrepareRes: %d AARs (+%d test), %d library R packages, %d (+%d test) classes extracted, %s in %d ms%n",
                main.size(), test.size(), extraPackages.size(), n, nt, apk, (System.nanoTime() - t0) / 1_000_000);
    }

    /** Copies the app's sources to the compiled source root, less the globs of the exclude list. */
    static void copySources(Path src, Path dst, String exclude) throws IOException {
        List<PathMatcher> out = new ArrayList<>();
        for (String g : exclude.split("[,\\s]+")) if (!g.isBlank()) out.add(FileSystems.getDefault().getPathMatcher("glob:" + g.trim()));
        deleteTree(dst);
        int n = 0, left = 0;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = src.relativize(f);
                if (out.stream().anyMatch(m -> m.matches(rel))) { left++; continue; }
                Files.createDirectories(dst.resolve(rel.toString()).getParent());
                Files.copy(f, dst.resolve(rel.toString()));
                n++;
            }
        }
        System.out.printf("PrepareRes: %d source files in the build, %d left out%n", n, left);
    }

    static List<Path> unpackAll(Path dir, Path dest) throws IOException {
        List<Path> result = new ArrayList<>();
        if (!Files.isDirectory(dir)) return result;
        deleteTree(dest);
        List<Path> aars;
        try (Stream<Path> s = Files.list(dir)) { aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = dest.resolve(name);
            try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
                for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                    Path f = out.resolve(e.getName()).normalize();
                    if (!f.startsWith(out)) throw new IOException("bad entry " + e.getName());
                    if (e.isDirectory()) { Files.createDirectories(f); continue; }
                    Files.createDirectories(f.getParent());
                    Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            result.add(out);
        }
        return result;
    }

    /** Copies the files of src (if it exists) into dst, keeping files already there; returns the count copied. */
    static int copyTree(Path src, Path dst) throws IOException {
        if (!Files.isDirectory(src)) return 0;
        int n = 0;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = dst.resolve(src.relativize(f).toString());
                if (Files.exists(out)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(f, out);
                n++;
            }
        }
        return n;
    }

    static int extractClasses(List<Path> aars, Path dir) throws IOException {
        int n = 0;
        Set<String> seen = new HashSet<>();
        for (Path aar : aars) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
            if (Files.isDirectory(aar.resolve("libs")))
                try (Stream<Path> s = Files.list(aar.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add); }
            for (Path j : jars) {
                try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(j)))) {
                    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                        if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF") || !seen.add(e.getName())) continue;
                        Path f = dir.resolve(e.getName()).normalize();
                        if (!f.startsWith(dir)) throw new IOException("bad entry " + e.getName());
                        Files.createDirectories(f.getParent());
                        Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
                        n++;
                    }
                }
            }
        }
        return n;
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest, StandardCharsets.UTF_8));
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    static boolean isEmptyDir(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) { return s.noneMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    /**
     * Copies an AAR's res/ tree (written for aapt2) to dst, readable by Debian's aapt v1:
     * <ol>
     * <li>inlines aapt2 macros: each {@code @macro/NAME} becomes the text of
     *     {@code <macro name="NAME">TEXT</macro>}; the {@code <macro>} elements are dropped
     *     (material 1.11.0: 376 macros, referenced from values, color, drawable, layout);
     * <li>rewrites aapt2's short {@code <id name="x"/>} as {@code <item name="x" type="id"/>}
     *     (activity, lifecycle-runtime, lifecycle-viewmodel, savedstate);
     * <li>drops {@code format="..."} from {@code <attr name="android:...">} references, which
     *     aapt v1 reads as a second definition of a framework attribute (constraintlayout 2.0.1);
     * <li>declares every {@code @+id/NAME} of the tree in values/fixres_ids.xml: aapt v1 fails on
     *     a forward {@code @id/NAME} to an id that a later line creates (material 1.11.0 layouts);
     * <li>rewrites a fraction in a {@code <dimen>} ({@code 30%}, which aapt v1 refuses) as
     *     {@code <item name="x" type="dimen">30%</item>} (material 1.11.0 m3_fab_corner_size).
     * </ol>
     */
    static String fixRes(Path src, Path dst) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        for (Path f : files) {
            if (!f.getParent().getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) continue;
            Matcher m = MACRO_DEF.matcher(Files.readString(f, StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        int refs = 0, ids = 0, formats = 0, fractions = 0;
        Set<String> newIds = new TreeSet<>();
        for (Path f : files) {
            Path out = dst.resolve(src.relativize(f).toString());
            Files.createDirectories(out.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
            String text = MACRO_DEF.matcher(Files.readString(f, StandardCharsets.UTF_8)).replaceAll("");
            for (int depth = 0; depth < 10; depth++) {          // a macro may name another macro
                Matcher m = MACRO_REF.matcher(text);
                StringBuilder sb = new StringBuilder();
                boolean any = false;
                while (m.find()) {
                    String v = macros.get(m.group(1));
                    if (v == null) throw new IllegalStateException("unknown macro " + m.group(0) + " in " + f);
                    m.appendReplacement(sb, Matcher.quoteReplacement(v)); any = true; refs++;
                }
                m.appendTail(sb);
                text = sb.toString();
                if (!any) break;
            }
            Matcher n = NEW_ID.matcher(text);
            while (n.find()) newIds.add(n.group(1));
            Matcher m = FRACTION_DIMEN.matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) { m.appendReplacement(sb, Matcher.quoteReplacement("<item name=\"" + m.group(1) + "\" type=\"dimen\">" + m.group(2) + "</item>")); fractions++; }
            m.appendTail(sb);
            text = sb.toString();
            m = SHORT_ID.matcher(text);
            sb = new StringBuilder();
            while (m.find()) { m.appendReplacement(sb, Matcher.quoteReplacement("<item name=\"" + m.group(1) + "\" type=\"id\"/>")); ids++; }
            m.appendTail(sb);
            text = sb.toString();
            m = ANDROID_ATTR_WITH_FORMAT.matcher(text);
            sb = new StringBuilder();
            while (m.find()) {
                String tag = m.group();
                String fixed = FORMAT.matcher(tag).replaceAll("");
                if (!fixed.equals(tag)) formats++;
                m.appendReplacement(sb, Matcher.quoteReplacement(fixed));
            }
            m.appendTail(sb);
            Files.writeString(out, sb.toString(), StandardCharsets.UTF_8);
        }
        if (!newIds.isEmpty()) {
            StringBuilder v = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String id : newIds) v.append("    <item name=\"").append(id).append("\" type=\"id\"/>\n");
            Files.createDirectories(dst.resolve("values"));
            Files.writeString(dst.resolve("values/fixres_ids.xml"), v.append("</resources>\n").toString(), StandardCharsets.UTF_8);
        }
        List<String> r = new ArrayList<>();
        if (refs > 0) r.add(refs + " @macro refs of " + macros.size() + " macros");
        if (ids > 0) r.add(ids + " <id/>");
        if (formats > 0) r.add(formats + " android:attr formats");
        if (fractions > 0) r.add(fractions + " fraction dimens");
        if (!newIds.isEmpty()) r.add(newIds.size() + " @+id declared");
        return String.join(", ", r);
    }
}
