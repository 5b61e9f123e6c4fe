// Android build steps Maven has no plugin for (run by gmavenplus at generate-sources):
// 1. every AAR artifact is re-pointed at its classes.jar, its res/ and manifest kept for aapt;
// 2. the jars still built on the support library are rewritten to AndroidX with jetifier;
// 3. aapt writes R.java for the app, its own R packages and every AAR package, and target/resources.ap_;
// 4. Robolectric's test_config.properties points at that apk.
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import com.android.tools.build.jetifier.core.config.ConfigParser
import com.android.tools.build.jetifier.processor.FileMapping
import com.android.tools.build.jetifier.processor.Processor

def jarHandler = new DefaultArtifactHandler('aar')
jarHandler.addedToClasspath = true
jarHandler.extension = 'jar'
jarHandler.language = 'java'

def target = project.build.directory
def aarRoot = new File(target, 'aar')
def resDirs = []
def packages = []
def extra = []
def aars = project.artifacts.findAll { it.type == 'aar' }.sort { it.groupId + ':' + it.artifactId }
aars.each { a ->
    def dir = new File(aarRoot, a.groupId + '_' + a.artifactId)
    def libJars = []
    new ZipFile(a.file).withCloseable { z ->
        z.entries().toList().each { e ->
            def n = e.name
            if (e.directory) return
            if (n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt'
                    || n.startsWith('res/') || (n.startsWith('libs/') && n.endsWith('.jar'))) {
                def f = new File(dir, n)
                f.parentFile.mkdirs()
                z.getInputStream(e).withCloseable { i -> f.withOutputStream { it << i } }
                if (n.startsWith('libs/')) libJars << f
            }
        }
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
    libJars.eachWithIndex { f, i ->
        def x = new DefaultArtifact(a.groupId, a.artifactId + '-lib' + i, a.version, a.scope, 'jar', null, jarHandler)
        x.file = f
        extra << x
    }
    packages << DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new File(dir, 'AndroidManifest.xml')).documentElement.getAttribute('package')
    def res = new File(dir, 'res')
    if (res.isDirectory()) resDirs << res
}
if (extra) { def all = new LinkedHashSet(project.artifacts); all.addAll(extra); project.artifacts = all }

// support-library bytecode -> AndroidX
def jetify = ['com.birbit:android-priority-jobqueue', 'org.eclipse.paho:org.eclipse.paho.android.service',
              'com.github.sundeepk:compact-calendar-view', 'com.timehop.stickyheadersrecyclerview:library']
def processor = Processor.getField('Companion').get(null)
        .createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, (String) null)
project.artifacts.findAll { jetify.contains(it.groupId + ':' + it.artifactId) }.each { a ->
    def out = new File(target, 'jetified/' + a.artifactId + '.jar')
    out.parentFile.mkdirs()
    processor.transform2([new FileMapping(a.file, out)] as Set, true, false)
    a.file = out
}

// aapt: app res first (it wins), then every AAR res/
def rDir = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
rDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', new File(project.basedir, 'src/main/AndroidManifest.xml').path,
           '-I', project.properties['framework.res.apk'],
           '-S', project.properties['app.res']]
resDirs.sort().each { cmd += ['-S', it.path] }
cmd += ['--extra-packages', (project.properties['own.r.packages'].split(':') + packages.unique()).join(':'),
        '-J', rDir.path, '-F', apk.path]
def p = cmd.execute()
def err = new StringBuffer()
p.consumeProcessOutput(err, err)
if (p.waitFor() != 0) throw new IllegalStateException('aapt failed:\n' + err)

def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${project.basedir}/src/main/AndroidManifest.xml\n" +
        "android_resource_apk=${apk.path}\nandroid_custom_package=${project.properties['app.package']}\n"
log.info("AARs: ${aars.size()}, res folders: ${resDirs.size()}, R packages: ${packages.size()} + app")
