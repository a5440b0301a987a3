#!/usr/bin/env python3
"""Run from a checkout's root. tryin.py PREFIX... : takes every excluded path that starts with one of the prefixes
(paths like src/main/java/app/login/ or a whole file path) out of build/excluded.txt, compiles once (mvn -o),
and prints the errors grouped by file, so you can fix them. It does NOT put files back: run iterate.py when done
to re-exclude whatever still fails."""
import re,subprocess,sys,os,collections
root=os.getcwd()
ex=[l.strip() for l in open('build/excluded.txt') if l.strip()]
pre=sys.argv[1:]
keep=[l for l in ex if not any(l.startswith(p) for p in pre)]
print('taken out:',len(ex)-len(keep))
open('build/excluded.txt','w').write('\n'.join(sorted(keep))+'\n')
subprocess.run("rm -rf app/target/classes",shell=True)
r=subprocess.run("mvn -B -q -o compile -DskipTests",shell=True,capture_output=True,text=True)
out=r.stdout+r.stderr
open('/tmp/tryin-%s.log'%os.path.basename(root),'w').write(out)
errs=collections.defaultdict(list)
for line in out.splitlines():
    m=re.search(r'(?:file://)?'+re.escape(root)+r'/app/target/included-src/(\S+?\.(?:kt|java))[:\[](.*)',line)
    if m: errs['src/main/java/'+m.group(1)].append(m.group(2)[:300])
for f in sorted(errs):
    print('==',f)
    for e in errs[f][:15]: print('  ',e)
print('rc',r.returncode,'files with errors',len(errs))
if r.returncode and not errs: print(out[-4000:])
