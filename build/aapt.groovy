// Puts each AAR's classes.jar on the class path, then lets Debian's aapt compile the app's
// resources with those of the AARs into the R classes and the resources APK Robolectric loads.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists()) {
        def zip = new ZipFile(a.file)
        zip.entries().findAll { !it.directory }.each { e ->
            def out = new File(dir, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << zip.getInputStream(e) }
        }
        zip.close()
    }
    def jar = new File(dir, 'classes.jar')
    a.file = jar
    a.artifactHandler = jarHandler
    def res = new File(dir, 'res')
    if (a.scope != 'test' && res.isDirectory() && res.list().length > 0) {
        resDirs << res.path
        packages << ((new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1])
    }
}

def base = project.basedir
def gen = new File(target, 'generated-sources/r')
gen.mkdirs()
def apk = new File(target, 'res/resources.ap_')
apk.parentFile.mkdirs()
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
           '-I', project.properties['framework.res'], '-J', gen.path, '-F', apk.path,
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it] }
cmd += ['-A', new File(base, 'src/main/assets').path, '--extra-packages', packages.join(':')]
def proc = cmd.execute()
proc.waitForProcessOutput(System.out, System.err)
if (proc.exitValue() != 0) {
    throw new IllegalStateException('aapt failed: ' + cmd.join(' '))
}
project.addCompileSourceRoot(gen.path)

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest.path}\n" +
        "android_resource_apk=${apk.path}\n" +
        "android_custom_package=ug.smart.shopurluq\n"

// The replacement server's certificate for the host names in stubs/hosts, and a trust store
// holding it for the app's side.
def stubs = new File(target, 'stubs')
if (!new File(stubs, 'trust.p12').exists()) {
    stubs.mkdirs()
    def hosts = new File(base, 'stubs/hosts').readLines().collectMany { it.trim().split(/\s+/).drop(1) as List }
    def keytool = new File(System.getProperty('java.home'), 'bin/keytool').path
    def run = { List<String> args ->
        def p = ([keytool] + args).execute(null, stubs)
        p.waitForProcessOutput(System.out, System.err)
        if (p.exitValue() != 0) throw new IllegalStateException('keytool failed: ' + args.join(' '))
    }
    def pass = ['-storepass', 'changeit', '-storetype', 'PKCS12']
    run(['-genkeypair', '-alias', 'server', '-keyalg', 'RSA', '-keysize', '2048', '-validity', '3650',
         '-dname', 'CN=replacement server', '-ext', 'SAN=' + hosts.collect { 'dns:' + it }.join(','),
         '-keystore', 'server.p12', '-keypass', 'changeit'] + pass)
    run(['-exportcert', '-alias', 'server', '-keystore', 'server.p12', '-file', 'server.cer'] + pass)
    run(['-importcert', '-noprompt', '-alias', 'server', '-file', 'server.cer', '-keystore', 'trust.p12'] + pass)
}
