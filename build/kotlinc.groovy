// Build step run by gmavenplus before javac, once for the app (compile phase) and once for the
// tests (test-compile phase, binding testScope): compiles the Kotlin sources with the
// kotlin-android-extensions compiler plugin (kotlinx.android.synthetic), fed the app's layouts.
// That plugin is built for kotlin-compiler-embeddable, which kotlin-maven-plugin does not run, so
// the embeddable compiler runs here in-process.
import org.jetbrains.kotlin.cli.common.ExitCode
import org.jetbrains.kotlin.cli.jvm.K2JVMCompiler

def props = project.properties + session.userProperties
def base = project.basedir
def test = binding.hasVariable('testScope')
def out = new File(test ? project.build.testOutputDirectory : project.build.outputDirectory)
out.mkdirs()
def roots = props[test ? 'kotlin.test.sources' : 'kotlin.sources'].split(',')*.trim().findAll { it }
        .collect { new File(base, it).path }
if (!test) roots << props['gen.dir']
// javac, which runs next, compiles the Java files of the same folders
def javaRoots = test ? project.testCompileSourceRoots : project.compileSourceRoots
javaRoots.clear()
javaRoots.addAll(roots)
// each file is named, so that kotlinc places the Java ones by their package statement
def sources = []
roots.each { dir -> new File(dir).eachFileRecurse { if (it.name ==~ /.*\.(kt|java)/) sources << it.path } }
if (!sources.any { it.endsWith('.kt') }) return
def extensions = K2JVMCompiler.classLoader.getResource(
        'org/jetbrains/kotlin/android/synthetic/AndroidComponentRegistrar.class').toString()
def pluginJar = new File(new URI(extensions.substring(4, extensions.indexOf('!/'))))
def classpath = (test ? project.testClasspathElements : project.compileClasspathElements).findAll { it != out.path }
def args = ['-jvm-target', '1.8', '-no-stdlib', '-no-reflect', '-nowarn', '-Xno-optimized-callable-references',
            '-Xskip-metadata-version-check', '-Xnullability-annotations=@android.annotation:warn',
            '-d', out.path, '-classpath', classpath.join(File.pathSeparator),
            "-Xplugin=${pluginJar.path}",
            '-P', 'plugin:org.jetbrains.kotlin.android:package=com.daltanor.controller',
            '-P', "plugin:org.jetbrains.kotlin.android:variant=main;${props['res.dir']}".toString()]
if (test) args += ["-Xfriend-paths=${project.build.outputDirectory}".toString()]
def code = new K2JVMCompiler().exec(System.err, (args + sources) as String[])
if (code != ExitCode.OK) throw new IllegalStateException("Kotlin compilation failed: " + code)
