#!/usr/bin/env python3
"""Android resources for a plain Maven build (run by exec-maven-plugin in generate-sources).
1. unzip every AAR that maven-dependency-plugin copied to target/aar/*.aar; its classes.jar (+ libs/*.jar) -> target/classes
2. make the AARs' res/ digestible by aapt v1 against API 29 framework-res (fixres.py)
3. aapt: R.java for the app package and every library package with resources (--extra-packages), target/resources.ap_;
   the R classes are compiled here into target/classes (so kotlinc/javac of the app never recompile them)
4. target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources mode)
Steps 1-3 are skipped when their inputs did not change.  usage: android_res.py <project basedir>"""
import glob, os, re, subprocess, sys, zipfile
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from fixres import fix_res, framework_attrs, write_stub_res

AAPT, FW = 'aapt', '/usr/share/android-framework-res/framework-res.apk'
base = os.path.abspath(sys.argv[1]); tgt = f'{base}/target'; classes = f'{tgt}/classes'
manifest, app_res = f'{base}/src/main/AndroidManifest.xml', f'{base}/src/main/res'
ap_, gen = f'{tgt}/resources.ap_', f'{tgt}/generated-sources/r'
mtime = lambda p: os.path.getmtime(p) if os.path.exists(p) else 0

aar_files = sorted(glob.glob(f'{tgt}/aar/*.aar'))
aars = [a[:-4] for a in aar_files]
for a, d in zip(aar_files, aars):                                  # 1.
    mark = f'{classes}/META-INF/aar-classes/{os.path.basename(d)}'
    if os.path.exists(mark): continue
    if not os.path.isdir(d):
        zipfile.ZipFile(a).extractall(d)
        if os.path.exists(f'{tgt}/aar/.res-fixed'): os.remove(f'{tgt}/aar/.res-fixed')
    for jar in glob.glob(f'{d}/classes.jar') + glob.glob(f'{d}/libs/*.jar'):
        with zipfile.ZipFile(jar) as z:
            z.extractall(classes, [n for n in z.namelist() if n != 'META-INF/MANIFEST.MF'])
    os.makedirs(os.path.dirname(mark), exist_ok=True); open(mark, 'w').close()

lib_res = [f'{d}/res' for d in aars if os.path.isdir(f'{d}/res')]
stub_res = f'{tgt}/aar/framework-attr-stubs'
if not os.path.exists(f'{tgt}/aar/.res-fixed'):                    # 2.
    write_stub_res(fix_res(lib_res, framework_attrs(AAPT, FW)), stub_res)
    open(f'{tgt}/aar/.res-fixed', 'w').close()
lib_res.append(stub_res)

def pkg(manifest_file):
    return re.search(r'package="([^"]+)"', open(manifest_file, encoding='utf-8').read()).group(1)
app_pkg = pkg(manifest)
inputs = [manifest, f'{tgt}/aar/.res-fixed'] + [os.path.join(dp, f) for d in (app_res, f'{base}/src/main/assets') for dp, _, fs in os.walk(d) for f in fs]
stamp = f'{classes}/META-INF/aar-classes/R.stamp'
if mtime(stamp) < max(map(mtime, inputs)):                          # 3.
    lib_pkgs = sorted({pkg(f'{d}/AndroidManifest.xml') for d in aars
                       if os.path.exists(f'{d}/R.txt') and os.path.getsize(f'{d}/R.txt') > 0} - {app_pkg})
    cmd = [AAPT, 'package', '-f', '-m', '--auto-add-overlay', '--custom-package', 'app', '-M', manifest, '-I', FW, '-J', gen, '-F', ap_]
    for r in ([app_res] if os.path.isdir(app_res) else []) + lib_res:   # first -S wins: app, then libraries
        cmd += ['-S', r]
    if os.path.isdir(f'{base}/src/main/assets'): cmd += ['-A', f'{base}/src/main/assets']
    if lib_pkgs: cmd += ['--extra-packages', ':'.join(lib_pkgs)]
    subprocess.run(['rm', '-rf', gen]); os.makedirs(gen)
    subprocess.run(cmd, check=True)
    r_java = [os.path.join(dp, f) for dp, _, fs in os.walk(gen) for f in fs if f == 'R.java']
    subprocess.run(['javac', '-nowarn', '--release', '17', '-encoding', 'UTF-8', '-d', classes] + r_java, check=True)
    open(stamp, 'w').close()
    print(f'android_res: {len(aars)} AARs, R for {app_pkg} + {len(lib_pkgs)} library packages, {ap_}')

cfg = f'{tgt}/test-classes/com/android/tools/test_config.properties'   # 4.
os.makedirs(os.path.dirname(cfg), exist_ok=True)
with open(cfg, 'w') as f:
    f.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={ap_}\nandroid_custom_package=app\n')
