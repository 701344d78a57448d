// Android resource/AAR step of the Maven build (runs in generate-sources via gmavenplus).
//
// 1. Installs Debian's aapt + android-framework-res when they are missing (as root, via apt-get).
// 2. For every AAR that Maven resolved (direct or transitive, any scope):
//      - third-party AARs (not androidx.*, not com.google.android.*) go through Jetifier first,
//      - unpacks it under target/android/aar/<g>_<a>_<v>/,
//      - points the Maven artifact at its classes.jar (+ libs/*.jar merged in) and marks it
//        "added to classpath", so compiler and surefire see the classes,
//      - copies res/ into res-aapt1/ with the rewrites Debian's aapt (aapt1) needs.
// 3. Builds a tiny "framework supplement" apk with the public android:* resources of the
//    android-all jar (API 35) that Debian's framework-res.apk (API 29) lacks (lStar, system_* colours...).
// 4. Runs aapt package: resources apk target/resources.ap_ (with the app's and the AARs' assets) and R.java
//    for the app and every library package.
// 5. Adds the R sources as a compile source root and writes com/android/tools/test_config.properties
//    (Robolectric's build-system API) into a generated test resource folder.

import java.nio.file.*
import java.security.MessageDigest
import java.util.regex.Matcher
import java.util.zip.*
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.FieldVisitor
import org.objectweb.asm.Opcodes

final int TRANSFORM_VERSION = 3   // bump when the res rewrites change, to redo the unpacked copies
def info = { String m -> println("[android] " + m) }
def fail = { String m -> throw new IllegalStateException("[android] " + m) }
def prop = { String k, String d = null -> session.userProperties.getProperty(k) ?: project.properties.getProperty(k, d) }

File basedir = project.basedir
File target = new File(project.build.directory)
File work = new File(target, 'android')
File manifest = new File(prop('android.manifest', new File(basedir, 'src/main/AndroidManifest.xml').path))
File appRes = new File(prop('android.res', new File(basedir, 'src/main/res').path))
File appAssets = new File(prop('android.assets', new File(basedir, 'src/main/assets').path))
File frameworkRes = new File(prop('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk'))
String aapt = prop('android.aapt', 'aapt')
File resourceApk = new File(target, 'resources.ap_')
File rDir = new File(target, 'generated-sources/r')
// r-txt (default): library R classes from R.txt; extra-packages: aapt --extra-packages (every symbol in every R)
String rMode = prop('android.rClasses', 'r-txt')
long t0 = System.currentTimeMillis()

String run(List<String> cmd, File dir = null, boolean check = true) {
    def pb = new ProcessBuilder(cmd).redirectErrorStream(true)
    if (dir != null) pb.directory(dir)
    pb.environment().put('DEBIAN_FRONTEND', 'noninteractive')
    def p = pb.start()
    String out = p.inputStream.getText('UTF-8')
    int rc = p.waitFor()
    if (check && rc != 0) {
        // aapt prints thousands of harmless "ResourceType W" lines when two packages share id 0x01
        def shown = out.readLines().findAll { !it.startsWith('ResourceType W') }.join('\n')
        throw new IllegalStateException("[android] command failed (exit " + rc + "): " + cmd.join(' ') + "\n" + shown)
    }
    return out
}

boolean onPath(String exe) {
    if (exe.contains('/')) return new File(exe).canExecute()
    return System.getenv('PATH').split(':').any { new File(it, exe).canExecute() }
}

// ---------------------------------------------------------------- 1. tools
if (!onPath(aapt) || !frameworkRes.isFile()) {
    boolean root = run(['id', '-u'], null, false).trim() == '0'
    if (!root || !onPath('apt-get'))
        fail("need Debian packages aapt and android-framework-res (apt-get install -y aapt android-framework-res)")
    info('installing aapt and android-framework-res with apt-get')
    run(['apt-get', 'update', '-q'])
    run(['apt-get', 'install', '-y', '-q', 'aapt', 'android-framework-res'])
    if (!onPath(aapt) || !frameworkRes.isFile()) fail("apt-get did not provide aapt / " + frameworkRes)
}

// ---------------------------------------------------------------- helpers
String sha1(String s) { MessageDigest.getInstance('SHA-1').digest(s.getBytes('UTF-8')).encodeHex().toString() }

void unzip(File zip, File dest) {
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { ZipEntry e ->
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath + File.separator)) return // zip-slip guard
            if (e.isDirectory()) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> Files.copy(ins, out.toPath(), StandardCopyOption.REPLACE_EXISTING) }
        }
    }
}

// merge several jars into one (first entry wins), used for classes.jar + libs/*.jar
void mergeJars(List<File> jars, File out) {
    def seen = new HashSet<String>()
    new ZipOutputStream(new FileOutputStream(out)).withCloseable { zos ->
        jars.each { j ->
            new ZipFile(j).withCloseable { zf ->
                zf.entries().each { ZipEntry e ->
                    if (e.isDirectory() || !seen.add(e.name) || e.name == 'META-INF/MANIFEST.MF') return
                    zos.putNextEntry(new ZipEntry(e.name))
                    zf.getInputStream(e).withCloseable { zos << it }
                    zos.closeEntry()
                }
            }
        }
    }
}

// ---------------------------------------------------------------- 2. AARs
def jetifier = null
def jetify = { File inAar, File outAar ->
    if (jetifier == null) {
        def cfg = com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig()
        // (config, reversed, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages, stripSignatures, dataBindingVersion)
        def companion = com.android.tools.build.jetifier.processor.Processor.getField('Companion').get(null)
        jetifier = companion.createProcessor3(cfg, false, false, true, false, false, (String) null)
    }
    outAar.parentFile.mkdirs()
    def mapping = new com.android.tools.build.jetifier.processor.FileMapping(inAar, outAar)
    jetifier.transform2([mapping] as Set, true, false)
    if (!outAar.isFile()) Files.copy(inAar.toPath(), outAar.toPath(), StandardCopyOption.REPLACE_EXISTING)
}

def classpathHandler = new DefaultArtifactHandler('jar')
classpathHandler.extension = 'jar'
classpathHandler.language = 'java'
classpathHandler.addedToClasspath = true

def libs = []   // [pkg:, res:, dir:] in Maven's resolution order (= overlay priority after the app)
File aarRoot = new File(work, 'aar')
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File src = a.file
    if (src == null || !src.isFile()) fail("AAR not resolved: " + a)
    boolean thirdParty = !(a.groupId.startsWith('androidx.') || a.groupId.startsWith('com.google.android.'))
    File dir = new File(aarRoot, "${a.groupId}_${a.artifactId}_${a.baseVersion}")
    File stamp = new File(dir, '.stamp')
    String key = "${src.absolutePath}|${src.lastModified()}|${src.length()}|jetify=${thirdParty}|v${TRANSFORM_VERSION}"
    if (!stamp.isFile() || stamp.text != key) {
        dir.deleteDir(); dir.mkdirs()
        File input = src
        if (thirdParty) {
            input = new File(work, "jetified/${a.groupId}_${a.artifactId}_${a.baseVersion}.aar")
            jetify(src, input)
        }
        unzip(input, new File(dir, 'x'))
        File x = new File(dir, 'x')
        def jars = []
        if (new File(x, 'classes.jar').isFile()) jars << new File(x, 'classes.jar')
        new File(x, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { jars << it }
        File cp = new File(dir, 'classes.jar')
        if (jars.size() == 1) Files.copy(jars[0].toPath(), cp.toPath())
        else mergeJars(jars, cp)   // also writes an empty jar when there are none
        stamp.text = key
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = classpathHandler
    File x = new File(dir, 'x')
    File res = new File(x, 'res')
    boolean hasRes = res.isDirectory() && Files.walk(res.toPath()).anyMatch { Path q -> Files.isRegularFile(q) }
    File rtxt = new File(x, 'R.txt')
    boolean hasSymbols = rtxt.isFile() && rtxt.length() > 0
    Matcher m = (new File(x, 'AndroidManifest.xml').getText('UTF-8') =~ /package\s*=\s*"([^"]+)"/)
    String pkg = m.find() ? m.group(1) : null
    libs << [name: "${a.groupId}:${a.artifactId}:${a.baseVersion}", pkg: pkg, res: hasRes ? res : null,
             symbols: hasSymbols || hasRes, dir: dir, scope: a.scope]
}
info("${libs.size()} AARs on the class path, ${libs.count { it.res != null }} with resources")

// ---------------------------------------------------------------- 2b. res rewrites for aapt1
// * <macro> (aapt2 only): expanded in place of @macro/name
// * <id name="x"/> -> <item type="id" name="x"/>
// * <dimen>30%</dimen> -> <item type="dimen">30%</item> (aapt1 allows fractions only there)
// * <attr name="android:foo" format=".."/> inside declare-styleable -> no format (aapt1 would redefine it)
// * @id/x used before any @+id/x (aapt2 allows forward references) -> declared in values/aapt1-ids.xml
def macroRe = ~/(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/
def macros = [:]
libs.findAll { it.res }.each { l ->
    l.res.eachDirMatch(~/values.*/) { d -> d.eachFileMatch(~/.*\.xml/) { f ->
        def mm = (f.getText('UTF-8') =~ macroRe)
        while (mm.find()) macros[mm.group(1)] = mm.group(2).trim()
    } }
}
def expandMacros
expandMacros = { String s, int depth = 0 ->
    if (depth > 20) fail('macro recursion')
    s.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n ->
        if (!macros.containsKey(n)) fail('undefined macro ' + n)
        Matcher.quoteReplacement(expandMacros(macros[n], depth + 1))
    }
}
String macroSig = sha1(macros.toString())
libs.findAll { it.res }.each { l ->
    File out = new File(l.dir, 'res-aapt1')
    File stamp = new File(l.dir, '.res-stamp')
    String key = "v${TRANSFORM_VERSION}|${macroSig}|" + new File(l.dir, '.stamp').text
    if (stamp.isFile() && stamp.text == key) { l.res = out; return }
    out.deleteDir()
    def ids = new TreeSet<String>()
    Files.walk(l.res.toPath()).filter { Path q -> Files.isRegularFile(q) }.toList().each { Path p ->
        Path rel = l.res.toPath().relativize(p)
        File dest = out.toPath().resolve(rel).toFile()
        dest.parentFile.mkdirs()
        if (!p.toString().endsWith('.xml')) { Files.copy(p, dest.toPath()); return }
        String t = new String(Files.readAllBytes(p), 'UTF-8')
        if (rel.getName(0).toString().startsWith('values')) {
            t = t.replaceAll(macroRe, '')
            t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>([^<]*%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/(?s)<declare-styleable\b.*?<\/declare-styleable>/) { String block ->
                Matcher.quoteReplacement(block.replaceAll(/<attr\b[^>]*?\bname="(android:[^"]+)"[^>]*?\/>/, '<attr name="$1"/>'))
            }
        }
        if (t.contains('@macro/')) t = expandMacros(t)
        def im = (t =~ /"@id\/([A-Za-z0-9_.]+)"/)
        while (im.find()) ids << im.group(1)
        dest.setText(t, 'UTF-8')
    }
    if (ids) {
        File f = new File(out, 'values/aapt1-ids.xml'); f.parentFile.mkdirs()
        f.setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
                  ids.collect { "  <item type=\"id\" name=\"${it}\"/>\n" }.join('') + '</resources>\n', 'UTF-8')
    }
    stamp.text = key
    l.res = out
}

// ---------------------------------------------------------------- 3. framework supplement
def androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }
if (androidAll == null) fail('org.robolectric:android-all must be a (provided) dependency')
File suppDir = new File(work, 'framework-supplement')
File suppApk = new File(work, 'framework-supplement.apk')
String suppKey = "${androidAll.file}|${frameworkRes}|${frameworkRes.lastModified()}|v${TRANSFORM_VERSION}"
File suppStamp = new File(work, 'framework-supplement.stamp')
if (!suppApk.isFile() || !suppStamp.isFile() || suppStamp.text != suppKey) {
    def have = new HashSet<String>()   // "type/name" in framework-res.apk, '.' written as '_' like R fields
    run([aapt, 'dump', 'resources', frameworkRes.path]).eachLine { line ->
        def mm = (line =~ /spec resource 0x[0-9a-f]+ android:(\w+)\/(\S+):/)
        if (mm.find()) have << mm.group(1) + '/' + mm.group(2).replace('.', '_')
    }
    def defs = [], pubs = []
    new ZipFile(androidAll.file).withCloseable { zf ->
        zf.entries().findAll { it.name ==~ /android\/R\$[a-z]+\.class/ }.each { ZipEntry e ->
            String type = e.name.replaceAll(/.*\$|\.class/, '')
            if (type == 'styleable') return
            def fields = [:]
            new ClassReader(zf.getInputStream(e).bytes).accept(new ClassVisitor(Opcodes.ASM9) {
                FieldVisitor visitField(int acc, String n, String desc, String sig, Object v) {
                    if (v instanceof Integer) fields[n] = v   // skip flagged (non-constant) ids
                    return null
                }
            }, ClassReader.SKIP_CODE)
            fields.each { String n, Integer id ->
                if (have.contains(type + '/' + n)) return
                String name = type == 'style' ? n.replace('_', '.') : n
                String d = [attr    : "<attr name=\"${name}\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>",
                            id      : "<item type=\"id\" name=\"${name}\"/>",
                            color   : "<color name=\"${name}\">#ff000000</color>",
                            dimen   : "<dimen name=\"${name}\">0dp</dimen>",
                            string  : "<string name=\"${name}\"></string>",
                            bool    : "<bool name=\"${name}\">false</bool>",
                            integer : "<integer name=\"${name}\">0</integer>",
                            array   : "<array name=\"${name}\"/>",
                            style   : "<style name=\"${name}\" parent=\"\"/>",
                            drawable: "<drawable name=\"${name}\">#00000000</drawable>"][type]
                if (d == null) return
                defs << d
                pubs << String.format('<public type="%s" name="%s" id="0x%08x"/>', type, name, id)
            }
        }
    }
    suppDir.deleteDir(); new File(suppDir, 'res/values').mkdirs()
    new File(suppDir, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    new File(suppDir, 'res/values/values.xml').setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
            (defs + pubs).collect { '  ' + it + '\n' }.join('') + '</resources>\n', 'UTF-8')
    run([aapt, 'package', '-f', '-x', '-M', new File(suppDir, 'AndroidManifest.xml').path,
         '-S', new File(suppDir, 'res').path, '-F', suppApk.path])
    suppStamp.text = suppKey
    info("framework supplement: ${pubs.size()} android resources newer than framework-res.apk")
}

// ---------------------------------------------------------------- 4. aapt package
Matcher pm = (manifest.getText('UTF-8') =~ /package\s*=\s*"([^"]+)"/)
if (!pm.find()) fail('no package in ' + manifest)
String appPackage = pm.group(1)
// aapt writes R.java for the app package only; library R classes are generated below from the
// final symbol table (R.txt), each with just the symbols of the library's own R.txt. (aapt's
// --extra-packages would put every symbol into every library's R: 39 x 7000 fields, 75 MB of Java.)
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path, '-S', appRes.path]
libs.findAll { it.res }.each { cmd += ['-S', it.res.path] }
if (appAssets.isDirectory()) cmd += ['-A', appAssets.path]
// the libraries' assets too (Iconics' icon fonts), as Android's build merges them: aapt keeps the first
// -A directory's copy of a path, so the app's own assets win over a library's
libs.each { File a = new File(it.dir, 'x/assets'); if (a.isDirectory()) cmd += ['-A', a.path] }
cmd += ['-I', suppApk.path, '-I', frameworkRes.path,    // supplement first: see pitfalls in the report
        '-J', rDir.path, '--output-text-symbols', work.path, '-F', resourceApk.path]
def libPackages = new LinkedHashSet<String>(libs.findAll { it.pkg && it.pkg != appPackage && it.symbols }*.pkg)
if (rMode == 'extra-packages') cmd += ['--extra-packages', libPackages.join(':')]

def inputsSig = new StringBuilder(cmd.join(' '))
[manifest, appRes, appAssets, suppApk].each { f ->
    if (f.isDirectory()) Files.walk(f.toPath()).filter { Path q -> Files.isRegularFile(q) }.sorted().toList().each {
        inputsSig << '\n' << it << ':' << Files.getLastModifiedTime(it).toMillis() }
    else if (f.isFile()) inputsSig << '\n' << f << ':' << f.lastModified()
}
libs.each { inputsSig << '\n' << it.name << '|' << it.pkg << '|' << new File(it.dir, '.stamp').text }
libs.findAll { it.res }.each { inputsSig << '\n' << new File(it.dir, '.res-stamp').text }
File aaptStamp = new File(work, 'aapt.stamp')
String aaptKey = sha1(inputsSig.toString())
if (resourceApk.isFile() && rDir.isDirectory() && aaptStamp.isFile() && aaptStamp.text == aaptKey) {
    info('resources up to date')
} else {
    rDir.deleteDir(); rDir.mkdirs()
    long ta = System.currentTimeMillis()
    run(cmd)
    new File(work, 'aapt-command.txt').text = cmd.collect { it.contains(' ') ? "'" + it + "'" : it }.join(' \\\n    ') + '\n'
    // final symbols: "int attr colorPrimary 0x7f040123" / "int[] styleable X { 0x.., .. }" / "int styleable X_y 3"
    def finalSyms = [:]
    new File(work, 'R.txt').eachLine('UTF-8') { String l ->
        def parts = l.split(' ', 4)
        if (parts.length == 4) finalSyms[parts[1] + ' ' + parts[2]] = [parts[0], parts[3]]
    }
    def byPackage = new TreeMap<String, Set<String>>()
    if (rMode != 'extra-packages') libs.findAll { it.pkg && it.pkg != appPackage && it.symbols }.each { l ->
        Set<String> keys = byPackage.computeIfAbsent(l.pkg) { new TreeSet<String>() }
        File rtxt = new File(l.dir, 'x/R.txt')
        if (rtxt.isFile() && rtxt.length() > 0) rtxt.eachLine('UTF-8') { String s ->
            def parts = s.split(' ', 4)
            if (parts.length == 4) keys << parts[1] + ' ' + parts[2]
        } else keys.addAll(finalSyms.keySet())       // no R.txt: give it everything
    }
    int fields = 0
    byPackage.each { String pkg, Set<String> keys ->
        def types = new TreeMap<String, List<String>>()
        keys.each { k ->
            def v = finalSyms[k]
            if (v == null) return            // symbol not in the final table (e.g. dropped by Jetifier)
            def (type, name) = k.split(' ')
            String decl = v[0] == 'int[]' ? "public static final int[] ${name} = ${v[1]};"
                                          : "public static final int ${name} = ${v[1]};"
            types.computeIfAbsent(type) { [] } << decl
            fields++
        }
        def sb = new StringBuilder("/* generated by build/android.groovy from aapt's R.txt */\npackage ${pkg};\n\npublic final class R {\n")
        types.each { t, decls ->
            sb << "  public static final class ${t} {\n"
            decls.each { sb << '    ' << it << '\n' }
            sb << '  }\n'
        }
        sb << '}\n'
        File out = new File(rDir, pkg.replace('.', '/') + '/R.java')
        out.parentFile.mkdirs()
        out.setText(sb.toString(), 'UTF-8')
    }
    aaptStamp.text = aaptKey
    if (rMode == 'extra-packages')
        info("aapt: ${resourceApk.name} + R.java for ${appPackage} and ${libPackages.size()} library packages (--extra-packages) in ${System.currentTimeMillis() - ta} ms")
    else
        info("aapt: ${resourceApk.name} + R.java for ${appPackage} and ${byPackage.size()} library packages (${fields} fields, from R.txt) in ${System.currentTimeMillis() - ta} ms")
}
project.addCompileSourceRoot(rDir.path)
// stand-ins for libraries and services that no registry serves (see README)
project.addCompileSourceRoot(new File(basedir, 'stubs').path)

// ---------------------------------------------------------------- 5. Robolectric build-system API
File testRes = new File(target, 'generated-test-resources/android')
File cfg = new File(testRes, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def props = new Properties()
props.setProperty('android_merged_manifest', manifest.absolutePath)
props.setProperty('android_resource_apk', resourceApk.absolutePath)
props.setProperty('android_custom_package', appPackage)
cfg.withWriter('UTF-8') { props.store(it, 'written by build/android.groovy') }
// surefire's argLine reads this as @{android.allDir}: Robolectric (offline) takes android-all from where Maven put it
project.properties.setProperty('android.allDir', androidAll.file.parentFile.absolutePath)
def r = new Resource(); r.directory = testRes.path
project.addTestResource(r)
info("done in ${System.currentTimeMillis() - t0} ms")
