#!/usr/bin/env python3
"""Copies the sources to compile into target/build-src (run by exec-maven-plugin in generate-sources):
src/main/java and stubs/, less every file named in kept-out.txt (one path under src/main/java a line, then its reason).
kotlinc and javac compile that copy.  usage: sources.py <project basedir>"""
import os, shutil, sys

base = os.path.abspath(sys.argv[1]); out = f'{base}/target/build-src'
kept_out = set()
for line in open(f'{base}/kept-out.txt', encoding='utf-8'):
    line = line.strip()
    if line and not line.startswith('#'):
        kept_out.add(line.split()[0])
shutil.rmtree(out, ignore_errors=True)
for root in ('src/main/java', 'stubs'):
    top = f'{base}/{root}'
    for dp, _, fs in os.walk(top):
        for f in fs:
            rel = os.path.relpath(os.path.join(dp, f), top)
            if root == 'src/main/java' and rel in kept_out: continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(dp, f), os.path.join(out, rel))
os.makedirs(f'{out}/app', exist_ok=True)                  # app.BuildConfig, as an Android build makes it
with open(f'{out}/app/BuildConfig.java', 'w') as f:
    f.write('package app;\n\npublic final class BuildConfig {\n'
            '    public static final boolean IS_BETA_VERSION = false;\n'
            '    public static final boolean IS_RELEASE_VERSION = false;\n'
            '    public static final String VERSION_NAME = "1.0.0";\n'
            '    public static final int VERSION_CODE = 1;\n'
            '    public static final String GIT_VERSION = "local";\n'
            '    public static final String BUILD_TYPE = "debug";\n}\n')
