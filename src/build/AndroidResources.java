/*
 * Reads key=value arguments, then main runs everything in a fixed order: unpack AARs and copy
 * their classes, patch library values XML, run aapt, patch the generated R.java, and write the
 * Robolectric properties. Two pieces of state span these steps. The static UNMAPPED set is filled
 * by jetifyString while classes and layouts are rewritten, and main reports it once all AARs are
 * done. The definedAttrs set is shared by fixValues across every resource directory, so the order
 * of resDirs (app first, then AARs in class-path order) decides which attr definition is kept. The
 * written sets record entry names already copied, and class files are jetified by rewriting only
 * their constant-pool strings.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Android resource step of the Maven build (no Gradle, no Android SDK), run by exec-maven-plugin
 * as a single-file Java program: {@code java src/build/AndroidResources.java basedir=. [key=value ...]}
 * (keys and their defaults at the top of {@link #main}).
 *
 * <ol>
 *   <li>Unpacks every AAR listed (in Maven class-path order) in {@code aars} and {@code testAars}
 *       (files written by dependency:build-classpath) under {@code work}/aar; copies the entries of
 *       their classes.jar and libs/*.jar into {@code classes} / {@code testClasses} (first one wins,
 *       as on a class path). Classes and layouts of AARs outside androidx/support/arch that still
 *       name support-library classes are rewritten to androidx (a small Jetifier, table {@link #JETIFY}).</li>
 *   <li>Makes AAR values XML digestible for Debian's aapt v1: {@code <id name=.../>} becomes
 *       {@code <item type="id" .../>}, and an attr defined again by a later library (aapt v1 rejects
 *       two definitions of one enum/flag attr) is dropped, or reduced to a reference inside a
 *       declare-styleable: first definition wins, app before libraries, as in Gradle's merger.</li>
 *   <li>Runs {@code aapt package} once: R.java for the app package and, with --extra-packages, for
 *       every library package that has resources, plus the binary resource APK (-F).</li>
 *   <li>Writes com/android/tools/test_config.properties into {@code testClasses} so Robolectric
 *       (binary resources) finds the manifest, the resource APK and the R package.</li>
 * </ol>
 */
public class AndroidResources {

    public static void main(String[] args) throws Exception {
        // Each argument is split at its first '=', so values may themselves contain '='; an
        // argument without '=' makes substring throw, and a repeated key keeps its last value.
        Map<String, String> o = new HashMap<>();
        for (String a : args) {
            int i = a.indexOf('=');
            o.put(a.substring(0, i), a.substring(i + 1));
        }
        long start = System.nanoTime();
        // Defaults follow the Maven layout; any of them can be overridden with key=value.
        o.putIfAbsent("basedir", ".");
        // Set after basedir's default, so a missing target is derived from the final basedir, e.g.
        // basedir=. gives ./target.
        o.putIfAbsent("target", o.get("basedir") + "/target");
        String b = o.get("basedir"), t = o.get("target");
        o.putIfAbsent("manifest", b + "/src/main/AndroidManifest.xml");
        o.putIfAbsent("res", b + "/src/main/res");
        o.putIfAbsent("assets", b + "/src/main/assets");
        o.putIfAbsent("work", t + "/android");
        o.putIfAbsent("aars", t + "/android/aars.txt");           // dependency:build-classpath, includeTypes=aar
        o.putIfAbsent("testAars", t + "/android/test-aars.txt");
        o.putIfAbsent("gen", t + "/generated-sources/r");
        o.putIfAbsent("classes", t + "/classes");
        o.putIfAbsent("testClasses", t + "/test-classes");
        Path manifest = path(o, "manifest");
        Path res = path(o, "res");
        Path assets = path(o, "assets");
        Path work = path(o, "work");
        Path gen = path(o, "gen");
        Path classes = path(o, "classes");
        Path testClasses = path(o, "testClasses");
        String aapt = o.getOrDefault("aapt", "aapt");
        // The framework APK is checked up front because aapt needs it (-I) to resolve android:
        // references.
        String framework = o.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");
        // extraPackages=a.b:c.d adds R classes for more packages of the app's own code (not needed for AARs).
        if (!Files.isRegularFile(Paths.get(framework))) {
            throw new IllegalStateException(framework + " is missing: apt-get install -y aapt android-framework-res");
        }

        // Unpacked AARs and generated R sources are removed so nothing from an earlier run
        // survives; the class directories are only created, and their files are overwritten entry
        // by entry.
        deleteTree(work.resolve("aar"));
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        // getAttribute gives an empty string when the manifest has no package attribute.
        String appPackage = rootElement(manifest).getAttribute("package");
        List<Path> resDirs = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        // Insertion-ordered, so --extra-packages lists packages in the order they were found, and
        // a package named by several AARs appears once.
        Set<String> packages = new LinkedHashSet<>();
        // Splits on commas, colons and whitespace; the empty default yields one empty string,
        // which is skipped.
        for (String p : o.getOrDefault("extraPackages", "").split("[,:\\s]+")) {
            if (!p.isEmpty()) packages.add(p);
        }
        // The app's res goes first in resDirs, which makes its attrs the first ones fixValues
        // records.
        if (Files.isDirectory(res)) resDirs.add(res);
        if (Files.isDirectory(assets)) assetDirs.add(assets);

        // n numbers every unpacked AAR, main and test alike, so directory names stay distinct when
        // two files share a base name, e.g. the eighth AAR, foo.aar, unpacks to 007-foo.
        int n = 0;
        // Shared by the main AARs and the jetifyJars jars, so across all of them the first to
        // supply an entry name keeps it.
        Set<String> written = new HashSet<>();
        for (Path aar : readClasspath(path(o, "aars"))) {
            Path dir = unpack(aar, work.resolve("aar").resolve(String.format("%03d-%s", n++, baseName(aar))));
            // Whether to jetify is decided from the AAR's repository path alone; see
            // isSupportOrAndroidx.
            boolean jetify = !isSupportOrAndroidx(aar);
            copyClasses(dir, classes, written, jetify);
            // Layouts are rewritten before nonEmpty and fixValues look at the directory, so aapt
            // reads the androidx names.
            if (jetify) jetifyXml(dir.resolve("res"));
            if (nonEmpty(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            if (nonEmpty(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
            Path rTxt = dir.resolve("R.txt");
            // Only AARs with a non-empty R.txt, i.e. that declare resources, get an R class of
            // their own through --extra-packages.
            if (Files.isRegularFile(rTxt) && Files.size(rTxt) > 0) {
                packages.add(rootElement(dir.resolve("AndroidManifest.xml")).getAttribute("package"));
            }
        }
        // jetifyJars=a.jar:b.jar: plain jars built on the support library (Glide 3), jetified into the classes
        for (String j : o.getOrDefault("jetifyJars", "").split("[,:\\s]+")) {
            if (!j.isEmpty()) copyJar(Paths.get(j), classes, written, true);
        }
        // Test AARs get their own first-wins set and are never jetified; their res, assets and
        // packages are not passed to aapt.
        Set<String> writtenTest = new HashSet<>();
        for (Path aar : readClasspath(path(o, "testAars"))) {
            Path dir = unpack(aar, work.resolve("aar").resolve(String.format("%03d-%s", n++, baseName(aar))));
            copyClasses(dir, testClasses, writtenTest, false);
        }
        // The app's R is generated from the manifest package anyway, so it is taken out of the
        // extra list, e.g. when an AAR declares the same package.
        packages.remove(appPackage);
        // UNMAPPED is complete here: every jetifyClass and jetifyXml call has already run.
        if (!UNMAPPED.isEmpty()) {
            System.out.println("[android-resources] WARNING: support-library names without an androidx mapping (extend JETIFY): " + UNMAPPED);
        }

        // aapt v1 compatibility fixes on the unpacked library resources (the app's own res is left alone).
        Set<String> definedAttrs = new HashSet<>();
        // Paths, relative to work, of the library values files that were rewritten; saved to
        // fixed-values.txt.
        List<String> fixed = new ArrayList<>();
        for (Path dir : resDirs) {
            // Only the app's own res equals res; every other entry is an unpacked AAR.
            boolean library = !dir.equals(res);
            for (Path xml : valuesFiles(dir)) {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml.toFile());
                // fixValues is called before the library test so the app's attrs are still
                // recorded in definedAttrs even though its files are never written back.
                if (fixValues(doc, definedAttrs) && library) {
                    Transformer tf = TransformerFactory.newInstance().newTransformer();
                    // The changed DOM is serialized as UTF-8 over the unpacked file in place.
                    tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                    try (OutputStream out = Files.newOutputStream(xml)) {
                        tf.transform(new DOMSource(doc), new StreamResult(out));
                    }
                    fixed.add(work.relativize(xml).toString());
                }
            }
        }

        // The .ap_ file is the binary resource APK that test_config.properties points Robolectric
        // to.
        Path apk = work.resolve("resources.ap_");
        // -m creates package directories under -J, so each R.java lands at gen/<package
        // path>/R.java; --auto-add-overlay lets resources that exist only in a later -S directory
        // be added.
        List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework, "-J", gen.toString(), "-F", apk.toString()));
        // -S and -A follow list order: the app's res and assets, then each AAR in class-path
        // order.
        for (Path d : resDirs) cmd.addAll(Arrays.asList("-S", d.toString()));
        for (Path d : assetDirs) cmd.addAll(Arrays.asList("-A", d.toString()));
        // aapt takes the extra packages colon-separated; the flag is left out when there are none.
        if (!packages.isEmpty()) cmd.addAll(Arrays.asList("--extra-packages", String.join(":", packages)));
        Files.createDirectories(work);
        // The command and the list of fixed files are written before aapt runs, so they are there
        // to inspect when it fails; arguments are joined with plain spaces, unquoted.
        Files.write(work.resolve("aapt-command.txt"), String.join(" ", cmd).getBytes(StandardCharsets.UTF_8));
        Files.write(work.resolve("fixed-values.txt"), fixed);
        Process p;
        try {
            // inheritIO sends aapt's output straight to the build log; start throws IOException
            // when the executable cannot be launched, e.g. aapt not on the PATH.
            p = new ProcessBuilder(cmd).inheritIO().start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot run " + aapt + ": apt-get install -y aapt android-framework-res", e);
        }
        // waitFor blocks until aapt exits; any nonzero exit code stops the build.
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed (command in " + work.resolve("aapt-command.txt") + ")");
        }

        // Must run after aapt, since it edits the R.java files aapt just wrote.
        aliasLStar(gen);
        Path props = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(props.getParent());
        // Absolute paths, so the properties hold whatever directory the tests run from.
        Files.write(props, Arrays.asList(
                "android_merged_manifest=" + manifest.toAbsolutePath(),
                "android_resource_apk=" + apk.toAbsolutePath(),
                "android_custom_package=" + appPackage));
        // n here counts main and test AARs together.
        System.out.printf("[android-resources] %d AARs, %d res dirs (%d values files fixed), R for %s + %d packages, %s in %d ms%n",
                n, resDirs.size(), fixed.size(), appPackage, packages.size(), apk, (System.nanoTime() - start) / 1_000_000);
    }

    /** Returns true if the document was changed. */
    static boolean fixValues(Document doc, Set<String> definedAttrs) {
        // Tells main whether anything was renamed, removed or stripped, so only changed files are
        // rewritten.
        boolean changed = false;
        Element root = doc.getDocumentElement();
        // children returns a new list, so renaming or removing nodes inside the loop does not
        // disturb the walk.
        for (Element e : children(root)) {
            switch (e.getTagName()) {
                case "id": // aapt2 shorthand, unknown to aapt v1
                    // renameNode returns the renamed element, which then gets type=id, so <id
                    // name="x"/> becomes <item name="x" type="id"/>.
                    Element item = (Element) doc.renameNode(e, null, "item");
                    item.setAttribute("type", "id");
                    changed = true;
                    break;
                case "attr":
                    // Framework attrs are never recorded or removed.
                    if (e.getAttribute("name").startsWith("android:")) break;
                    // A top-level attr whose name was already seen in any earlier file or
                    // directory is removed outright, keeping the first definition.
                    if (!definedAttrs.add(e.getAttribute("name"))) {
                        root.removeChild(e);
                        changed = true;
                    }
                    break;
                case "declare-styleable":
                    for (Element attr : children(e)) {
                        String name = attr.getAttribute("name");
                        // The entry is removed with any children, and continue skips the remaining
                        // checks for it.
                        if (name.equals("android:lStar")) { // API 31, unknown to the API 29 framework: see aliasLStar
                            e.removeChild(attr);
                            changed = true;
                            continue;
                        }
                        // Only non-framework attr children are considered; anything else in a
                        // styleable is left as is.
                        if (!attr.getTagName().equals("attr") || name.startsWith("android:")) continue;
                        // An attr counts as a definition when it carries a format or has child
                        // elements (such as enum or flag values); a bare <attr name="x"/> only
                        // references one and is neither recorded nor changed.
                        boolean definition = attr.hasAttribute("format") || !children(attr).isEmpty();
                        // A repeated definition becomes a bare reference: format and every child
                        // node are removed. Example: after an earlier library defined x with
                        // format=color, a later <attr name="x" format="color"/> in a
                        // declare-styleable becomes <attr name="x"/>.
                        if (definition && !definedAttrs.add(name)) {
                            attr.removeAttribute("format");
                            while (attr.getFirstChild() != null) attr.removeChild(attr.getFirstChild());
                            changed = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return changed;
    }

    /** androidx.core reads ColorStateListItem_android_lStar, dropped above: it reads the app:lStar slot instead. */
    static void aliasLStar(Path gen) throws IOException {
        // Matches a whole field declaration, with or without final, e.g. "    public static final
        // int ColorStateListItem_lStar=3;": group 1 is everything before the name, group 2 the
        // "=3;" after it.
        Pattern p = Pattern.compile("( *public static (?:final )?int )ColorStateListItem_lStar( ?= ?\\d+;)");
        try (Stream<Path> s = Files.walk(gen)) {
            // Every R.java under gen is checked, one per package aapt generated.
            for (Path r : s.filter(x -> x.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                String text = new String(Files.readAllBytes(r), StandardCharsets.UTF_8);
                Matcher m = p.matcher(text);
                if (m.find()) {
                    // The matched line is kept and a copy named ColorStateListItem_android_lStar
                    // with the same value follows it; only the first match per file is aliased,
                    // and files without one are left unwritten.
                    text = m.replaceFirst(m.group() + "\n" + m.group(1) + "ColorStateListItem_android_lStar" + m.group(2));
                    Files.write(r, text.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    /**
     * Only element children, in document order; text, comments and other node types are skipped.
     * The list is new, so later removals from the DOM do not shorten it.
     */
    static List<Element> children(Element parent) {
        List<Element> out = new ArrayList<>();
        for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element) out.add((Element) c);
        }
        return out;
    }

    /**
     * Parses the whole file on each call; used here to read the package attribute of manifests.
     */
    static Element rootElement(Path xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml.toFile()).getDocumentElement();
    }

    /**
     * Collects every .xml file in values and its qualified variants (values-v21 and the like),
     * sorted by directory then file name, so the order fixValues sees, and so which attr
     * definition counts as first, does not depend on directory listing order.
     */
    static List<Path> valuesFiles(Path resDir) throws IOException {
        try (Stream<Path> s = Files.list(resDir)) {
            List<Path> dirs = s.filter(d -> d.getFileName().toString().startsWith("values")).sorted().collect(Collectors.toList());
            List<Path> out = new ArrayList<>();
            for (Path d : dirs) {
                try (Stream<Path> f = Files.list(d)) {
                    f.filter(x -> x.toString().endsWith(".xml")).sorted().forEach(out::add);
                }
            }
            return out;
        }
    }

    /**
     * A null path or missing file gives an empty list, so builds without AARs skip that loop. The
     * content is trimmed of its trailing newline and split on the platform path separator, e.g.
     * "a.aar:b.aar" on Linux gives two paths; empty pieces are dropped.
     */
    static List<Path> readClasspath(Path file) throws IOException {
        if (file == null || !Files.isRegularFile(file)) return new ArrayList<>();
        String s = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
        List<Path> out = new ArrayList<>();
        for (String e : s.split(java.io.File.pathSeparator)) {
            if (!e.isEmpty()) out.add(Paths.get(e));
        }
        return out;
    }

    /**
     * Extracts every entry below dir, replacing existing files; an entry whose normalized path
     * falls outside dir, such as one starting with ../, raises IOException before it is written.
     */
    static Path unpack(Path zip, Path dir) throws IOException {
        Files.createDirectories(dir);
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Parents are created because an archive may list files without their
                    // directory entries.
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return dir;
    }

    /** Copies classes.jar and libs/*.jar entries into a class directory; the first AAR to provide a file wins. */
    static void copyClasses(Path aarDir, Path classesDir, Set<String> written, boolean jetify) throws IOException {
        // classes.jar is queued before the libs jars, which are sorted by name, so within one AAR
        // classes.jar wins any name clash.
        List<Path> jars = new ArrayList<>();
        if (Files.isRegularFile(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        if (Files.isDirectory(aarDir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(aarDir.resolve("libs"))) {
                s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        for (Path jar : jars) copyJar(jar, classesDir, written, jetify);
    }

    /** Copies one jar's entries into a class directory (jetified when asked); the first to provide a file wins. */
    static void copyJar(Path jar, Path classesDir, Set<String> written, boolean jetify) throws IOException {
        {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    String name = e.getName();
                    // written.add is the last test, so only entries that pass the other filters
                    // are claimed, and a name already claimed by an earlier jar is skipped; the
                    // jar manifest and module-info.class are never copied.
                    if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")
                            || !written.add(name)) continue;
                    Path out = classesDir.resolve(name).normalize();
                    // Rejects entry names that would resolve outside the class directory.
                    if (!out.startsWith(classesDir)) throw new IOException("bad entry " + name);
                    Files.createDirectories(out.getParent());
                    // Only .class entries are rewritten; other files are copied byte for byte even
                    // when jetify is set.
                    if (jetify && name.endsWith(".class")) {
                        // readAllBytes reads just the current entry, since ZipInputStream reports
                        // end of stream at the entry's end.
                        Files.write(out, jetifyClass(in.readAllBytes()));
                    } else {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    // ---- a small Jetifier: support-library class names -> androidx, for old AARs (e.g. RxLifecycle 1.x) ----

    /** Class (outer name) or package (ending in '/') mappings; extend when the build warns about unmapped names. */
    static final Map<String, String> JETIFY = new TreeMap<>();
    static {
        // Source and target names in pairs, read two at a time below; a key ending in '/' maps a
        // whole package, any other key one outer class.
        String[] m = {
            "android/support/annotation/", "androidx/annotation/",
            "android/support/v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity",
            "android/support/v7/app/AppCompatDialogFragment", "androidx/appcompat/app/AppCompatDialogFragment",
            "android/support/v7/app/AppCompatDialog", "androidx/appcompat/app/AppCompatDialog",
            "android/support/v7/app/AlertDialog", "androidx/appcompat/app/AlertDialog",
            "android/support/v7/app/ActionBar", "androidx/appcompat/app/ActionBar",
            "android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView",
            "android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager",
            "android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager",
            "android/support/v7/widget/Toolbar", "androidx/appcompat/widget/Toolbar",
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
            "android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity",
            "android/support/v4/app/DialogFragment", "androidx/fragment/app/DialogFragment",
            "android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager",
            "android/support/v4/app/FragmentTransaction", "androidx/fragment/app/FragmentTransaction",
            "android/support/v4/app/FragmentPagerAdapter", "androidx/fragment/app/FragmentPagerAdapter",
            "android/support/v4/app/FragmentStatePagerAdapter", "androidx/fragment/app/FragmentStatePagerAdapter",
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat",
            "android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat",
            "android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager",
            "android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter",
            "android/support/v4/widget/SwipeRefreshLayout", "androidx/swiperefreshlayout/widget/SwipeRefreshLayout",
            "android/support/v4/widget/CursorAdapter", "androidx/cursoradapter/widget/CursorAdapter",
        };
        for (int i = 0; i < m.length; i += 2) JETIFY.put(m[i], m[i + 1]);
    }
    /**
     * Support-library names jetifyString could not map, collected across all jetified input and
     * reported once by main; being a TreeSet, the report is sorted and free of duplicates.
     */
    static final Set<String> UNMAPPED = new TreeSet<>();
    /**
     * Matches android/support/... or android.support...; the backreference requires the same
     * separator after support as before it, and the last character cannot be '.' or '/', so
     * trailing punctuation and a descriptor's ';' stay outside the match.
     */
    static final Pattern SUPPORT_NAME = Pattern.compile("android([/.])support\\1[A-Za-z0-9_$/.]*[A-Za-z0-9_$]");

    /**
     * Decided from the file's place in the local repository: paths through the androidx,
     * com/android/support or android/arch group directories count as compatible. Backslashes
     * become slashes first so Windows paths match as well.
     */
    static boolean isSupportOrAndroidx(Path aar) {
        String s = aar.toString().replace('\\', '/');
        return s.contains("/androidx/") || s.contains("/com/android/support/") || s.contains("/android/arch/");
    }

    /**
     * The contains check skips the regex for text without "support". Each match is put in slash
     * form, looked up by outer class, then by its direct package, and written back with the
     * separator it was found with.
     */
    static String jetifyString(String s) {
        if (!s.contains("support")) return s;
        Matcher m = SUPPORT_NAME.matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String sep = m.group(1);
            String name = m.group().replace('.', '/');
            int dollar = name.indexOf('$');
            // A nested class keeps its $ suffix after mapping, e.g.
            // android.support.v7.widget.RecyclerView$Adapter becomes
            // androidx.recyclerview.widget.RecyclerView$Adapter.
            String outer = dollar < 0 ? name : name.substring(0, dollar);
            String mapped = JETIFY.get(outer);
            if (mapped != null) {
                mapped += dollar < 0 ? "" : name.substring(dollar);
            } else {
                int slash = outer.lastIndexOf('/');
                // Only the direct package is looked up: android/support/annotation/NonNull maps
                // through android/support/annotation/ to androidx/annotation/NonNull, while a
                // class in a subpackage of a mapped package is not matched.
                String pkg = JETIFY.get(outer.substring(0, slash + 1));
                if (pkg != null) mapped = pkg + name.substring(slash + 1);
            }
            // Names found in neither map are recorded and left unchanged.
            if (mapped == null) {
                UNMAPPED.add(name);
                mapped = name;
            }
            // quoteReplacement keeps the '$' of nested class names from being read as a group
            // reference.
            m.appendReplacement(out, Matcher.quoteReplacement(sep.equals(".") ? mapped.replace('/', '.') : mapped));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Rewrites the CONSTANT_Utf8 entries of a class file (class names, descriptors, signatures, strings). */
    static byte[] jetifyClass(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        // Extra room for strings that grow when mapped.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());      // magic
        out.writeInt(in.readInt());      // minor, major
        // constant_pool_count is one more than the number of slots, since entries are numbered
        // from 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // Tag 1 is CONSTANT_Utf8; DataInput's modified UTF-8 with a two-byte length is the
                // class file's own string encoding, so the rewritten string is stored with its new
                // length.
                case 1: out.writeUTF(jetifyString(in.readUTF())); break;
                // Entries holding one two-byte index: Class, String, MethodType, Module and
                // Package.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // MethodHandle: a one-byte kind, then a two-byte index.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // Four-byte entries: Integer, Float, the field, method and interface-method refs,
                // NameAndType, Dynamic and InvokeDynamic.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                // Long and Double take two pool slots, so the index skips one.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                // With an unknown tag the pool cannot be walked further, so the copy stops with an
                // exception.
                default: throw new IOException("unknown constant pool tag " + tag);
            }
        }
        // Everything after the pool refers to constants by index, not by byte offset, so it is
        // copied unchanged even though the pool's byte length changed.
        in.transferTo(out);
        return bytes.toByteArray();
    }

    /** Jetifies class names in an AAR's XML resources (custom view tags in layouts and the like). */
    static void jetifyXml(Path resDir) throws IOException {
        // AARs without a res directory are skipped.
        if (!Files.isDirectory(resDir)) return;
        try (Stream<Path> s = Files.walk(resDir)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                String fixed = jetifyString(text);
                // Files are rewritten only when some name actually changed.
                if (!fixed.equals(text)) Files.write(f, fixed.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * True when dir holds at least one regular file at any depth, so a res tree of empty folders
     * is not passed to aapt.
     */
    static boolean nonEmpty(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    /**
     * Drops a trailing .aar, e.g. foo.aar gives foo; other names stay whole.
     */
    static String baseName(Path p) {
        String s = p.getFileName().toString();
        return s.endsWith(".aar") ? s.substring(0, s.length() - 4) : s;
    }

    static Path path(Map<String, String> o, String key) {
        String v = o.get(key);
        // An absent or empty value gives null; otherwise the path is resolved against the working
        // directory and normalized.
        return v == null || v.isEmpty() ? null : Paths.get(v).toAbsolutePath().normalize();
    }

    /**
     * Does nothing when dir is absent; paths are deleted in reverse sorted order, so every file
     * and subdirectory goes before the directory that holds it.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
