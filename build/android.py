#!/usr/bin/env python3
"""The Android steps of the Maven build (run by exec-maven-plugin at generate-sources).

1. Copies src/main/java, less the files build/excluded-sources.txt lists, to target/src-main.
2. Unpacks each AAR's classes into target/classes (test AARs into target/test-classes) and keeps its res/
   for aapt, mended where aapt 1 can't read what aapt 2 writes.
3. Runs Debian's aapt over the app's and the AARs' res: R.java (with a `navigation` class holding the
   res/xml ids) and target/res.apk; writes an R class for each library package that library code reads.
4. Writes Robolectric's test_config.properties.
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
PACKAGE = 'com.seldezo.mono4'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MAX_API = 29
MANIFEST = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')


def copy_sources():
    excluded = set()
    with open(os.path.join(BASE, 'build', 'excluded-sources.txt')) as f:
        for line in f:
            line = line.split('#')[0].strip()
            if line:
                excluded.add(line)
    src = os.path.join(BASE, 'src', 'main', 'java')
    out = os.path.join(TARGET, 'src-main')
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(src):
        for name in files:
            path = os.path.join(root, name)
            rel = os.path.relpath(path, BASE)
            if rel in excluded:
                continue
            dest = os.path.join(out, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copyfile(path, dest)
    os.makedirs(out, exist_ok=True)


def read_paths(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def framework_attrs():
    cache = os.path.join(TARGET, 'framework-attrs.txt')
    if not os.path.exists(cache):
        dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', dump)))
        with open(cache, 'w') as f:
            f.write('\n'.join(names))
    return set(open(cache).read().split())


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
        for jar in jars:
            tmp = os.path.join(TARGET, 'tmp.jar')
            with open(tmp, 'wb') as f:
                f.write(z.read(jar))
            with zipfile.ZipFile(tmp) as j:
                for n in j.namelist():
                    if n.endswith('/') or n.startswith('META-INF/') and not n.endswith('.kotlin_module') \
                            or n.endswith('module-info.class'):
                        continue
                    p = os.path.join(dest, n)
                    os.makedirs(os.path.dirname(p), exist_ok=True)
                    with open(p, 'wb') as f:
                        f.write(j.read(n))
            os.remove(tmp)


def too_new(folder):
    m = re.search(r'-v(\d+)$', folder)
    return m and int(m.group(1)) > MAX_API


def mend_values(text, attrs):
    text = re.sub(r'<macro name="[^"]*">.*?</macro>\s*', '', text, flags=re.S)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    text = re.sub(r'<attr [^>]*name="android:\w+"[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)

    def item(m):
        return m.group(0) if m.group(1) in attrs else ''
    text = re.sub(r'<item name="android:(\w+)"[^>]*?(?:/>|>.*?</item>)', item, text, flags=re.S)
    return text


def mend_xml(text, attrs):
    text = re.sub(r'"@id/', '"@+id/', text)

    def attr(m):
        return m.group(0) if m.group(1) in attrs else ''
    return re.sub(r'\s+android:(\w+)="[^"]*"', attr, text)


def unpack_res(aar, dest, attrs):
    """Copies an AAR's res/ to dest/res, mended for aapt 1."""
    with zipfile.ZipFile(aar) as z:
        entries = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        files = {n: z.read(n) for n in entries if not too_new(n.split('/')[1])}
    macros, fractions = {}, set()
    for n, data in files.items():
        if n.split('/')[1].startswith('values'):
            text = data.decode('utf-8')
            for name, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                macros[name] = value.strip()
            fractions.update(re.findall(r'<dimen name="([^"]+)">[\d.]+%</dimen>', text))
    for n, data in files.items():
        folder = n.split('/')[1]
        if n.endswith('.xml'):
            text = data.decode('utf-8')
            for _ in range(3):
                text = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r'@dimen/(\w+)', lambda m: '@fraction/' + m.group(1) if m.group(1) in fractions
                          else m.group(0), text)
            text = mend_values(text, attrs) if folder.startswith('values') else mend_xml(text, attrs)
            data = text.encode('utf-8')
        p = os.path.join(dest, n)
        os.makedirs(os.path.dirname(p), exist_ok=True)
        with open(p, 'wb') as f:
            f.write(data)


def unpack_aars():
    main = read_paths('aars-main.txt')
    everything = read_paths('aars-all.txt')
    attrs = framework_attrs()
    res_dirs = []
    for aar in everything:
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(TARGET, 'aar', name)
        stamp = os.path.join(dest, '.done')
        test = aar not in main
        classes = os.path.join(TARGET, 'test-classes' if test else 'classes')
        if not os.path.exists(stamp) or not os.path.exists(os.path.join(classes, '.aar-' + name)):
            shutil.rmtree(dest, ignore_errors=True)
            unpack_classes(aar, classes)
            os.makedirs(classes, exist_ok=True)
            open(os.path.join(classes, '.aar-' + name), 'w').close()
            unpack_res(aar, dest, attrs)
            os.makedirs(dest, exist_ok=True)
            open(stamp, 'w').close()
        if os.path.isdir(os.path.join(dest, 'res')):
            res_dirs.append(os.path.join(dest, 'res'))
    return res_dirs


def run_aapt(res_dirs):
    rdir = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    manifest = MANIFEST
    app_res = os.path.join(BASE, 'src', 'main', 'res')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-J', rdir, '-F', os.path.join(TARGET, 'res.apk')]
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for d in res_dirs:
        cmd += ['-S', d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit('aapt failed')
    rjava = os.path.join(rdir, *PACKAGE.split('.'), 'R.java')
    text = open(rjava).read()
    xml = re.search(r'public static final class xml \{(.*?)\n    \}', text, re.S)
    if xml:
        text = text.rstrip().rstrip('}') + '    public static final class navigation {' + xml.group(1) + '\n    }\n}\n'
        with open(rjava, 'w') as f:
            f.write(text)
    return rdir, text


def r_references(classes_dir):
    """The R fields that library classes read: {package: {type: set(field)}}."""
    refs = {}
    for root, _, files in os.walk(classes_dir):
        for name in files:
            if not name.endswith('.class'):
                continue
            data = open(os.path.join(root, name), 'rb').read()
            if b'/R$' not in data:
                continue
            for cls, field in fieldrefs(data):
                m = re.match(r'(.+)/R\$(\w+)$', cls)
                if m:
                    refs.setdefault(m.group(1).replace('/', '.'), {}).setdefault(m.group(2), set()).add(field)
    return refs


def fieldrefs(data):
    count = struct.unpack('>H', data[8:10])[0]
    pool, i, k = [None] * count, 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            pool[k] = data[i + 3:i + 3 + n].decode('utf-8', 'replace')
            i += 3 + n
        elif tag in (3, 4):
            i += 5
        elif tag in (5, 6):
            i += 9
            k += 1
        elif tag in (7, 8, 16, 19, 20):
            pool[k] = ('c', struct.unpack('>H', data[i + 1:i + 3])[0])
            i += 3
        elif tag in (9, 10, 11, 12, 17, 18):
            pool[k] = ('r', tag) + struct.unpack('>HH', data[i + 1:i + 5])
            i += 5
        elif tag == 15:
            i += 4
        else:
            break
        k += 1
    out = []
    for e in pool:
        if isinstance(e, tuple) and e[0] == 'r' and e[1] == 9:
            cls, nat = pool[e[2]], pool[e[3]]
            if isinstance(cls, tuple) and isinstance(nat, tuple):
                out.append((pool[cls[1]], pool[nat[2]]))
    return out


def library_r(rdir, app_r):
    declared = {}
    for cls, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', app_r, re.S):
        declared[cls] = set(re.findall(r'public static final int(?:\[\])? (\w+)\s*=', body))
    arrays = set(re.findall(r'public static final int\[\] (\w+)\s*=', app_r))
    refs = r_references(os.path.join(TARGET, 'classes'))
    for package, types in sorted(refs.items()):
        if package == PACKAGE:
            continue
        lines = ['package %s;' % package, '', 'public final class R {']
        for rtype, fields in sorted(types.items()):
            lines.append('  public static final class %s {' % rtype)
            for field in sorted(fields):
                if field in declared.get(rtype, ()):
                    kind = 'int[]' if rtype == 'styleable' and field in arrays else 'int'
                    lines.append('    public static final %s %s = %s.R.%s.%s;' % (kind, field, PACKAGE, rtype, field))
            lines.append('  }')
        lines.append('}')
        path = os.path.join(rdir, *package.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w') as f:
            f.write('\n'.join(lines) + '\n')


def test_config():
    d = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'res.apk'))
        f.write('android_custom_package=%s\n' % PACKAGE)


def main():
    global MANIFEST
    os.makedirs(TARGET, exist_ok=True)
    if not os.path.exists(MANIFEST):
        MANIFEST = os.path.join(TARGET, 'AndroidManifest.xml')
        with open(MANIFEST, 'w') as f:
            f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="%s"/>\n' % PACKAGE)
    copy_sources()
    res_dirs = unpack_aars()
    rdir, app_r = run_aapt(res_dirs)
    library_r(rdir, app_r)
    test_config()


if __name__ == '__main__':
    main()
