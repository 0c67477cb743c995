#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources), from the project root.

1. Unpacks every AAR in target/aars: classes.jar (and libs/*.jar) into target/classes
   (test-only AARs into target/test-classes); res/ into target/aar/<name>/res, rewritten
   for Debian's aapt v1 (which reads API 29's framework and aapt's older syntax).
2. Copies src/main/java less the paths in build/excluded.txt into target/src.
3. Runs aapt: R.java for the app and every AAR package into target/generated-sources/r,
   and the resource APK target/resources.ap_ that Robolectric loads.
Usage: prepare.py <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, 'target')
TEST_AARS = ('monitor-', 'espresso-idling-resource-')
NEWER_QUALIFIER = re.compile(r'-v(\d+)$')


def unpack_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for n in z.namelist():
            if (n.endswith('.class') and not n.startswith('META-INF/versions/')) or n.endswith('.kotlin_module'):
                z.extract(n, dest)


def fix_xml(text, macros):
    # aapt v1 knows no <macro>: each use takes the macro's value
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    text = re.sub(r'<item name="android:lStar">[^<]*</item>', '', text)
    return text


def unpack_aar(path):
    name = os.path.basename(path)[:-4]
    out = os.path.join(T, 'aar', name)
    stamp = os.path.join(out, '.done')
    classes = os.path.join(T, 'test-classes' if name.startswith(TEST_AARS) else 'classes')
    if os.path.exists(stamp) and os.path.exists(os.path.join(classes, '.aars', name)):
        return out
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    with zipfile.ZipFile(path) as z:
        macros = {}
        for n in z.namelist():
            if n.startswith('res/values') and n.endswith('.xml'):
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', z.read(n).decode('utf-8')))
        for n in z.namelist():
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                unpack_jar(z.read(n), classes)
            elif n == 'AndroidManifest.xml' or n == 'R.txt':
                z.extract(n, out)
            elif n.startswith('res/') and not n.endswith('/'):
                folder = n.split('/')[1]
                m = NEWER_QUALIFIER.search(folder)
                if m and int(m.group(1)) > 29:
                    continue
                dest = os.path.join(out, n)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                data = z.read(n)
                if n.endswith('.xml'):
                    data = fix_xml(data.decode('utf-8'), macros)
                    if folder.startswith('layout'):  # aapt v1 wants forward references to ids declared
                        data = data.replace('"@id/', '"@+id/')
                    data = data.encode('utf-8')
                open(dest, 'wb').write(data)
    os.makedirs(os.path.join(classes, '.aars'), exist_ok=True)
    open(os.path.join(classes, '.aars', name), 'w').close()
    open(stamp, 'w').close()
    return out


def aar_package(out):
    manifest = os.path.join(out, 'AndroidManifest.xml')
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1)


def copy_sources():
    src = os.path.join(ROOT, 'src', 'main', 'java')
    dest = os.path.join(T, 'src')
    excluded = set()
    listing = os.path.join(ROOT, 'build', 'excluded.txt')
    if os.path.exists(listing):
        for line in open(listing, encoding='utf-8'):
            line = line.strip()
            if line and not line.startswith('#'):
                excluded.add(line)
    shutil.rmtree(dest, ignore_errors=True)
    for folder, _, files in os.walk(src):
        for f in files:
            full = os.path.join(folder, f)
            rel = os.path.relpath(full, src)
            if rel in excluded:
                continue
            target = os.path.join(dest, rel)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            shutil.copy2(full, target)


def run_aapt(framework, aars):
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen,
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    cmd += ['-A', os.path.join(ROOT, 'src', 'main', 'assets')]  # the app's assets (the JS bridge's page half, the gift row's font)
    packages = []
    for out in aars:
        res = os.path.join(out, 'res')
        r_txt = os.path.join(out, 'R.txt')
        if os.path.isdir(res) and os.path.exists(r_txt) and os.path.getsize(r_txt):
            cmd += ['-S', res]
            pkg = aar_package(out)
            if pkg not in packages:
                packages.append(pkg)
    cmd += ['-I', framework, '--extra-packages', ':'.join(packages), '-F', os.path.join(T, 'resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    noise = 'nothing matches overlay file'
    sys.stderr.write(''.join(l + '\n' for l in (r.stdout + r.stderr).splitlines() if l.strip() and noise not in l))
    if r.returncode:
        sys.exit(r.returncode)


def build_native():
    """Compiles the native stand-ins in stubs/native into target/native (java.library.path)."""
    src = os.path.join(ROOT, 'stubs', 'native')
    out = os.path.join(T, 'native')
    os.makedirs(out, exist_ok=True)
    java_home = os.path.dirname(os.path.dirname(os.path.realpath(shutil.which('javac'))))
    include = os.path.join(java_home, 'include')
    for f in sorted(os.listdir(src)) if os.path.isdir(src) else []:
        if f.endswith('.c'):
            subprocess.run(['gcc', '-shared', '-fPIC', '-I', include, '-I', os.path.join(include, 'linux'),
                            '-o', os.path.join(out, 'lib' + f[:-2] + '.so'), os.path.join(src, f)], check=True)


def main():
    framework = sys.argv[1]
    aars = [unpack_aar(os.path.join(T, 'aars', f)) for f in sorted(os.listdir(os.path.join(T, 'aars')))]
    copy_sources()
    build_native()
    run_aapt(framework, [a for a in aars if not os.path.basename(a).startswith(TEST_AARS)])


if __name__ == '__main__':
    main()
