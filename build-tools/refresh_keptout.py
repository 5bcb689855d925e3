#!/usr/bin/env python3
"""Run from the project root after a change: drops every 'does not compile yet' line of kept-out.txt (keeps 'leftover:' lines),
then compiles again and again, adding each failing file with its reason, until the build compiles.
Prints the number of files kept out. Use after changes, and after a merge/rebase conflict in kept-out.txt
(first take either side of the file, then run this)."""
import re, subprocess, collections, os, sys
online = '--online' in sys.argv
lines = [l for l in open('kept-out.txt').read().splitlines()]
head = lines[0]
keep = [l for l in lines[1:] if '  leftover' in l]
open('kept-out.txt','w').write('\n'.join([head] + keep) + '\n')
def reason_for(msgs):
    names = []
    for m in msgs:
        for pat in (r"Unresolved reference '([^']+)'", r"symbol:\s+(?:class|variable|method)\s+(\S+)", r"package (\S+) does not exist"):
            mm = re.search(pat, m)
            if mm and mm.group(1) not in names: names.append(mm.group(1))
    if names: return 'does not compile yet: needs ' + ', '.join(names[:4])
    return 'does not compile yet: ' + msgs[0][:100]
ok = False
subprocess.run(['mvn', '-B', '-q', 'clean'] + ([] if online else ['-o']))  # stale classes would hide a kept-out file's users
for it in range(60):
    env = dict(os.environ, MAVEN_OPTS=os.environ.get('MAVEN_OPTS', '') + ' -Xmx2500m')
    r = subprocess.run(['mvn','-B','-q','compile'] + ([] if online else ['-o']), capture_output=True, text=True, env=env)
    out = r.stdout + r.stderr
    open('target/refresh.log','w').write(out)
    errs = collections.OrderedDict()
    ls = out.splitlines()
    for i,l in enumerate(ls):
        m = re.search(r'target/build-src/(\S+?\.(?:kt|java))(?::(\d+):\d+ |:\[\d+,\d+\] )(.*)', l)
        if m and ('[ERROR]' in l or l.startswith('e:')):
            msg = m.group(3)
            if m.group(1).endswith('.java'):
                for j in range(i+1, min(i+4, len(ls))):
                    if 'symbol:' in ls[j]: msg += ' ' + ls[j]; break
            errs.setdefault(m.group(1), []).append(msg)
    if r.returncode == 0: ok = True; break
    bad = [p for p in errs if not os.path.exists('src/main/java/' + p)]
    if not errs or bad:
        print('build fails in a file that cannot be kept out (stubs/, generated, or none): see target/refresh.log', bad); break
    with open('kept-out.txt','a') as f:
        for p, msgs in errs.items():
            f.write(f'{p}  {reason_for(msgs)}\n')
    print('round', it, ':', len(errs), 'more files kept out', flush=True)
lines = open('kept-out.txt').read().splitlines()
open('kept-out.txt','w').write('\n'.join([lines[0]] + sorted(set(lines[1:]))) + '\n')
print('compiles' if ok else 'DOES NOT COMPILE', '-', len(lines) - 1, 'files kept out')
sys.exit(0 if ok else 1)
