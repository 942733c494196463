// Build step run by gmavenplus in the compile phase, before javac: compiles the Kotlin sources with
// the kotlin-android-extensions compiler plugin (kotlinx.android.synthetic), fed the app's layouts.
// That plugin is built for kotlin-compiler-embeddable, which kotlin-maven-plugin does not run, so
// the embeddable compiler runs here in-process.
import org.jetbrains.kotlin.cli.common.ExitCode
import org.jetbrains.kotlin.cli.jvm.K2JVMCompiler

def props = project.properties + session.userProperties
def base = project.basedir
def out = new File(project.build.outputDirectory)
out.mkdirs()
def roots = props['kotlin.sources'].split(',')*.trim().findAll { it }.collect { new File(base, it).path }
roots << props['gen.dir']
// javac, which runs next, compiles the Java files of the same folders
project.compileSourceRoots.clear()
project.compileSourceRoots.addAll(roots)
// each file is named, so that kotlinc places the Java ones by their package statement
def sources = []
roots.each { dir -> new File(dir).eachFileRecurse { if (it.name ==~ /.*\.(kt|java)/) sources << it.path } }
def extensions = K2JVMCompiler.classLoader.getResource(
        'org/jetbrains/kotlin/android/synthetic/AndroidComponentRegistrar.class').toString()
def pluginJar = new File(new URI(extensions.substring(4, extensions.indexOf('!/'))))
def classpath = project.compileClasspathElements.findAll { it != out.path }
def args = ['-jvm-target', '1.8', '-no-stdlib', '-no-reflect', '-nowarn', '-Xno-optimized-callable-references',
            '-Xskip-metadata-version-check',
            '-d', out.path, '-classpath', classpath.join(File.pathSeparator),
            "-Xplugin=${pluginJar.path}",
            '-P', 'plugin:org.jetbrains.kotlin.android:package=com.daltanor.controller',
            '-P', "plugin:org.jetbrains.kotlin.android:variant=main;${props['res.dir']}".toString()] + sources
def code = new K2JVMCompiler().exec(System.err, args as String[])
if (code != ExitCode.OK) throw new IllegalStateException("Kotlin compilation failed: " + code)
