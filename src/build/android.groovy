// Android glue for a plain Maven build; gmavenplus runs it in generate-sources.
//  1. every <type>aar</type> dependency: jetified if it still uses android.support.*, unzipped to target/aar/,
//     and its Maven artifact re-pointed at its classes.jar (typed 'jar'): kotlinc, javac and surefire then use
//     it like any jar. libs/*.jar inside AARs are unzipped into target/classes.
//  2. AAR res/ (written for aapt2) is rewritten into what aapt (v1) accepts with API-29 framework-res.
//  3. aapt -> R.java (app package + android.extraPackages), target/resources.ap_ (binary resources), target/R.txt;
//     then one slim R class per library package (the symbols of its own R.txt, with the final ids).
//  4. target/test-classes/com/android/tools/test_config.properties points Robolectric at manifest + .ap_.
//  5. src/main/java -> target/src: only the packages listed in app.sources (stubs/ is a second source root).
import com.android.tools.build.jetifier.core.config.ConfigParser
import com.android.tools.build.jetifier.processor.FileMapping
import com.android.tools.build.jetifier.processor.Processor
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def prop = { String k, String d -> project.properties[k] ?: d }
def out = new File(project.build.directory), base = project.basedir
def manifest = new File(base, prop('android.manifest', 'src/main/AndroidManifest.xml'))
def appRes = prop('android.resDirs', 'src/main/res').tokenize(', ').collect { new File(base, it) }   // app/module res, highest priority first
def appPackage = (manifest.text =~ /package="([^"]+)"/)[0][1]
def framework = prop('android.framework', '/usr/share/android-framework-res/framework-res.apk')
def jar = new DefaultArtifactHandler('jar'); jar.addedToClasspath = true
ant.project.buildListeners.each { it.messageOutputLevel = 1 }   // quiet <unzip>

def jetifier = null   // like android.enableJetifier=true: android.support.* -> androidx.* in non-androidx AARs
def libs = project.artifacts.findAll { it.type == 'aar' }.collect { a ->
  def dir = new File(out, "aar/${a.groupId}.${a.artifactId}-${a.version}")
  if (!dir.exists()) {
    def aar = a.file
    if (!a.groupId.startsWith('androidx.') && !a.groupId.startsWith('com.google.android')) {
      jetifier = jetifier ?: Processor.getField('Companion').get(null).createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
      def j = new File(out, "jetified/${a.artifactId}-${a.version}.aar"); j.parentFile.mkdirs()
      jetifier.transform2([new FileMapping(a.file, j)] as Set, true, true)   // skips libs already on androidx
      if (j.exists()) aar = j
    }
    ant.unzip(src: aar, dest: dir)
  }
  a.file = new File(dir, 'classes.jar'); a.artifactHandler = jar
  new File(dir, 'libs').listFiles()?.each { ant.unzip(src: it, dest: project.build.outputDirectory) }
  dir
}
def resDirs = libs.collect { new File(it, 'res') }.findAll { it.isDirectory() }

// --- aapt2-only syntax -> aapt (v1) syntax; idempotent ---
resDirs.each { r -> r.eachDir { d -> def v = d.name =~ /-v(\d+)$/; if (v && v[0][1].toInteger() > 29) d.deleteDir() } }
def xmls = resDirs.collectMany { r -> r.listFiles().findAll { it.isDirectory() }.collectMany { it.listFiles().findAll { it.name.endsWith('.xml') } } }
def macros = [:]
xmls.each { f -> (f.text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { macros[it[1]] = it[2].trim() } }
xmls.each { f ->
  def s = f.text, o = s
  s = s.replaceAll(/<macro name="[^"]+">[^<]*<\/macro>/, '')                                       // <macro> (aapt2 4.2+)
  while (s.contains('@macro/')) s = s.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] }
  s = s.replaceAll(/<id name=/, '<item type="id" name=')                                             // <id/> shorthand
       .replaceAll(/<dimen name="([^"]+)">([^<]*%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>') // fraction <dimen>
       .replaceAll(/<attr [^>]*name="android:[^"]+"[^>]*\/>/) { t -> t.replaceAll(/\s*format="[^"]*"/, '') }
       .replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')  // API-31 attr: keeps R field
       .replaceAll(/(?s)<declare-styleable.*?<\/declare-styleable>/) { b ->                   // duplicate attrs
         def seen = [] as Set; b.replaceAll(/<attr [^>]*name="([^"]+)"[^>]*\/>/) { t, n -> seen.add(n) ? t : '' } }
  if (!f.parentFile.name.startsWith('values')) s = s.replace('"@id/', '"@+id/')            // forward id references
  if (s != o) f.text = s
}

// --- aapt: app R (+ extra app packages), resources.ap_, R.txt with the final ids ---
def gen = new File(out, 'generated-sources/r'), ap = new File(out, 'resources.ap_')
gen.mkdirs()
def extra = prop('android.extraPackages', '').tokenize(',: \n\t')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', framework,
           '-J', gen, '--output-text-symbols', out, '-F', ap] + (appRes + resDirs).collectMany { ['-S', it] } +
          (extra ? ['--extra-packages', extra.join(':')] : []) +
          ([new File(base, 'src/main/assets')] + libs.collect { new File(it, 'assets') }).findAll { it.isDirectory() }.collectMany { ['-A', it] }
def p = cmd*.toString().execute()
p.waitForProcessOutput(System.out, System.err)
if (p.exitValue() != 0) throw new IllegalStateException('aapt failed: ' + cmd.join(' '))

// --- library R classes: each library's own symbols (its R.txt), final values from aapt's R.txt ---
def symbols = new File(out, 'R.txt').readLines().collectEntries { l -> def s4 = l.split(' ', 4).toList(); [(s4[1] + ' ' + s4[2]): s4] }
libs.findAll { new File(it, 'R.txt').length() > 0 }
    .groupBy { (new File(it, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1] }
    .findAll { pkg, dirs -> pkg != appPackage && !(pkg in extra) }
    .each { pkg, dirs ->
      def byType = (dirs.collectMany { new File(it, 'R.txt').readLines() } as LinkedHashSet)
          .collect { symbols[it.split(' ')[1..2].join(' ')] }.findAll().groupBy { it[1] }
      def f = new File(gen, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
      f.text = "package $pkg;\npublic final class R {\n" + byType.collect { t, ss -> "  public static final class $t {\n" +
          ss.collect { "    public static final ${it[0]} ${it[2]} = ${it[3].replace('{', 'new int[] {')};\n" }.join() + '  }\n' }.join() + '}\n'
    }
project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot(new File(base, 'stubs').path)

// --- the packages of src/main/java that are in the build (property app.sources), copied to the source directory ---
def srcOut = new File(project.build.sourceDirectory)
ant.sync(todir: srcOut) {
  fileset(dir: new File(base, 'src/main/java'), includes: prop('app.sources', '**').trim().replaceAll(/\s+/, ' '),
          excludes: prop('app.sourcesLeftOut', '').replaceAll(/\s+/, ''))
}

def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=$manifest\nandroid_resource_apk=$ap\nandroid_custom_package=$appPackage\n"
