#!/usr/bin/env python3
"""Run from the checkout's root. knottry.py [LIST]  (LIST: a file of source paths; without it, every file)
Takes EVERY excluded file out of build/excluded.txt (except build/keep-excluded.txt), compiles once (mvn -o),
prints ALL errors of the files of your part (and a count for the others), then puts build/excluded.txt back
exactly as it was. Errors then show only what is really wrong in each file, not 'depends on an excluded file'.
Note: Java files' errors only show once no Kotlin file has errors (javac runs after kotlinc)."""
import re,subprocess,sys,os,collections
root=os.getcwd()
part=os.path.basename(sys.argv[1]).split('.')[0] if len(sys.argv)>1 else 'all'
mine=set(l.strip() for l in open(sys.argv[1]) if l.strip()) if len(sys.argv)>1 else None
orig=open('build/excluded.txt').read()
keep=[l.strip() for l in open('build/keep-excluded.txt') if l.strip() and not l.startswith('#')] if os.path.exists('build/keep-excluded.txt') else []
try:
    open('build/excluded.txt','w').write('\n'.join(sorted(keep))+'\n')
    subprocess.run("rm -rf app/target/classes",shell=True)
    r=subprocess.run("mvn -B -q -o compile -DskipTests",shell=True,capture_output=True,text=True)
finally:
    open('build/excluded.txt','w').write(orig)
out=r.stdout+r.stderr
open('/tmp/knottry-%s.log'%part,'w').write(out)
errs=collections.defaultdict(list)
for line in out.splitlines():
    m=re.search(r'(?:file://)?'+re.escape(root)+r'/app/target/included-src/(\S+?\.(?:kt|java))[:\[](.*)',line)
    if m:
        f='src/main/java/'+m.group(1); e=m.group(2)[:400]
        if e not in errs[f]: errs[f].append(e)
n=0
for f in sorted(errs):
    if mine is None or f in mine:
        n+=1; print('==',f)
        for e in errs[f]: print('  ',e)
others=sum(1 for f in errs if mine is not None and f not in mine)
print('rc',r.returncode,'| files of part %s with errors:'%part,n,'| other files with errors:',others)
if r.returncode and not errs: print(out[-4000:])
